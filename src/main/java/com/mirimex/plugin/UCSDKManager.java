/*
 * Drives the UC game SDK through one lazily created instance: init registers the event receiver,
 * starts the SDK and hooks activity callbacks, while login, logout, pay, role submission and exit
 * call the SDK directly. SDK events come back to the receiver, which turns them into BaseResult
 * messages for MiriMex or hands login verification and order queries to the default plugin. Three
 * flags link calls to later events: preLogin replays a login made before init finished,
 * createOrder records whether the current payment produced an order, and directExit chooses what
 * the exit event does.
 */
package com.mirimex.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.DxResultType;
import com.mirimex.framework.DxActivityCallback;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.DxUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: UCSDKManager.java
 * @Package com.mirimex.plugin
 * @Description: UCSDK管理类
 */
public class UCSDKManager {

	public static final String LOG_TAG = "UCSDKManager";

	private static UCSDKManager instance = null;

	public static UCSDKManager getInstance() {
		if (instance == null) {
			instance = new UCSDKManager();
		}
		return instance;
	}

	private UCSDKManager() {
	}

	/* SDK初始化 */
	public void init() {
		Log.e(LOG_TAG, "init invoked");
		// The receiver must be registered before the init below, so that the init, login, pay and
		// exit events reach this class.
		// 注册回调监听
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

		// Reads the game ID and orientation from UCSDKConstants at this moment, so values set
		// there later only affect a re-run of the init.
		UCSDKInit();

		// 设置生命周期监听
		MiriMex.getInstance().setActivityCallback(new DxActivityCallback() {
			
			@Override
			public void onStop() {
				
			}
			
			@Override
			public void onResume() {

			}

			@Override
			public void onRestart() {

			}

			@Override
			public void onPause() {

			}

			@Override
			public void onNewIntent(Intent intent) {

			}

			@Override
			public void onDestroy() {
				// 反注册
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
				receiver = null;
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode,
					Intent data) {
				UCSDKInit();
			}
		});
	}

	private void UCSDKInit() {
		// 参数设置
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(UCSDKConstants.UCSDK_GAME_ID);
		// Orientation rule: 0 follows the device's current orientation, 2 forces portrait, and any
		// other value forces landscape, e.g. 1 gives landscape.
		if(UCSDKConstants.UCSDK_ORIENTATION == 0) {
			Configuration conf = MiriMex.getInstance().getContext().getResources().getConfiguration();
			if(conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
				gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
			}
			else {
				gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
			}
		}
		else if (UCSDKConstants.UCSDK_ORIENTATION == 2) {
			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		}
		else {
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		}
		SDKParams params = new SDKParams();
		params.put("gameParams", gameParamInfo);
		// 初始化
		try {
			// A missing activity is only logged as a stack trace; no init result is sent from
			// here.
			UCGameSdk.defaultSdk().initSdk(MiriMex.getInstance().getContext(), params);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set by login when the SDK isn't initialised yet, so onInitSucc can start the login then.
	 */
	private boolean preLogin = false;
	/**
	 * Written by exitGame before each exit request and read by onExit.
	 */
	private boolean directExit = true;
	/**
	 * Cleared at the start of each pay and after the pay screen closes; only the order-created
	 * event sets it.
	 */
	private boolean createOrder = false;

	/* SDK事件回调 */
	SDKEventReceiver receiver = new SDKEventReceiver() {
		/* 初始化成功回调 */
		@Subscribe(event = 1)
		private void onInitSucc() {
			Log.e(LOG_TAG, "onInitSucc");
			// 如果预先执行过登录，再次登录
			if (preLogin) {
				// Retries the deferred login before the init result is sent; the flag is reset
				// after the call.
				login();
				preLogin = false;
			}
			// 发送回调消息
			MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_GAME,
					DxResultType.TYPE_INIT, 0, "初始化成功"));
		}

		/* 初始化失败回调 */
		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			Log.e(LOG_TAG, "onInitFailed");

			// 发送回调消息
			MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_GAME,
					DxResultType.TYPE_INIT, 1, msg));
		}

		/* 登录成功回调 */
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			Log.e(LOG_TAG, "onLoginSucc");
			UCSDKConstants.accessToken = sid;
			// With the default plugin, sid goes to it for verification, wrapped as a JSON string
			// under "channel_data"; otherwise a login result with code 1 is sent.
			if (MiriMex.getInstance().isSupportPlugin(DxConstants.PLUGIN_TYPE_DEFAULT)) {
				// 通过默认插件验证登录
				CustomData params = new CustomData();
				CustomData ucData = new CustomData();
				ucData.put("sid", sid);
				params.put("channel_data", ucData.toJSONString());
				DxDefault.getInstance().invokeMethod("verifyLogin", params);
			} else {
				MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER,
						DxResultType.TYPE_LOGIN, 1, "无法验证登录"));
			}
		}

		/* 登录失败回调 */
		@Subscribe(event = 5)
		private void onLoginFailed(String msg) {
			// Clears the stored sid, then reports the login result with code 1 and the SDK's
			// message.
			Log.e(LOG_TAG, "onLoginFailed");
			// 发送回调消息
			UCSDKConstants.accessToken = "";
			MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER,
					DxResultType.TYPE_LOGIN, 1, msg));
		}

		/* 退出账户成功回调 */
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			Log.e(LOG_TAG, "onLogoutSucc");

			// 发送回调消息
			MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER,
					DxResultType.TYPE_LOGOUT, 0, "注销成功"));
		}

		/* 退出账户失败回调 */
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			Log.e(LOG_TAG, "onLogoutFailed");

			// 发送回调消息
			MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER,
					DxResultType.TYPE_LOGOUT, 1, "注销失败"));
		}

		/* 生成订单成功回调 */
		@Subscribe(event = 7)
		private void onCreateOrderSucc(OrderInfo orderInfo) {
			Log.e(LOG_TAG, "onCreateOrderSucc:" + orderInfo.getOrderId());
			// Only marks that an order exists; the query happens when the pay screen closes.
			createOrder = true;

		}

		/* 退出充值界面回调 */
		@Subscribe(event = 8)
		private void onPayUserExit(OrderInfo orderInfo) {
			Log.e(LOG_TAG, "onPayUserExit:" + orderInfo.getOrderId());

			CustomData data = new CustomData();
			data.put("orderId", orderInfo.getOrderId());// ucsdk订单号
			data.put("orderAmount", orderInfo.getOrderAmount());// 订单金额
			data.put("payWay", orderInfo.getPayWay());// 充值方式
			data.put("payWayName", orderInfo.getPayWayName());// 充值方式名称

			// 如果创建订单成功，手动调用查询订单
			if (MiriMex.getInstance().isLoadedPlugin(DxConstants.PLUGIN_TYPE_DEFAULT)
					&& createOrder) {
				// Queries only if the default plugin is loaded and an order was created in this
				// payment, e.g. closing the pay screen before any order is made sends no query.
				DxDefault.getInstance().invokeMethod("queryOrderInfo", data);
			}
			createOrder = false;

		}

		/* 退出游戏回调 */
		@Subscribe(event = 15)
		private void onExit(String obj) {
			Log.e(LOG_TAG, "onExit");
			// true ends the process at once with status 0; false, as set by UCSDKGamePlugin.exit,
			// reports an exit result with code 0 and leaves the app to act.
			if (directExit) {
				System.exit(0);
			} else {
				MiriMex.getInstance().onBaseResult(
						new BaseResult(DxConstants.PLUGIN_TYPE_GAME, DxResultType.TYPE_EXIT, 0,
								"退出游戏"));
			}
		}

		/* 退出游戏取消回调 */
		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			Log.e(LOG_TAG, "onExitCanceled");
			// A cancelled exit is reported under the same result type, with code 6 and the SDK's
			// message.
			MiriMex.getInstance().onBaseResult(
					new BaseResult(DxConstants.PLUGIN_TYPE_GAME, DxResultType.TYPE_EXIT, 6, msg));
		}
	};

	/* 登录操作 */
	public void login() {
		Log.e(LOG_TAG, "login invoked");
		try {
			// If the SDK isn't initialised the login is queued through preLogin rather than
			// reported; a missing activity is only logged.
			UCGameSdk.defaultSdk().login(MiriMex.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			// 如果未调起登录，在初始化成功后调用用户登录
			preLogin = true;
		}
	}

	/* 注销操作 */
	public void logout() {
		Log.e(LOG_TAG, "logout invoked");
		try {
			UCGameSdk.defaultSdk().logout(MiriMex.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/* 上传用户信息 */
	public void submitRoleData(SDKParams roleInfo) {
		Log.e(LOG_TAG, "submitExtraData invoked");
		try {
			UCGameSdk.defaultSdk().submitRoleData(MiriMex.getInstance().getContext(),
					roleInfo);
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}

	/* 支付 */
	public void pay(SDKParams payInfo) {
		Log.e(LOG_TAG, "pay invoked");
		// Cleared before the SDK call so an order flag from an earlier payment can't trigger a
		// query for this one.
		createOrder = false;
		try {
			UCGameSdk.defaultSdk()
					.pay(MiriMex.getInstance().getContext(), payInfo);
		} catch (IllegalArgumentException e) {
			// Each SDK exception is reported as a pay result with code 4; bad arguments and a
			// missing activity share one message.
			MiriMex.getInstance().onBaseResult(
					new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 4,
							"支付参数错误"));
		} catch (AliNotInitException e) {
			MiriMex.getInstance().onBaseResult(
					new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 4,
							"SDK未初始化"));
		} catch (AliLackActivityException e) {
			MiriMex.getInstance().onBaseResult(
					new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 4,
							"支付参数错误"));
		}
	}

	/* 退出游戏 */
	public void exitGame(boolean directExit) {
		Log.e(LOG_TAG, "exitGame invoked");
		// Stored before the request because onExit reads it when the SDK answers.
		this.directExit = directExit;
		try {
			UCGameSdk.defaultSdk().exit(MiriMex.getInstance().getContext(), null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/* 回调结果处理 */
	public void onVerifyResult(String verifyResult) {
		Log.e(LOG_TAG, "onVerifyResult invoked");
		// Null or empty input is reported as a login result with code 4 and stops here.
		if (TextUtils.isEmpty(verifyResult)) {
			MiriMex.getInstance().onBaseResult(
					new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 4,
							"参数错误"));
			return;
		}
		Log.e(LOG_TAG, "verifyResult:" + verifyResult);
		try {
			JSONObject json = new JSONObject(verifyResult);// 创建jsonobject
			// optString gives an empty string for a missing key, so absent fields pass on as empty
			// values rather than failing.
			String accountId = json.optString("accountId");
			String creator = json.optString("creator");
			String nickName = json.optString("nickName");
			UCSDKConstants.accountId = accountId;
			// With the default plugin, the account data and the token saved in onLoginSucc go to
			// its loginCustom call with an expiry of 0; otherwise a login result with code 0
			// carries a DxUserInfo under INFO_KEY.
			if (MiriMex.getInstance().isSupportPlugin(DxConstants.PLUGIN_TYPE_DEFAULT)){
				CustomData loginData = new CustomData();
				loginData.put("openid", accountId);
				loginData.put("access_token", UCSDKConstants.accessToken);
				loginData.put("nickname", nickName);
				loginData.put("expires_date", 0);
				loginData.put("userfrom", creator);
				DxDefault.getInstance().invokeMethod("loginCustom", loginData);
			}
			else {
				BaseResult baseResult = new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 0);
				CustomData data = new CustomData();
				DxUserInfo dxUserInfo = new DxUserInfo();
				dxUserInfo.userId = accountId;
				dxUserInfo.nickname = nickName;
				dxUserInfo.userfrom = creator;
				data.put(DxUserInfo.INFO_KEY, dxUserInfo);
				baseResult.setData(data);
				MiriMex.getInstance().onBaseResult(baseResult);
			}

		} catch (JSONException e) {
			// Input that isn't valid JSON is logged and reported like empty input, with code 4.
			e.printStackTrace();
			MiriMex.getInstance().onBaseResult(
					new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 4,
							"参数错误"));
		}
	}
}
