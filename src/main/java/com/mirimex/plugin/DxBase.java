/*
 * Base for the plugin facades: each subclass picks a plugin type once through initPlugin, and
 * every later query or call is routed to MiriMex with that type. Results flow back the other way
 * through a BaseResultListener that keeps only results tagged with the same type and passes their
 * type, code, message and data to the listener given to setListener.
 */
package com.mirimex.plugin;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.BaseResultListener;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexListener;

/**
 * 
 * @Title: DxBase.java
 * @Package com.mirimex.plugin
 * @Description: 该类用来向外提供插件经过DxSDK封装后的接口功能
 */
public class DxBase {
	protected int pluginType = DxConstants.PLUGIN_TYPE_NONE;
	/**
	 * Read each time a result arrives, so it may be set or replaced after initPlugin has run.
	 */
	private MiriMexListener listener = null;

	protected DxBase() {
	}

	protected void initPlugin(int type) {
		this.pluginType = type;
		MiriMex.getInstance().setBaseResultListener(new BaseResultListener() {
			@Override
			public void onBaseResult(BaseResult baseResult) {
				// A null listener, a null result or a result from another plugin type is ignored.
				if (listener != null && baseResult != null
						&& baseResult.getPlug() == pluginType) {
					listener.onResult(baseResult.getType(),
							baseResult.getCode(), baseResult.getMsg(),
							baseResult.getData());
				}
			}
		});
	}

	/* 插件是否加载 */
	public boolean isPluginInited() {
		return MiriMex.getInstance().isLoadedPlugin(pluginType);
	}

	/* 插件是否支持method方法 */
	public boolean isSupportMethod(String method) {
		return MiriMex.getInstance().isSupportPluginMethod(pluginType, method);
	}

	/* 调用无参数method方法 */
	public Object invokeMethod(String method) {
		return this.invokeMethod(method, null);
	}

	/* 调用带有参数method方法 */
	public Object invokeMethod(String method, CustomData data) {
		return MiriMex.getInstance().invokePluginMethod(pluginType, method, data);
	}

	/*
	 * 关于插件对外提供的统一回调接口的设置 包括此类中已提供的基类初始化方法 各子类插件是否对外提供回调接口的设置 需注意
	 */
	public void setListener(MiriMexListener l) {
		listener = l;
	}
}
