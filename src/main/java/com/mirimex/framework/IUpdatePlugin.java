/*
 * Declares an update plugin contract of type 5 whose checkUpdate takes a CustomData.
 */
package com.mirimex.framework;

public interface IUpdatePlugin extends IPlugin {
	public final static int PLUGIN_TYPE = 5;
	
	/**
	 * 检查更新
	 * */
	public void checkUpdate( CustomData param );
	
}
