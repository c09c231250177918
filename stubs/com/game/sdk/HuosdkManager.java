/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 * Its sign-in is a plain one with the device's own account, and its billing answers unpaid unless
 * a test's own call approves payments. Every answer comes later, posted to the main looper.
 */
package com.game.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginResultBean;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.game.sdk.util.DeviceUtil;

import java.util.UUID;

public class HuosdkManager {

    private static HuosdkManager instance;

    private final HuosdkInnerManager inner = HuosdkInnerManager.getInstance();
    private boolean paymentsApproved = false;

    public static HuosdkManager getInstance() {
        if (instance == null) {
            instance = new HuosdkManager();
        }
        return instance;
    }

    private void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void initSdk(Context context, final OnInitSdkListener listener) {
        inner.context = context;
        later(() -> listener.initSuccess("初始化成功", ""));
    }

    public void addLoginListener(OnLoginListener listener) {
        inner.loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        inner.logoutListener = listener;
    }

    /** There is no login screen here to skip: every login signs in at once. */
    public void setDirectLogin(boolean directLogin) {
    }

    /** Signs in with the device's own account and a fresh token. */
    public void showLogin(boolean isShowQuikLogin) {
        later(() -> {
            if (inner.loginListener != null && inner.context != null) {
                LogincallBack user = new LogincallBack(DeviceUtil.getDeviceId(inner.context),
                        UUID.randomUUID().toString(), new LogincallBack.ExtInfo(new LoginResultBean()));
                user.login_mode = "device";
                inner.loginListener.loginSuccess(user);
            }
        });
    }

    public void logout() {
        later(() -> {
            if (inner.logoutListener != null) {
                inner.logoutListener.logoutSuccess(1, "退出成功", "");
            }
        });
    }

    public void switchAccount() {
        logout();
        showLogin(true);
    }

    /** Drops the context and the listeners. */
    public void recycle() {
        inner.context = null;
        inner.loginListener = null;
        inner.logoutListener = null;
    }

    public void setRoleInfo(final RoleInfo roleInfo, final SubmitRoleInfoCallBack callBack) {
        later(() -> {
            if (roleInfo != null && !TextUtils.isEmpty(roleInfo.getRole_id())) {
                callBack.submitSuccess();
            } else {
                callBack.submitFail("role_id missing");
            }
        });
    }

    /** Unpaid unless a test's own call approved payments; then paid with the product's price. */
    public void showPay(final CustomPayParam payParam, final OnPaymentListener listener) {
        later(() -> {
            if (paymentsApproved) {
                listener.paymentSuccess(new PaymentCallbackInfo(payParam.getProduct_price()));
            } else {
                listener.paymentError(new PaymentErrorMsg("unpaid"));
            }
        });
    }

    /** For tests only: makes showPay answer paid. */
    public void approvePayments(boolean approved) {
        paymentsApproved = approved;
    }
}
