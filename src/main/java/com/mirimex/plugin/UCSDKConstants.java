package com.mirimex.plugin;

/**
 * @Title: UCSDKConstants.java
 * @Package com.mirimex.plugin
 * @Description: UC开发配置参数
 */
public class UCSDKConstants {

	/** 游戏ID **/
	public static int UCSDK_GAME_ID = 0;

	/** 签名秘钥 **/
	public static String UCSDK_SIGN_KEY = "";

	/** 横竖屏设置 **/
	public static int UCSDK_ORIENTATION = 0;

	/** UC验证登录接口地址 **/
	public static String UCSDK_VERIFY_URL = "http://sdk.9game.cn/cp/account.verifySession";

	/** uc返回账号ID **/
	public static String accountId = "";
	/** uc返回token **/
	public static String accessToken = "";

}
