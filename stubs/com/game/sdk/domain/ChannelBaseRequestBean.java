/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

/** A request to the platform server that carries the channel's own data as JSON text. */
public class ChannelBaseRequestBean {

    private String channel_data;

    public void setChannel_data(String channel_data) {
        this.channel_data = channel_data;
    }
}
