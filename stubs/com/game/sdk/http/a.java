/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.http;

/** The platform server's addresses: a is the base URL, which DX_SDK_TEST_URL sets. */
public class a {

    public static String a = "";

    /** third-party login */
    public static String t() {
        return a + "user/thirdlogin";
    }

    /** channel-login verify */
    public static String u() {
        return a + "channel/verify";
    }

    /** channel order */
    public static String v() {
        return a + "channel/order";
    }

    /** order query */
    public static String w() {
        return a + "channel/query";
    }
}
