/*
 * Stand-in for the platform SDK (sign-in and billing), with only the members the project calls.
 */
package com.game.sdk.domain;

/** A signed-in user, as the login listener gets it. */
public class LogincallBack {

    public String mem_id;
    public String user_token;
    public String login_mode;
    public ExtInfo extInfo;

    public LogincallBack(String mem_id, String user_token, ExtInfo extInfo) {
        this.mem_id = mem_id;
        this.user_token = user_token;
        this.extInfo = extInfo;
    }

    /** The profile that the login answer carries; what it lacks stays null. */
    public static class ExtInfo {

        public String openid;
        public String nickname;
        public String portrait;
        public String sex;
        public String city;
        public String province;
        public String country;
        public String year;

        public ExtInfo(LoginResultBean data) {
            openid = data.getOpenid();
            nickname = data.getNickname();
        }
    }
}
