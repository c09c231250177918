/*
 * Facade for the default plugin: each action becomes a named plugin call, with its argument
 * wrapped in a CustomData under a fixed key, and is sent only when that plugin is loaded. DxUser
 * and DxPay fall back to these methods when their own plugins are missing.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;

/**
 * 
 * @Title: DxDefault.java
 * @Package com.mirimex.plugin
 * @Description: 默认SDK模块
 */
public class DxDefault extends DxBase {

	/* Singleton */
	private static DxDefault instance;

	public static DxDefault getInstance() {
		if (instance == null) {
			instance = new DxDefault();
			instance.initPlugin(DxConstants.PLUGIN_TYPE_DEFAULT);
		}
		return instance;
	}

	private DxDefault() {
	}

	/* login */
	public void login() {
		// Without a loaded default plugin these calls do nothing and report nothing.
		if (isPluginInited())
			invokeMethod("login");
	}

	/* switchAccount */
	public void switchAccount() {
		if (isPluginInited())
			invokeMethod("switchAccount");
	}

	/* logout */
	public void logout() {
		if (isPluginInited())
			invokeMethod("logout");
	}

	/* submitExtraData */
	public void submitExtraData(UserExtraData extraData) {
		// Unlike DxUser.submitExtraData, no support check is made before the call; being loaded is
		// enough.
		if (isPluginInited()) {
			CustomData data = new CustomData();
			data.put("userExtraData", extraData);
			invokeMethod("submitExtraData", data);
		}
	}

	/* pay */
	public void pay(PayParams payParams) {
		if (isPluginInited()) {
			CustomData data = new CustomData();
			data.put("payParams", payParams);
			invokeMethod("pay", data);
		}
	}
	
	/* setDirectLogin */
	public void setDirectLogin(boolean directLogin) {
		if (isPluginInited()) {
			CustomData data = new CustomData();
			data.put("directLogin", directLogin);
			invokeMethod("setDirectLogin", data);
		}
	}

}
