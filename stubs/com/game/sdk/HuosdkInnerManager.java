/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk;

import android.content.Context;

import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;

/** What the SDK holds while it runs: the context it was started with and the game's listeners. */
public class HuosdkInnerManager {

    /** The notice of the last login answer. */
    public static String a_3;

    private static HuosdkInnerManager instance;

    Context context;
    OnLoginListener loginListener;
    OnLogoutListener logoutListener;

    public static HuosdkInnerManager getInstance() {
        if (instance == null) {
            instance = new HuosdkInnerManager();
        }
        return instance;
    }

    public Context a() {
        return context;
    }

    public OnLoginListener k() {
        return loginListener;
    }
}
