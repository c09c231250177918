/*
 * Sends a payment to the pay plugin, or to the default plugin when the pay plugin isn't loaded,
 * and then records a pay start event with the same payload.
 */
package com.mirimex.plugin;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.ITrackPlugin;
import com.mirimex.framework.PayParams;

/**
 * @Title: DxPay.java
 * @Package com.mirimex.plugin
 * @Description: 充值模块
 */
public class DxPay extends DxBase {

	/* Singleton */
	private static DxPay instance;

	public static DxPay getInstance() {
		if (instance == null) {
			instance = new DxPay();
			instance.initPlugin(DxConstants.PLUGIN_TYPE_PAY);
		}
		return instance;
	}

	private DxPay() {

	}

	/* pay */
	public void pay(PayParams payParams) {
		// 调用充值接口
		CustomData data = new CustomData();
		// Built before the branch so the tracking call below receives it even when the fallback
		// path is taken.
		data.put("payParams", payParams);

		if (isPluginInited()) {
			invokeMethod("pay", data);
		} else {
			DxDefault.getInstance().pay(payParams);
		}
		// 添加埋点
		DxTrack.getInstance().onStartEvent(ITrackPlugin.EVENT_PAY, data);
	}

}
