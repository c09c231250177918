/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.util;

import com.google.gson.Gson;

/** The SDK's JSON helper: one Gson. */
public class d {

    private static final Gson GSON = new Gson();

    public static Gson a() {
        return GSON;
    }
}
