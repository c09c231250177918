/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

/** The platform server's answer to a channel request: status "1" is success. */
public class ChannelBaseResultBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
