/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk;

/** Settings that the default plugin copies in from the developer config. */
public class SdkConstant {

    public static String SDK_CHANNEL_ID = "0";
    public static String FROM = "";
    public static boolean SDK_DEBUG = false;
    public static boolean SDK_TEST = false;
    public static boolean SDK_PAY_SWITCH = false;
    public static String SDK_DIRECT_LOGIN = "";
    public static String SHOW_INDENTIFY = "";
    public static String SHOW_INVITATION = "";
    public static boolean SDK_FLOAT_SHOW = false;
    /** The agent (sub-channel) this build was made for; none here. */
    public static String HS_AGENT = "";
}
