/*
 * Declares the ad plugin contract: loadAd takes its options in a CustomData, and the TYPE_
 * constants number five ad kinds from 0 to 4.
 */
package com.mirimex.framework;

public interface IAdPlugin extends IPlugin {

	public final static int PLUGIN_TYPE = 6;

	public final static int TYPE_SPLASH = 0;
	public final static int TYPE_NATIVE = 1; // 原生广告
	public final static int TYPE_BANNER = 2; // 横幅广告
	public final static int TYPE_INNER = 3; // 插屏广告
	public final static int TYPE_VIDEO = 4; // 视频广告
	
	public void loadAd(CustomData params);
}
