/*
 * Game plugin that runs named calls by reflection: invokeMethod looks up a public method with that
 * name taking one CustomData and runs it, and both exit calls hand off to UCSDKManager.
 */
package com.mirimex.plugin;

import android.util.Log;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.IGamePlugin;

import java.lang.reflect.Method;

/**
 * @Title: UCSDKGamePlugin.java
 * @Package com.mirimex.plugin
 * @Description: 游戏模块UC插件
 */
public class UCSDKGamePlugin implements IGamePlugin {

	public static final String LOG_TAG = "UCSDKGamePlugin";

	public UCSDKGamePlugin() {
		Log.e(LOG_TAG, "init invoked");
	}

	/* 调退出方法 */
	@Override
	public void exit(CustomData data) {
		Log.e(LOG_TAG, "exit invoked");
		// false keeps the process alive when the SDK confirms exit, so an exit result is reported
		// instead.
		UCSDKManager.getInstance().exitGame(false);
	}

	/* 调退出方法 */
	@Override
	public void exitGame(CustomData data) {
		Log.e(LOG_TAG, "exitGame invoked");
		UCSDKManager.getInstance().exitGame(true);
	}

	/* 判断插件是否支持某方法 */
	@Override
	public boolean isSupportMethod(String method) {
		Log.e(LOG_TAG, "isSupportMethod " + method);
		// Matches on name only, over public methods including inherited ones, so any overload or
		// an Object method such as "toString" also counts.
		Method[] methods = this.getClass().getMethods();
		boolean support = false;
		for (Method m : methods) {
			if (m.getName().equals(method)) {
				support = true;
				break;
			}
		}
		return support;
	}

	/* 调用插件方法 */
	@Override
	public Object invokeMethod(String method, CustomData data) {
		Log.e(LOG_TAG, "invokeMethod " + method);
		Object result = null;
		try {
			// A missing method or one that throws is only logged, and null is returned.
			Method m = this.getClass().getMethod(method, CustomData.class);
			result = m.invoke(this, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
