/*
 * Adapts the MiriMex plugin interface to HuosdkManager. Construction copies channel settings into
 * the static SdkConstant fields, starts SDK init, and registers login, logout and lifecycle
 * listeners that turn SDK events into BaseResult reports sent through MiriMex.onBaseResult. login,
 * switchAccount, logout, submitExtraData and pay hand work to the SDK on the main thread.
 * verifyLogin, loginCustom, getOrderId and queryOrderInfo post JSON requests with RxVolley and
 * report through the same BaseResult channel. Instance fields carry state between calls:
 * thirdLoginData from loginCustom feeds the login listener, and recordPayParams from getOrderId
 * feeds queryOrderInfo.
 */
package com.mirimex.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.DxResultType;
import com.mirimex.framework.DxActivityCallback;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.IDefaultPlugin;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;
import com.game.sdk.HuosdkInnerManager;
import com.game.sdk.HuosdkManager;
import com.game.sdk.SdkConstant;
import com.game.sdk.a.b;
import com.game.sdk.domain.ChannelBaseRequestBean;
import com.game.sdk.domain.ChannelBaseResultBean;
import com.game.sdk.domain.ChannelOrderResultBean;
import com.game.sdk.domain.ChannelPayRequestBean;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LoginResultBean;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.domain.ThirdLoginRequestBean;
import com.game.sdk.http.HttpCallbackDecode;
import com.game.sdk.http.HttpParamsBuild;
import com.game.sdk.http.a;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.game.sdk.util.DialogUtil;
import com.game.sdk.util.d;
import com.kymjs.rxvolley.RxVolley;

import java.lang.reflect.Method;

/**
 * Result codes used throughout: 0 success, 1 failure, 4 bad or missing parameters, 5 order query
 * timeout, 7 network error or empty response. Each public method that takes a single CustomData
 * can also be reached by name through invokeMethod.
 */
public class DxHuoDefaultPlugin implements IDefaultPlugin {

    final private static String LOG_TAG = "DxHuoDefaultPlugin";
    /**
     * Assigned only in getOrderId when the server sends the order to third-party payment;
     * queryOrderInfo attaches it to its request when non-null, and nothing here resets it.
     */
    private PayParams recordPayParams = null;
    /**
     * Captured once by checkSdkConstant during construction, so checkPayTest sees the SDK params
     * as they were then.
     */
    private CustomData developinfo = null;
    /**
     * Set by loginCustom before its request is sent and kept until the next loginCustom, so its
     * "userfrom" also applies to later logins reported by the login listener.
     */
    private CustomData thirdLoginData = null;
    /**
     * With a limit of 10, the 11th consecutive status "2" reply pushes queryOrderCount to 11 and
     * ends polling with code 5, after 10 retries spaced one second apart.
     */
    private int maxQueryOrderCnt = 10;
    /**
     * Shared by every queryOrderInfo poll and reset to 0 on each final outcome (success, failure,
     * network error, timeout).
     */
    private int queryOrderCount = 0;
    /**
     * Initialises as soon as it is constructed, so MiriMex must already hold its context and SDK
     * params.
     */
    public DxHuoDefaultPlugin() {
        //初始化SDK
        initPlugin(MiriMex.getInstance().getContext());
    }

    /**
     * Copies config from the MiriMex params into the static SdkConstant fields. A missing key leaves
     * the current value unchanged. Flag keys are true only for the exact string "1".
     */
    private void checkSdkConstant() {
        // The channel number is stored as its decimal string, e.g. channel 0 becomes "0".
        SdkConstant.SDK_CHANNEL_ID = String.valueOf(MiriMex.getInstance().getCurrChannel());
        developinfo = MiriMex.getInstance().getSDKParams();

        if (null != developinfo && developinfo.contains("DX_SDK_TEST_URL")) {
            a.a = developinfo.getString("DX_SDK_TEST_URL");
        }
        if (null != developinfo && developinfo.contains("DX_SDK_FROM")) {
            SdkConstant.FROM = developinfo.getString("DX_SDK_FROM");
        }
        if (null != developinfo && developinfo.contains("DX_SDK_DEBUG")) {
            SdkConstant.SDK_DEBUG = "1".equals(developinfo.getString("DX_SDK_DEBUG"));
        }
        if (null != developinfo && developinfo.contains("DX_SDK_TEST")) {
            SdkConstant.SDK_TEST = "1".equals(developinfo.getString("DX_SDK_TEST"));
        }
        if (null != developinfo && developinfo.contains("DX_SDK_PAY_SWITCH")) {
            SdkConstant.SDK_PAY_SWITCH = "1".equals(developinfo.getString("DX_SDK_PAY_SWITCH"));
        }
        if (null != developinfo && developinfo.contains("DX_SDK_DIRECT_LOGIN")) {
            // Kept as the raw string and also pushed into HuosdkManager. Any non-empty value, "0"
            // included, makes setDirectLogin ignore later runtime requests.
            SdkConstant.SDK_DIRECT_LOGIN = developinfo.getString("DX_SDK_DIRECT_LOGIN");
            HuosdkManager.getInstance().setDirectLogin("1".equals(SdkConstant.SDK_DIRECT_LOGIN));
        }
        if (null != developinfo && developinfo.contains("DX_SDK_SHOW_INDENTIFY")) {
            // SHOW_INDENTIFY and SHOW_INVITATION keep the raw string instead of becoming booleans
            // like the other flags.
            SdkConstant.SHOW_INDENTIFY = developinfo.getString("DX_SDK_SHOW_INDENTIFY");
        }
        if (null != developinfo && developinfo.contains("DX_SDK_SHOW_INVITATION")) {
            SdkConstant.SHOW_INVITATION = developinfo.getString("DX_SDK_SHOW_INVITATION");
        }
        if (null != developinfo && developinfo.contains("DX_SDK_SHOW_FLOAT")) {
            SdkConstant.SDK_FLOAT_SHOW = "1".equals(developinfo.getString("DX_SDK_SHOW_FLOAT"));
        }
    }

    /**
     * 初始化插件
     *
     * @param activity
     */
    private void initPlugin(Context activity) {
        Log.e(LOG_TAG, "init  invoked");
        // Runs before initSdk so the SdkConstant values and the direct-login setting are already
        // in place when init starts.
        checkSdkConstant();
        HuosdkManager.getInstance().initSdk(activity, new OnInitSdkListener() {
            @Override
            public void initSuccess(String msg, String data) {
                Log.e(LOG_TAG, "huosdk initSuccess");
                // Init success is reported under the default-plugin type with code 0; initError
                // below uses code 1.
                MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_DEFAULT, DxResultType.TYPE_INIT, 0, "默认插件初始化成功"));
            }

            @Override
            public void initError(String msg, String data) {
                Log.e(LOG_TAG, "huosdk initError");
                MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_DEFAULT, DxResultType.TYPE_INIT, 1, "默认插件初始化失败"));
            }
        });

        HuosdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                Log.e(LOG_TAG, "huosdk loginSuccess");
                // A non-zero current channel switches the reported user id from mem_id to
                // extInfo.openid when that openid is non-empty. Example: channel 3 with openid
                // "abc" gives userId "abc"; channel 0 always gives mem_id.
                boolean ischannel = MiriMex.getInstance().getCurrChannel() != 0;
                BaseResult base = new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 0, "登录成功");
                DxUserInfo dxUserInfo = new DxUserInfo();
                dxUserInfo.userId = logincallBack.mem_id;
                if (ischannel && !TextUtils.isEmpty(logincallBack.extInfo.openid)) {
                    dxUserInfo.userId = logincallBack.extInfo.openid;
                }
                dxUserInfo.userToken = logincallBack.user_token;
                // Defaults to "mobile" and is replaced by the "userfrom" that a previous
                // loginCustom stored in thirdLoginData.
                dxUserInfo.userfrom = "mobile";
                if (null != thirdLoginData && thirdLoginData.contains("userfrom")) {
                    dxUserInfo.userfrom = thirdLoginData.getString("userfrom");
                }
                dxUserInfo.nickname = logincallBack.extInfo.nickname;
                dxUserInfo.portrait = logincallBack.extInfo.portrait;
                dxUserInfo.sex = logincallBack.extInfo.sex;
                dxUserInfo.city = logincallBack.extInfo.city;
                dxUserInfo.province = logincallBack.extInfo.province;
                dxUserInfo.country = logincallBack.extInfo.country;
                // birthdate is filled from extInfo.year.
                dxUserInfo.birthdate = logincallBack.extInfo.year;
                CustomData loginCustomData = new CustomData();
                loginCustomData.put(DxUserInfo.INFO_KEY, dxUserInfo);
                // "openid" always holds mem_id, so on a channel build it can differ from
                // dxUserInfo.userId.
                loginCustomData.put("openid", logincallBack.mem_id);
                loginCustomData.put("login_mode", logincallBack.login_mode);
                Log.e(LOG_TAG, "userInfo:" + dxUserInfo.toString());
                base.setData(loginCustomData);
                MiriMex.getInstance().onBaseResult(base);
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                Log.e(LOG_TAG, "huosdk loginError");
                MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 1, "登录失败"));
            }
        });

        // Logout success and failure reach MiriMex as codes 0 and 1 under the user plugin type.
        HuosdkManager.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int i, String s, String s1) {
                Log.e(LOG_TAG, "huosdk logoutSuccess");
                MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGOUT, 0, "登出成功"));
            }

            @Override
            public void logoutError(int i, String s, String s1) {
                Log.e(LOG_TAG, "huosdk logoutError");
                MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGOUT, 1, "登出失败"));
            }
        });

        // Only onDestroy does anything: it recycles the SDK. The other lifecycle hooks are empty.
        MiriMex.getInstance().setActivityCallback(new DxActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void onDestroy() {
                Log.e(LOG_TAG, "huosdk recycle");
                HuosdkManager.getInstance().recycle();
            }

            @Override
            public void onNewIntent(Intent intent) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onStop() {
            }
        });
    }


    /**
     * 登陆接口
     *
     * @param customData 自定义数据
     */
    @Override
    public void login(final CustomData customData) {
        Log.e(LOG_TAG, "login invoked");
        // Hands the SDK call to the main thread through MiriMex, so login may be called from any
        // thread. customData is ignored, and the outcome arrives later through the login listener
        // registered in initPlugin.
        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HuosdkManager.getInstance().showLogin(true);
            }
        });
    }

    /**
     * Sends only the "channel_data" value to the server. Status "1" hands the server message to
     * DxUser's onVerifyLogin as "verify_result"; a null body or any other status is reported as
     * code 7, not as a failed login.
     */
    public void verifyLogin(final CustomData customData) {
        Log.e(LOG_TAG, "verifyLogin invoked");
        if (customData == null) {
            Log.e(LOG_TAG, "verifyLogin customData is null");
            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 4, "登录参数错误"));
        } else {
            Log.e(LOG_TAG, "verifyLogin: " + customData.toString());
            ChannelBaseRequestBean requestBean = new ChannelBaseRequestBean();
            requestBean.setChannel_data(customData.getString("channel_data"));
            String json = d.a().toJson(requestBean);
            HttpParamsBuild builder = new HttpParamsBuild(json);
            // The callback takes its auth key from the same builder whose params are posted, so
            // both must come from one HttpParamsBuild.
            HttpCallbackDecode<ChannelBaseResultBean> httpCallback = new HttpCallbackDecode<ChannelBaseResultBean>(MiriMex.getInstance().getContext(), builder.getAuthkey()) {
                @Override
                public void onDataSuccess(ChannelBaseResultBean data) {
                    if (data != null && "1".equals(data.getStatus())) {
                        Log.e(LOG_TAG, "verifyLogin result success");
                        CustomData newData = new CustomData();
                        newData.put("verify_result", data.getMsg());
                        //回调验证结果
                        DxUser.getInstance().invokeMethod("onVerifyLogin",newData);
                    } else {
                        Log.e(LOG_TAG, "verifyLogin result error");
                        MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 7, "网络错误"));
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                    // The base failure handling runs first, then the failure is reported to
                    // MiriMex as code 7.
                    super.onFailure(errorNo, strMsg);
                    Log.e(LOG_TAG, "verifyLogin network error");
                    MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 7, "网络错误"));
                }
            };
            // All three flags are set false here, as before every request in this class, so
            // results reach the game only through BaseResult.
            httpCallback.setShowTs(false);
            httpCallback.setLoadingCancel(false);
            httpCallback.setShowLoading(false);
            RxVolley.post(a.u(), builder.getHttpParams(), httpCallback);
        }

    }

    /**
     * Logs in with third-party account data. The result is reported by calling loginSuccess on the
     * OnLoginListener held by HuosdkInnerManager, not by calling MiriMex directly.
     */
    public void loginCustom(final CustomData customData) {
        // Only a null customData is rejected with code 4. Individual keys are copied as they are,
        // without checks.
        Log.e(LOG_TAG, "loginCustom invoked");
        if (customData == null) {
            Log.e(LOG_TAG, "loginCustom customData is null");
            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 4, "登录参数错误"));
        } else {
            Log.e(LOG_TAG, "loginCustom: " + customData.toString());
            // Stored before the request, so a failed request still leaves this data for the login
            // listener's "userfrom" lookup.
            this.thirdLoginData = customData;
            ThirdLoginRequestBean requestBean = new ThirdLoginRequestBean();
            // Each request field is read from the CustomData key of the same name, including
            // channel_data.
            requestBean.setOpenid(customData.getString("openid"));
            requestBean.setAccess_token(customData.getString("access_token"));
            requestBean.setNickname(customData.getString("nickname"));
            requestBean.setHead_img(customData.getString("head_img"));
            requestBean.setExpires_date(customData.getString("expires_date"));
            requestBean.setUserfrom(customData.getString("userfrom"));
            requestBean.setIntroducer(customData.getString("introducer"));
            requestBean.setSex(customData.getString("sex"));
            requestBean.setCity(customData.getString("city"));
            requestBean.setProvince(customData.getString("province"));
            requestBean.setCountry(customData.getString("country"));
            requestBean.setYear(customData.getString("year"));
            requestBean.setChannel_data(customData.getString("channel_data"));
            String json = d.a().toJson(requestBean);
            HttpParamsBuild builder = new HttpParamsBuild(json);
            HttpCallbackDecode<LoginResultBean> httpCallback = new HttpCallbackDecode<LoginResultBean>(MiriMex.getInstance().getContext(), builder.getAuthkey()) {
                @Override
                public void onDataSuccess(LoginResultBean data) {
                    // A null body is a network error, and a missing listener a failed login.
                    if (data != null) {
                        b.a(data.getCp_user_token());
                        // The notice is kept in a static field and shown in a dialog only after
                        // the listener's loginSuccess returns.
                        HuosdkInnerManager.a_3 = data.getNotice();
                        OnLoginListener onLoginListener = HuosdkInnerManager.getInstance().k();
                        if (onLoginListener != null) {
                            // The LogincallBack is built from the response's mem_id, cp_user_token
                            // and an ExtInfo made from the whole response.
                            onLoginListener.loginSuccess(new LogincallBack(data.getMem_id(), data.getCp_user_token(), new LogincallBack.ExtInfo(data)));
                            DialogUtil.showNoticeDialog(HuosdkInnerManager.getInstance().a(), HuosdkInnerManager.a_3);
                        } else {
                            // With no listener available the login counts as failed (code 1), even
                            // though the server answered.
                            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 1, "登录失败"));
                        }
                    } else {
                        MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 7, "网络错误"));
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Log.e(LOG_TAG, "loginCustom network error");
                    MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_LOGIN, 7, "网络错误"));
                }
            };
            httpCallback.setShowTs(false);
            httpCallback.setLoadingCancel(false);
            httpCallback.setShowLoading(false);
            RxVolley.post(a.t(), builder.getHttpParams(), httpCallback);
        }
    }

    /**
     * 切换账号接口
     *
     * @param customData 自定义数据
     */
    @Override
    public void switchAccount(CustomData customData) {
        // Dispatched to the main thread. No result is reported here, and customData is ignored.
        Log.e(LOG_TAG, "switchAccount invoked");
        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HuosdkManager.getInstance().switchAccount();
            }
        });
    }

    /**
     * 登出接口
     *
     * @param customData 自定义数据
     */
    @Override
    public void logout(CustomData customData) {
        // Dispatched to the main thread. This method reports nothing itself; the logout listener
        // registered in initPlugin reports SDK logouts.
        Log.e(LOG_TAG, "logout invoked");
        MiriMex.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                HuosdkManager.getInstance().logout();
            }
        });
    }

    /**
     * Builds a RoleInfo from UserExtraData. checkDataType true forces role_type 1 (the pay path);
     * false copies getDataType (submitExtraData). A null input returns an empty RoleInfo. An
     * exception part way stops copying, prints the trace and returns the partly filled object.
     */
    private RoleInfo getRoleInfo(final UserExtraData userExtraData, boolean checkDataType) {
        RoleInfo roleInfo = new RoleInfo();
        if (null != userExtraData) {
            try {
                roleInfo.setRole_type(checkDataType ? 1 : userExtraData.getDataType());
                // Creation and modification times both hold the current time in whole seconds,
                // e.g. 12345678 ms becomes "12345".
                roleInfo.setRolelevel_ctime(""+System.currentTimeMillis()/1000);
                roleInfo.setRolelevel_mtime(""+System.currentTimeMillis()/1000);
                roleInfo.setParty_name(userExtraData.getRolePartyName());
                roleInfo.setRole_balence(userExtraData.getRoleBalance());
                roleInfo.setRole_id(userExtraData.getRoleId());
                roleInfo.setRole_level(userExtraData.getRoleLevel());
                roleInfo.setRole_name(userExtraData.getRoleName());
                roleInfo.setRole_vip(userExtraData.getRoleVip());
                roleInfo.setServer_id(userExtraData.getServerId());
                roleInfo.setServer_name(userExtraData.getServerName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return roleInfo;
    }

    /**
     * 提交用户信息
     * CustomData userExtraData = new CustomData();
     * userExtraData.put("userExtraData", new UserExtraData());
     *
     * @param customData 自定义数据
     */
    @Override
    public void submitExtraData(final CustomData customData) {
        Log.e(LOG_TAG, "submitExtraData invoked");
        // A missing "userExtraData" key is treated like a null argument: code 4.
        if (null == customData || !customData.contains("userExtraData")) {
            Log.e(LOG_TAG, "extraData is null");
            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_SUBMIT_USER_DATA, 4, "提交用户数据参数错误"));
        } else {
            // The value must be a UserExtraData; any other type makes this cast throw
            // ClassCastException.
            final UserExtraData extraData = (UserExtraData) customData.get("userExtraData");
            Log.e(LOG_TAG, "submitExtraData:" + extraData.toString());

            MiriMex.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SubmitRoleInfoCallBack submitRoleInfoCallBack = new SubmitRoleInfoCallBack() {
                        @Override
                        public void submitSuccess() {
                            Log.e(LOG_TAG, "huosdk submitSuccess");
                            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_SUBMIT_USER_DATA, 0, "提交用户数据成功"));
                        }

                        @Override
                        public void submitFail(String s) {
                            Log.e(LOG_TAG, "huosdk submitFail");
                            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_USER, DxResultType.TYPE_SUBMIT_USER_DATA, 1, "提交用户数据失败"));
                        }
                    };

                    // role_type is taken from the data's own type because checkDataType is false
                    // here.
                    HuosdkManager.getInstance().setRoleInfo(getRoleInfo(extraData, false), submitRoleInfoCallBack);
                }
            });
        }

    }

    /**
     * Maps PayParams onto the SDK's CustomPayParam. A null input gives an empty object. An
     * exception part way prints the trace and returns what was filled so far. The nested role info
     * always has role_type 1.
     */
    private CustomPayParam getPayParam(final PayParams payParams) {
        CustomPayParam customPayParam = new CustomPayParam();
        if (null != payParams) {
            try {
                customPayParam.setCp_order_id(payParams.getOrderId());
                customPayParam.setProduct_price(payParams.getPrice());
                customPayParam.setProduct_count(payParams.getCount());
                customPayParam.setProduct_id(payParams.getProductId());
                customPayParam.setProduct_name(payParams.getProductName());
                customPayParam.setProduct_desc(payParams.getProductDesc());
                customPayParam.setExchange_rate(payParams.getExchangeRate());
                customPayParam.setCurrency_name(payParams.getCurrencyName());
                customPayParam.setExt(payParams.getExtension());
                customPayParam.setRoleinfo(getRoleInfo(payParams.getRoleInfo(), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return customPayParam;
    }

    /**
     * Only when DX_SDK_TEST_PAY is exactly "1", it overwrites price and exchange rate on the
     * caller's own PayParams, so the change stays in the CustomData the caller passed. Without the
     * override keys, price becomes 1.00 and exchange rate 10.
     */
    private void checkPayTest(PayParams payParams) {
        if (payParams != null && null != developinfo && developinfo.contains("DX_SDK_TEST_PAY") && "1".equals(developinfo.getString("DX_SDK_TEST_PAY"))) {
            payParams.setPrice(null != developinfo && developinfo.contains("DX_SDK_TEST_PRICE") ? developinfo.getFloat("DX_SDK_TEST_PRICE"):1.00f);
            payParams.setExchangeRate(null != developinfo && developinfo.contains("DX_SDK_TEST_EXCHANGE_RATE") ? developinfo.getInteger("DX_SDK_TEST_EXCHANGE_RATE"):10);
            Log.e(LOG_TAG, "test payParams:" + payParams.toString());
        }
    }

    /**
     * 支付接口
     *
     * @param customData 自定义数据
     *                   CustomData payCustom = new CustomData();
     *                   payCustom.put("payParams", new PayParams());
     */
    @Override
    public void pay(CustomData customData) {
        Log.e(LOG_TAG, "pay invoked");
        // A missing "payParams" key gets the same code 4 as a null argument.
        if (customData == null || !customData.contains("payParams")) {
            Log.e(LOG_TAG, "payParams is null");
            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 4, "支付参数错误"));
        } else {
            final PayParams payParams = (PayParams) customData.get("payParams");
            Log.e(LOG_TAG, "pay:" + payParams.toString());
            //支付测试修改
            checkPayTest(payParams);

            MiriMex.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    OnPaymentListener onPaymentListener = new OnPaymentListener() {
                        @Override
                        public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {
                            Log.e(LOG_TAG, "huosdk paymentSuccess");
                            BaseResult base = new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 0, "支付成功");
                            CustomData payResult = new CustomData();
                            // Only the amount from the SDK callback is passed on, under
                            // "payMoney".
                            payResult.put("payMoney", paymentCallbackInfo.money);
                            Log.e(LOG_TAG,payResult.toString());
                            base.setData(payResult);
                            MiriMex.getInstance().onBaseResult(base);
                        }

                        @Override
                        public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                            Log.e(LOG_TAG, "huosdk paymentError");
                            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 1, "支付失败"));
                        }
                    };
                    HuosdkManager.getInstance().showPay(getPayParam(payParams), onPaymentListener);
                }
            });
        }
    }

    /**
     * SDK_PAY_SWITCH true skips the server and goes straight to pay. Otherwise the order is posted
     * first. Status "1" continues with SDK payment; any other status records payParams for
     * queryOrderInfo, adds agentgame, hd_order_id and hd_order_data (the last two only when
     * non-empty) to the caller's CustomData, and passes it to DxPay's payCustom. That path reports
     * nothing here, so confirmation is expected through queryOrderInfo.
     */
    public void getOrderId(final CustomData customData) {
        Log.e(LOG_TAG, "getOrderId invoked");
        if (customData == null || !customData.contains("payParams")) {
            Log.e(LOG_TAG, "getOrderId payParams error");
            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 4, "支付参数错误"));
        } else {
            Log.e(LOG_TAG,"getOrderId:"+customData.toString());
            final PayParams payParams = (PayParams) customData.get("payParams");
            if(SdkConstant.SDK_PAY_SWITCH){
                Log.e(LOG_TAG,"switch pay");
                pay(customData);
            }else {
                // Built before any checkPayTest, so the server receives the unmodified price even
                // in test-pay mode; only a later pay call applies the test values.
                CustomPayParam payParam = getPayParam(payParams);
                ChannelPayRequestBean requestBean = new ChannelPayRequestBean();
                requestBean.setChannel_data(customData.getString("channel_data"));
                requestBean.setHd_orderinfo(payParam);
                requestBean.setHd_roleinfo(payParam.getRoleinfo());
                String json = d.a().toJson(requestBean);
                HttpParamsBuild builder = new HttpParamsBuild(json);
                HttpCallbackDecode<ChannelOrderResultBean> httpCallback = new HttpCallbackDecode<ChannelOrderResultBean>(MiriMex.getInstance().getContext(), builder.getAuthkey()) {
                    @Override
                    public void onDataSuccess(ChannelOrderResultBean data) {
                        if (data == null) {
                            Log.e(LOG_TAG, "getOrderId result error");
                            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 7, "网络错误"));
                        } else if ("1".equals(data.getStatus())) {
                            // The same customData goes to pay, which re-reads "payParams" and
                            // checks it again.
                            pay(customData);
                        } else {
                            //通知外部进行支付
                            recordPayParams = payParams;
                            // These keys are written into the caller's own CustomData object.
                            customData.put("agentgame", SdkConstant.HS_AGENT);
                            if (!TextUtils.isEmpty(data.getHd_order_id())) {
                                customData.put("hd_order_id", data.getHd_order_id());
                            }
                            if (!TextUtils.isEmpty(data.getHd_order_data())) {
                                customData.put("hd_order_data", data.getHd_order_data());
                            }
                            //三方渠道支付方法调用,然后自行确认支付结果
                            DxPay.getInstance().invokeMethod("payCustom",customData);
                        }
                    }

                    @Override
                    public void onFailure(String errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                        MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 7, "网络错误"));
                    }
                };
                httpCallback.setShowTs(false);
                httpCallback.setLoadingCancel(false);
                httpCallback.setShowLoading(false);
                RxVolley.post(a.v(), builder.getHttpParams(), httpCallback);
            }

        }
    }

    /**
     * Reports the final state of a third-party payment. The whole customData is serialized as
     * channel_data, unlike the other requests, which read the "channel_data" key. Status "1"
     * reports code 0, "2" polls again, a null body reports 7, and any other status reports 1.
     */
    public void queryOrderInfo(final CustomData customData) {
        Log.e(LOG_TAG, "queryOrderInfo invoked");
        if (customData == null) {
            Log.e(LOG_TAG, "queryOrderInfo customData is null");
            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 4, "支付参数错误"));
        } else {
            Log.e(LOG_TAG, "queryOrderInfo: " + customData.toString());
            ChannelPayRequestBean requestBean = new ChannelPayRequestBean();
            requestBean.setChannel_data(customData.toJSONString());
            // When getOrderId recorded an order, its order and role info go with the query so the
            // server can match it.
            if (null != recordPayParams) {
                Log.e(LOG_TAG, "recordPayParams: " + recordPayParams.toString());
                CustomPayParam payParam = getPayParam(recordPayParams);
                requestBean.setHd_orderinfo(payParam);
                requestBean.setHd_roleinfo(payParam.getRoleinfo());
            }
            String json = d.a().toJson(requestBean);
            final HttpParamsBuild httpParamsBuild = new HttpParamsBuild(json);
            final HttpCallbackDecode<ChannelBaseResultBean> httpCallback = new HttpCallbackDecode<ChannelBaseResultBean>(MiriMex.getInstance().getContext(), httpParamsBuild.getAuthkey()) {
                @Override
                public void onDataSuccess(ChannelBaseResultBean data) {
                    if (data == null) {
                        Log.e(LOG_TAG, "queryOrderInfo result error");
                        queryOrderCount = 0;
                        MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 7, "网络错误"));
                    } else {
                        Log.e(LOG_TAG, "queryOrderInfo success");
                        if ("1".equals(data.getStatus())) {
                            Log.e(LOG_TAG,"pay success");
                            queryOrderCount = 0;
                            BaseResult baseResult = new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 0, "支付成功");
                            MiriMex.getInstance().onBaseResult(baseResult);
                        } else if("2".equals(data.getStatus())){
                            Log.e(LOG_TAG,"pay wait query order");
                            queryOrderCount++;
                            // Retries run after the counter increments, so the limit counts
                            // replies with status "2", not requests sent.
                            if(queryOrderCount > maxQueryOrderCnt){
                                queryOrderCount = 0;
                                MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 5, "查询订单超时"));
                            }else{
                                // 订单处理中，一秒后用同一回调再次查询
                                final HttpCallbackDecode callback = this;
                                // new Handler() binds to the looper of the thread running
                                // onDataSuccess, and the repost uses the same callback, so
                                // counting and final reporting continue in this same object.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Log.e(LOG_TAG,"queryOrderInfo count:"+queryOrderCount);
                                        // The retry reposts the identical params built once for
                                        // the first query.
                                        RxVolley.post(a.w(), httpParamsBuild.getHttpParams(), callback);
                                    }
                                }, 1000);
                            }
                        }else{
                            Log.e(LOG_TAG,"pay fail");
                            queryOrderCount = 0;
                            MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 1, "支付失败"));
                        }
                    }
                }

                @Override
                public void onFailure(String errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // A transport failure at any poll ends the sequence and clears the counter for
                    // the next query.
                    queryOrderCount = 0;
                    MiriMex.getInstance().onBaseResult(new BaseResult(DxConstants.PLUGIN_TYPE_PAY, DxResultType.TYPE_PAY, 7, "网络错误"));
                }
            };
            httpCallback.setShowTs(false);
            httpCallback.setLoadingCancel(false);
            httpCallback.setShowLoading(false);
            RxVolley.post(a.w(), httpParamsBuild.getHttpParams(), httpCallback);

        }


    }

    /**
     * A non-empty DX_SDK_DIRECT_LOGIN in the SDK params overrides this call. Example: a configured
     * "0" still blocks a runtime directLogin true. With no config, a null customData or a missing
     * "directLogin" key does nothing; otherwise the value goes to HuosdkManager on the main
     * thread.
     */
    public void setDirectLogin(final CustomData customData) {
        Log.e(LOG_TAG, "setDirectLogin invoked");
        if (!TextUtils.isEmpty(SdkConstant.SDK_DIRECT_LOGIN)) {
            Log.e(LOG_TAG, "ignore setDirectLogin");
        } else if (customData != null && customData.contains("directLogin")) {
            final boolean directLogin = customData.getBoolean("directLogin");
            Log.e(LOG_TAG,"setDirectLogin:"+directLogin);
            MiriMex.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    HuosdkManager.getInstance().setDirectLogin(directLogin);
                }
            });
        }
    }

    /**
     * Ignores its argument and returns the same SdkConstant.HS_AGENT value that getOrderId
     * attaches as "agentgame".
     */
    public String getAgentGame(final CustomData customData){
        Log.e(LOG_TAG,"getAgentGame invoked");
        return SdkConstant.HS_AGENT;
    }

    /**
     * 是否支持某方法
     *
     * @param methodName
     * @return
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        boolean ret = false;
        Log.e(LOG_TAG, "isSupportMethod " + methodName);
        // getMethods covers every public method, inherited ones included, and only the name is
        // compared. "toString" therefore returns true even though invokeMethod can only call
        // methods taking a single CustomData.
        Method[] methods = this.getClass().getMethods();
        for (Method m : methods) {
            if (m.getName().equals(methodName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 方法调用
     *
     * @param methodName
     * @param data
     * @return
     */
    @Override
    public Object invokeMethod(String methodName, CustomData data) {
        Log.e(LOG_TAG, "invokeMethod " + methodName);
        Object ret = null;
        try {
            // Needs a public method with exactly one CustomData parameter, e.g. "getAgentGame"
            // returns HS_AGENT and void methods return null. A failed lookup or an exception
            // thrown by the target is printed, and null is returned, so a null result cannot tell
            // these cases apart.
            Method method = getClass().getMethod(methodName, CustomData.class);
            ret = method.invoke(this, data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
