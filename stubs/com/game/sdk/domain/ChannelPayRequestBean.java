/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

public class ChannelPayRequestBean extends ChannelBaseRequestBean {

    private CustomPayParam hd_orderinfo;
    private RoleInfo hd_roleinfo;

    public void setHd_orderinfo(CustomPayParam hd_orderinfo) {
        this.hd_orderinfo = hd_orderinfo;
    }

    public void setHd_roleinfo(RoleInfo hd_roleinfo) {
        this.hd_roleinfo = hd_roleinfo;
    }
}
