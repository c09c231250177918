/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.a;

/** Keeps the signed-in user's token. */
public class b {

    private static String token;

    public static void a(String userToken) {
        token = userToken;
    }
}
