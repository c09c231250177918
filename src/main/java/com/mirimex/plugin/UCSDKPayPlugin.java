/*
 * Routes a payment request either to a server order request or straight to the SDK payment call.
 * pay takes the PayParams out of the CustomData and lets checkPayTest overwrite its price and
 * exchange rate when test pay is switched on. It then either attaches channel_data JSON and asks
 * DxDefault to invoke getOrderId, or calls payCustom, which copies the fields of hd_order_data
 * into SDKParams for UCSDKManager. Missing parameters are reported through MiriMex.onBaseResult
 * with code 4. isSupportMethod and invokeMethod let the framework reach any public method by name
 * through reflection.
 */
package com.mirimex.plugin;

import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.DxResultType;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.IPayPlugin;
import com.mirimex.framework.PayParams;

import java.lang.reflect.Method;
import java.util.Locale;

public class UCSDKPayPlugin implements IPayPlugin {

    public static final String LOG_TAG = "UCSDKPayPlugin";

    public UCSDKPayPlugin() {
        Log.e(LOG_TAG, "init invoked");
    }

    /**
     * Builds the channel_data JSON for the order request. The amount is the price with two
     * decimals and a dot in any locale, e.g. 6.0f becomes "6.00", so checkPayTest must already
     * have run for a test price to appear here.
     */
    private String getSignDataJson(PayParams payParams) {
        CustomData customData = new CustomData();
        customData.put("callbackInfo", payParams.getExtension());
        customData.put("notifyUrl","");
        customData.put("amount", String.format(Locale.US, "%.2f", payParams.getPrice()));
        customData.put("cpOrderId", payParams.getOrderId());
        customData.put("accountId", UCSDKConstants.accountId);
        customData.put("signType", "MD5");
        customData.put("sign", "游戏服务器根据以上信息签名后的结果");
        return customData.toJSONString();
    }

    /**
     * 支付
     */
    @Override
    public void pay(CustomData customData) {
        Log.e(LOG_TAG, "pay invoked");
        // A null CustomData, or one without a payParams key, reports result code 4 under TYPE_PAY
        // and starts no payment.
        if (customData != null && customData.contains("payParams")) {
            PayParams payParams = (PayParams) customData.get("payParams");
            Log.e(LOG_TAG, "payParams:" + payParams.toString());
            // checkPayTest changes the same PayParams object that is stored in customData, so
            // every later reader of payParams sees the test values.
            checkPayTest(payParams);
            // When the default plugin is loaded, the order goes through DxDefault's getOrderId
            // with the channel_data JSON, and payCustom is not called on this branch.
            if (MiriMex.getInstance().isLoadedPlugin(DxConstants.PLUGIN_TYPE_DEFAULT)){//特别留意，如果使用DxDefault框架，且联系到服务端下单
                customData.put("channel_data", getSignDataJson(payParams));
                DxDefault.getInstance().invokeMethod("getOrderId", customData);
            }else {
                payCustom(customData);
            }
        } else {
            Log.e(LOG_TAG, "payParams error");
            MiriMex.getInstance().onBaseResult(new BaseResult(
                    DxConstants.PLUGIN_TYPE_PAY,
                    DxResultType.TYPE_PAY,
                    4,
                    "支付参数错误"));
        }
    }

    /**
     * 支付测试
     */
    private void checkPayTest(PayParams payParams) {
        CustomData developinfo = MiriMex.getInstance().getSDKParams();
        if (payParams != null) {
            boolean isPayTest = false;
            // isPayTest is true only for the exact string "1". A missing key or null SDK params
            // leaves payParams unchanged.
            if (developinfo != null && developinfo.contains("DX_SDK_TEST_PAY")) {
                isPayTest = "1".equals(developinfo.getString("DX_SDK_TEST_PAY"));
            }
            // Absent keys fall back to a price of 1.0 and an exchange rate of 10. For example,
            // DX_SDK_TEST_PAY = "1" with no DX_SDK_TEST_PRICE makes getSignDataJson send the
            // amount "1.00".
            if (isPayTest){
                //支付测试
                payParams.setPrice(developinfo.contains("DX_SDK_TEST_PRICE") ? developinfo.getFloat("DX_SDK_TEST_PRICE") : 1f);
                payParams.setExchangeRate(developinfo.contains("DX_SDK_TEST_EXCHANGE_RATE") ? developinfo.getInteger("DX_SDK_TEST_EXCHANGE_RATE") : 10);
                Log.e(LOG_TAG, "test payParams:" + payParams.toString());
            }
        }
    }

    /**
     * 框架定制接口
     */
    public void payCustom(CustomData customData) {
        Log.e(LOG_TAG, "payCustom invoked");
        if (customData != null && customData.contains("payParams")) {
            PayParams payParams = (PayParams) customData.get("payParams");

            //构造uc支付参数
            SDKParams ucParams = new SDKParams();
            // The SDK pay call still happens when hd_order_data is absent, only with empty
            // SDKParams. PayParams is read here but none of its fields are used.
            if (customData.getJSONObject("hd_order_data")!=null){
                ucParams.put("callbackInfo", customData.getJSONObject("hd_order_data").optString("callbackInfo"));
                ucParams.put("notifyUrl", customData.getJSONObject("hd_order_data").optString("notifyUrl"));
                ucParams.put("amount", customData.getJSONObject("hd_order_data").optString("amount"));
                ucParams.put("cpOrderId", customData.getJSONObject("hd_order_data").optString("cpOrderId"));
                ucParams.put("accountId", customData.getJSONObject("hd_order_data").optString("accountId"));
                ucParams.put("signType", customData.getJSONObject("hd_order_data").optString("signType"));
                ucParams.put("sign", customData.getJSONObject("hd_order_data").optString("sign"));
            }

            UCSDKManager.getInstance().pay(ucParams);
        } else {
            Log.e(LOG_TAG, "payCustom payParams error");
            MiriMex.getInstance().onBaseResult(new BaseResult(
                    DxConstants.PLUGIN_TYPE_PAY,
                    DxResultType.TYPE_PAY,
                    4,
                    "支付参数错误"));
        }
    }

    /**
     * 是否支持这个方法名
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        Log.e(LOG_TAG, "isSupportMethod " + methodName);
        // Matching is by name only, across all public methods including inherited ones such as
        // toString, so a name found here may still fail in invokeMethod if it lacks a single
        // CustomData parameter.
        Method[] methods = getClass().getMethods();
        boolean bret = false;
        for (int i = 0; i < methods.length; i++) {
            String mName = methods[i].getName();
            if (mName.equals(methodName)) {
                bret = true;
                break;
            }
        }
        return bret;
    }

    /**
     * 通过反射调用这个方法，这个是必须要实现的
     */
    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        Log.e(LOG_TAG, "invokeMethod " + methodName);
        Object ret = null;
        try {
            // Only public methods taking exactly one CustomData are reachable. Any lookup or
            // invocation failure, including an exception thrown by the target, is printed and
            // returns null, which is also the result for a void method.
            Method method = getClass().getMethod(methodName, CustomData.class);
            ret = method.invoke(this, customData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
