package com.mirimex.framework;

/**
 * 插件类型
 */
public class DxConstants {
	
	//-1未知类型
	public static final int PLUGIN_TYPE_NONE = -1;
	//0默认类型
	public static final int PLUGIN_TYPE_DEFAULT = 0;
	//1用户类型
	public static final int PLUGIN_TYPE_USER = 1;
	//2支付类型
	public static final int PLUGIN_TYPE_PAY = 2;
	//3分享类型
	public static final int PLUGIN_TYPE_SHARE = 3;
	//4推送类型
	public static final int PLUGIN_TYPE_PUSH = 4;
	//5更新类型
	public static final int PLUGIN_TYPE_UPDATE = 5;
	//6广告类型
	public static final int PLUGIN_TYPE_ADS = 6;
	// 7游戏中心
	public static final int PLUGIN_TYPE_GAME = 7;
	// 渠道支付
	public static final int PLUGIN_TYPE_JFPAY = 8;

	// 数据统计
	public static final int PLUGIN_TYPE_TRACK = 9;
	
	
	
	
}
