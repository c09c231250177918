/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.listener;

public interface OnInitSdkListener {

    void initSuccess(String msg, String data);

    void initError(String msg, String data);
}
