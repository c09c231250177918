/*
 * Passes the framework's user calls on to UCSDKManager. Constructing the plugin calls
 * UCSDKManager.init, so the manager is set up before login, logout, role submission or
 * verification results reach it. submitExtraData maps UserExtraData fields into SDKParams, and
 * onVerifyLogin forwards the verify_result string. Both report result code 4 through MiriMex when
 * their key is missing. isSupportMethod and invokeMethod expose the public methods by name through
 * reflection.
 */
package com.mirimex.plugin;

import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;

import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.DxResultType;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.IUserPlugin;
import com.mirimex.framework.UserExtraData;

import java.lang.reflect.Method;

public class UCSDKUserPlugin implements IUserPlugin {

    public static final String LOG_TAG = "UCSDKUserPlugin";

    public UCSDKUserPlugin() {
        Log.e(LOG_TAG, "init invoked");
        UCSDKManager.getInstance().init();
    }

    /**
     * 登录
     */
    @Override
    public void login(CustomData customData) {
        Log.e(LOG_TAG, "login invoked");
        // The customData argument is not read.
        UCSDKManager.getInstance().login();
    }

    /**
     * 登出
     */
    public void logout(CustomData customData) {
        Log.e(LOG_TAG, "logout invoked");
        // The customData argument is not read.
        UCSDKManager.getInstance().logout();
    }

    /**
     * 上传扩展数据
     */
    public void submitExtraData(CustomData customData) {
        Log.e(LOG_TAG, "submitExtraData invoked");
        // A null CustomData or a missing userExtraData key reports code 4 under
        // TYPE_SUBMIT_USER_DATA and skips the SDK call.
        if (customData != null && customData.contains("userExtraData")) {
            UserExtraData userExtraData = (UserExtraData) customData.get("userExtraData");
            Log.e(LOG_TAG, "userExtraData:" + userExtraData.toString());

            SDKParams params = new SDKParams();
            params.put("roleId", userExtraData.getRoleId());
            params.put("roleName", userExtraData.getRoleName());
            // roleLevel is boxed as a Long. roleCTime below is a fixed value that is not taken
            // from userExtraData.
            params.put("roleLevel", Long.valueOf(userExtraData.getRoleLevel()));
            params.put("roleCTime", Long.valueOf(1554048000));
            params.put("zoneId", userExtraData.getServerId());
            params.put("zoneName", userExtraData.getServerName());

            UCSDKManager.getInstance().submitRoleData(params);
        } else {
            MiriMex.getInstance().onBaseResult(new BaseResult(
                    DxConstants.PLUGIN_TYPE_USER,
                    DxResultType.TYPE_SUBMIT_USER_DATA,
                    4,
                    "参数错误"));
        }
    }

    /**
     * 供渠道服务器验证用的回调
     */
    public void onVerifyLogin(CustomData customData) {
        Log.e(LOG_TAG, "onVerifyLogin invoked");
        // A missing verify_result key reports code 4 under TYPE_LOGIN instead of calling
        // onVerifyResult.
        if (customData != null && customData.contains("verify_result")) {
            UCSDKManager.getInstance().onVerifyResult(customData.getString("verify_result"));
        } else {
            MiriMex.getInstance().onBaseResult(new BaseResult(
                    DxConstants.PLUGIN_TYPE_USER,
                    DxResultType.TYPE_LOGIN,
                    4,
                    "参数错误"));
        }

    }

    /**
     * 是否支持这个方法名
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        Log.e(LOG_TAG, "isSupportMethod " + methodName);
        // Uses the same name-only lookup as the pay plugin: any public method, including an
        // inherited one, counts as supported.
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
            // login, logout, submitExtraData and onVerifyLogin are all reachable here, since each
            // is public and takes one CustomData. A failure prints its trace and returns null.
            Method method = getClass().getMethod(methodName, CustomData.class);
            ret = method.invoke(this, customData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
