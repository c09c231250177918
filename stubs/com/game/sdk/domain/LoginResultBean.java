/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

/** The platform server's answer to a login. */
public class LoginResultBean {

    private String mem_id;
    private String openid;
    private String nickname;
    private String cp_user_token;
    private String notice;

    public String getMem_id() {
        return mem_id;
    }

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getNotice() {
        return notice;
    }

    String getOpenid() {
        return openid;
    }

    String getNickname() {
        return nickname;
    }
}
