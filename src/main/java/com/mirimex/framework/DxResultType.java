/*
 * Result codes passed as resultType to listener onResult calls, so a listener's switch picks its
 * case by these values. Codes below 1000 are general ones. Each other group is numbered from its
 * plugin type in DxConstants times 1000: user 1001–1009, pay 2001, share 3001, push 4001–4002,
 * update 5001, ads from 6000 and channel pay 8001.
 */
package com.mirimex.framework;

public class DxResultType {
    // 初始化
    public static final int TYPE_DEFAULT = 0;
    /**
     * The default listener in MainActivity matches this code and reads a result of 0 as init
     * success.
     */
    public static final int TYPE_INIT = 1;

    // 认证(鉴权)
    public static final int TYPE_AUTH = 2;

    // 退出
    public static final int TYPE_EXIT = 3;

    // 暂停(其他平台化的暂停)
    public static final int TYPE_PAUSE = 4;



    /** 用户相关类型 */
    // 登入
    public static final int TYPE_LOGIN = 1001;
    // 登出
    public static final int TYPE_LOGOUT = 1002;
    // 切换账号
    public static final int TYPE_SWITCH_ACCOUNT = 1003;
    // 上传玩家信息
    public static final int TYPE_SUBMIT_USER_DATA = 1004;
    // 展示账户中心
    public static final int TYPE_SHOW_ACCOUNT_CENTER = 1005;
    // 查询用户信息
    public static final int TYPE_QUERY_USER_INFO = 1006;
    // 返回账户中心
    public static final int TYPE_BACK_ACCOUNT_CENTER = 1007;
    // 查询防沉迷
    public static final int TYPE_QUERY_ANTIADDICTION = 1008;
    // 实名注册
    public static final int TYPE_REALNAME_REGISTER = 1009;



    /** 支付相关类型 */
    // 支付
    public static final int TYPE_PAY = 2001;

    // 渠道支付
    public static final int TYPE_JFPAY = 8001;




    /** 分享相关类型 */
    public static final int TYPE_SHARE =3001;



    /** 推送 */
    public static final int TYPE_PUSH =4001;
    // 推送透传接收
    public static final int TYPE_PUSH_RECEIVE_MESSAGE = 4002;

    /** 更新 */
    public static final int TYPE_UPDATE =5001;

   /** 广告 */
    public static final int TYPE_AD_SPLASH =6000;    // 启动
    /**
     * The ad group uses its 6000 base itself, for splash, while the other groups begin at base
     * plus one.
     */
    public static final int TYPE_AD_NATIVE =6001;   // 原生本地
    public static final int TYPE_AD_BANNER =6002;   // 横幅
    public static final int TYPE_AD_INNER =6003;    // 游戏内连屏
    public static final int TYPE_AD_VIDEO =6004;    // 视频

}
