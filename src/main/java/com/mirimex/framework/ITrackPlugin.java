/*
 * Declares the tracking plugin contract: four callbacks for custom and predefined events, each
 * given a CustomData, plus event codes numbered 1 to 9.
 */
package com.mirimex.framework;

public interface ITrackPlugin extends IPlugin{
	/**
	 * Interface fields are implicitly public static final, so this constant behaves like the
	 * others even without those modifiers.
	 */
	int PLUGIN_TYPE = 9;
	
	// 注册事件
	public final static int EVENT_REGISTER = 1;
	// 登录
	public final static int EVENT_LOGIN = 2;
	// 登出
	public final static int EVENT_LOGOUT = 3;
	// 切换账号
	public final static int EVENT_SWITCH = 4;
	// 进入游戏事件
	public final static int EVENT_ENTER_GAME = 5;
	// 退出游戏
	public final static int EVENT_EXIT_GAME = 6;
	// 创建角色
	public final static int EVENT_CREATE_ROLE = 7;
	// 等级提升
	public final static int EVENT_LEVEL_UP = 8;
	// 支付事件
	public final static int EVENT_PAY = 9;
	
	
	// 开始自定义 事件
	public void onStartCustomEvent( CustomData param );
	// 自定义事件
	public void onCustomEvent( CustomData param );
	// 开始特定事件
	public void onStartEvent( CustomData param );
	// 特定事件
	public void onEvent( CustomData params );
}
