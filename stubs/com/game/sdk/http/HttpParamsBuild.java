/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.http;

import com.kymjs.rxvolley.client.HttpParams;

/** A request's JSON, sent as the plain form field "data" (no encryption here). */
public class HttpParamsBuild {

    private final HttpParams httpParams = new HttpParams();

    public HttpParamsBuild(String json) {
        httpParams.put("data", json);
    }

    public HttpParams getHttpParams() {
        return httpParams;
    }

    /** Nothing is encrypted here, so there is no key to hand to the callback. */
    public String getAuthkey() {
        return "";
    }
}
