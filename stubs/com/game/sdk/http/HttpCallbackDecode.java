/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.util.d;
import com.google.gson.JsonParseException;
import com.kymjs.rxvolley.client.HttpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Turns the server's JSON answer into T (the subclass's type argument) and calls onDataSuccess;
 * an error answer, an answer that is not T's JSON, or a network failure calls onFailure.
 */
public abstract class HttpCallbackDecode<T> extends HttpCallback {

    private final Context context;
    private boolean showTs = true;

    public HttpCallbackDecode(Context context, String authkey) {
        this.context = context;
    }

    public abstract void onDataSuccess(T data);

    @Override
    public void onSuccess(String t) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data;
        try {
            data = d.a().fromJson(t, type);
        } catch (JsonParseException e) {
            onFailure("decode", e.getMessage());
            return;
        }
        onDataSuccess(data);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        onFailure(String.valueOf(errorNo), strMsg);
    }

    public void onFailure(String errorNo, String strMsg) {
        Log.e("HttpCallbackDecode", "request failed " + errorNo + ": " + strMsg);
        if (showTs && context != null) {
            Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Whether a failure is shown as a toast. */
    public void setShowTs(boolean showTs) {
        this.showTs = showTs;
    }

    /** The stand-in shows no loading dialog, so there is none to cancel. */
    public void setLoadingCancel(boolean loadingCancel) {
    }

    /** The stand-in shows no loading dialog. */
    public void setShowLoading(boolean showLoading) {
    }
}
