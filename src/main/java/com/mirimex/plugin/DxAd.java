/*
 * Forwards ad-load requests to the ads plugin through DxBase's invokeMethod, packing the ad type
 * and optional extra data into one CustomData.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;

/**
 * 
 * @Title: DxAd.java
 * @Package com.mirimex.plugin
 * @Description: 广告模块
 */
public class DxAd extends DxBase {

	/* Singleton */
	private static DxAd instance;

	public static DxAd getInstance() {
		if (instance == null) {
			instance = new DxAd();
			instance.initPlugin(DxConstants.PLUGIN_TYPE_ADS);
		}
		return instance;
	}

	private DxAd() {
	}

	/* loadAd */
	public void loadAd(int adType) {
		loadAd(adType, null);
	}
	
	/* loadAd */
	public void loadAd(int adType, CustomData adData) {
		// When the ads plugin isn't loaded the request is dropped silently; loadAd(adType) passes
		// null as the "data" entry.
		if (isPluginInited()) {
			CustomData data = new CustomData();
			data.put("adType", adType);
			data.put("data", adData);
			invokeMethod("loadAd", data);
		}
	}

}
