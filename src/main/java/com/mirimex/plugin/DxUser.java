/*
 * Facade for user actions: each method calls the user plugin when it is loaded and otherwise falls
 * back to the same method on DxDefault, which itself does nothing unless the default plugin is
 * loaded. Most actions then report a tracking event whatever the outcome; setDirectLogin sends
 * none.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.ITrackPlugin;
import com.mirimex.framework.UserExtraData;

/**
 * 
 * @Title: DxUser.java
 * @Package com.mirimex.plugin
 * @Description: 用户模块
 */
public class DxUser extends DxBase {

	/* Singleton */
	private static DxUser instance;

	public static DxUser getInstance() {
		if (instance == null) {
			instance = new DxUser();
			instance.initPlugin(DxConstants.PLUGIN_TYPE_USER);
		}
		return instance;
	}

	private DxUser() {
	}

	/* login */
	public void login() {
		if (isPluginInited()) {
			invokeMethod("login");
		} else {
			DxDefault.getInstance().login();
		}
		// 添加埋点
		DxTrack.getInstance().onStartEvent(ITrackPlugin.EVENT_LOGIN, null);
	}

	/* switchAccount */
	public void switchAccount() {
		if (isPluginInited()) {
			// When the plugin is loaded but lacks the method, nothing is called and there is no
			// fallback, yet the switch event below is still tracked; login above skips this
			// support check.
			if (isSupportMethod("switchAccount"))
				invokeMethod("switchAccount");
		} else {
			DxDefault.getInstance().switchAccount();
		}
		// 添加埋点
		DxTrack.getInstance().onStartEvent(ITrackPlugin.EVENT_SWITCH, null);
	}

	/* logout */
	public void logout() {
		if (isPluginInited()) {
			if (isSupportMethod("logout"))
				invokeMethod("logout");
		} else {
			DxDefault.getInstance().logout();
		}
		// 添加埋点
		DxTrack.getInstance().onStartEvent(ITrackPlugin.EVENT_LOGOUT, null);
	}

	/* submitExtraData */
	public void submitExtraData(UserExtraData extraData) {
		// 调用用户数据接口
		CustomData data = new CustomData();
		data.put("userExtraData", extraData);
		// The same data object feeds both the plugin call and the tracking events below.
		if (isPluginInited()) {
			if (isSupportMethod("submitExtraData"))
				invokeMethod("submitExtraData", data);
		} else {
			DxDefault.getInstance().submitExtraData(extraData);
		}
		// 添加埋点：按数据类型上报对应事件
		if (extraData != null) {
			// Only data types 1 to 4 map to tracking events, e.g. type 2 reports
			// EVENT_CREATE_ROLE; other types and a null extraData report nothing.
			switch (extraData.getDataType()) {
			case 1:
				DxTrack.getInstance().onEvent(ITrackPlugin.EVENT_ENTER_GAME, data);
				break;
			case 2:
				DxTrack.getInstance().onEvent(ITrackPlugin.EVENT_CREATE_ROLE, data);
				break;
			case 3:
				DxTrack.getInstance().onEvent(ITrackPlugin.EVENT_LEVEL_UP, data);
				break;
			case 4:
				DxTrack.getInstance().onEvent(ITrackPlugin.EVENT_EXIT_GAME, data);
				break;
			default:
				break;
			}
		}
	}
	
	/* setDirectLogin */
	public void setDirectLogin(boolean directLogin) {
		if (isPluginInited()) {
			if (isSupportMethod("setDirectLogin")) {
				CustomData data = new CustomData();
				data.put("directLogin", directLogin);
				invokeMethod("setDirectLogin", data);
			}
		} else {
			DxDefault.getInstance().setDirectLogin(directLogin);
		}
	}

}
