/*
 * Stand-in for RxVolley's callback (see RxVolley): the answer's body, or the HTTP status (-1 for a
 * network failure) and a message.
 */
package com.kymjs.rxvolley.client;

public abstract class HttpCallback {

    public void onSuccess(String t) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }
}
