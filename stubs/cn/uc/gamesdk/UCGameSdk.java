/*
 * Stand-in for the UC channel SDK (sign-in and billing), with only the members the project calls.
 * Sign-in hands out a new session id, and the pay screen makes the order and closes without taking
 * money: whether it was paid is for the platform server to say. Events come later, posted to the
 * main looper, to every registered receiver.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";
    private static final String[] ROLE_KEYS = {"roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName"};

    private static UCGameSdk sdk;

    private final List<SDKEventReceiver> receivers = new ArrayList<>();
    private boolean ready = false;

    public static UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** Event 1 once ready, or event 2 without a game id. */
    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object gameParams = params == null ? null : params.get("gameParams");
        if (gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0) {
            new Handler(Looper.getMainLooper()).post(() -> {
                ready = true;
                deliver(1, null);
            });
        } else {
            post(2, "gameId missing");
        }
    }

    /** Event 4 with a new session id. */
    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(4, UUID.randomUUID().toString());
    }

    /** Event 13. */
    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(13, null);
    }

    /** Takes the role; roleLevel and roleCTime are Longs. */
    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        for (String key : ROLE_KEYS) {
            if (params == null || params.get(key) == null) {
                throw new IllegalArgumentException(key + " missing");
            }
        }
        if (!(params.get("roleLevel") instanceof Long) || !(params.get("roleCTime") instanceof Long)) {
            throw new IllegalArgumentException("roleLevel and roleCTime must be Long");
        }
        Log.i(TAG, "submitRoleData " + params);
    }

    /** Event 7 (order made), then event 8 (pay screen closed), each with the order. */
    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        check(activity);
        String amount = params == null ? null : (String) params.get("amount");
        String cpOrderId = params == null ? null : (String) params.get("cpOrderId");
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(cpOrderId)) {
            throw new IllegalArgumentException("amount and cpOrderId are needed");
        }
        OrderInfo order = new OrderInfo(cpOrderId, Float.parseFloat(amount), 0, "UC");
        post(7, order);
        post(8, order);
    }

    /** A confirm dialog: confirm is event 15, cancel event 16. */
    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> post(15, "退出游戏"))
                .setNegativeButton("取消", (dialog, which) -> post(16, "取消退出"))
                .setCancelable(false)
                .show();
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!ready) {
            throw new AliNotInitException();
        }
    }

    private void post(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(() -> deliver(event, arg));
    }

    private void deliver(int event, Object arg) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver, method.getParameterTypes().length == 1 ? new Object[]{arg} : new Object[0]);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "event " + event + " failed", e);
                }
            }
        }
    }
}
