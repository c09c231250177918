/*
 * Copies UC SDK settings from MiriMex's SDK parameters into the static UCSDKConstants fields when
 * the proxy is created; UCSDKManager's init reads the game ID and orientation from there.
 */
package com.mirimex.plugin;

import android.content.Context;
import android.content.res.Configuration;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxAppProxy;
import com.mirimex.framework.MiriMex;

public class UCSDKAppProxy implements DxAppProxy {
	public static final String LOG_TAG = "UCSDKAppProxy";

	@Override
	public void onProxyCreate() {
		checkConstants();
	}

	/**
	 * Configuration changes and base-context attachment need no handling in this proxy.
	 */
	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onProxyAttachBaseContext(Context base) {

	}

	private void checkConstants() {
		// A null parameter set or a missing key leaves the matching field at its default.
		CustomData sdkParams = MiriMex.getInstance().getSDKParams();
		if (sdkParams != null){
			if (sdkParams.contains("UCSDK_GAME_ID")) {
				UCSDKConstants.UCSDK_GAME_ID = sdkParams
						.getInteger("UCSDK_GAME_ID");
			}
			
			if (sdkParams.contains("UCSDK_SIGN_KEY")) {
				UCSDKConstants.UCSDK_SIGN_KEY = sdkParams
						.getString("UCSDK_SIGN_KEY");
			}
			
			if (sdkParams.contains("UCSDK_ORIENTATION")) {
				UCSDKConstants.UCSDK_ORIENTATION = sdkParams
						.getInteger("UCSDK_ORIENTATION");
			}
			
			if (sdkParams.contains("UCSDK_VERIFY_URL")) {
				UCSDKConstants.UCSDK_VERIFY_URL = sdkParams
						.getString("UCSDK_VERIFY_URL");
			}
		}
	}

}
