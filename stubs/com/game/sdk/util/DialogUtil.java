/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

public class DialogUtil {

    /** Shows a non-empty notice in a plain dialog over an activity that is still running. */
    public static void showNoticeDialog(Context context, String notice) {
        if (context instanceof Activity && !((Activity) context).isFinishing() && !TextUtils.isEmpty(notice)) {
            new AlertDialog.Builder(context).setMessage(notice).setPositiveButton("确定", null).show();
        }
    }
}
