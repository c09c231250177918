package com.mirimex.framework;

/**
 * Every plugin named in dx_plugin_config.xml. MiriMex reaches its methods by name.
 */
public interface IPlugin {

	public boolean isSupportMethod(String methodName);

	public Object invokeMethod(String methodName, CustomData params);
}
