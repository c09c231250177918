/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.listener;

public interface OnLogoutListener {

    void logoutSuccess(int type, String msg, String data);

    void logoutError(int type, String msg, String data);
}
