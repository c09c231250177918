/*
 * Hosts the game page in a full-screen WebView and connects it to the MiriMex SDK. onCreate sets
 * up the layout and starts SDK init. The page is loaded only when the default listener reports
 * that init succeeded, with the channel number added to the address, and the splash image is
 * hidden once a page finishes loading. Page script calls the androidApp methods to log in, log
 * out, switch account, report role data and pay. The results come back through the user and pay
 * listeners, which call a named JS function, reload the page or show a toast.
 */
package com.brinodex.dntg;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.DxConstants;
import com.mirimex.framework.DxResultType;
import com.mirimex.framework.MiriMex;
import com.mirimex.framework.MiriMexListener;
import com.mirimex.framework.DxUserInfo;
import com.mirimex.framework.PayParams;
import com.mirimex.framework.UserExtraData;
import com.mirimex.plugin.DxDefault;
import com.mirimex.plugin.DxGame;
import com.mirimex.plugin.DxPay;
import com.mirimex.plugin.DxUser;
import com.game.sdk.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Start page address. Once init succeeds it is replaced by the same page with a platform
     * query, and that value is reloaded after logout, account switch or a failed login.
     */
    public String url = "https://game.example/index.html";// 加载网页
    private ImageView startImg;
    private WebView webView;

    /**
     * Dotted name of the page function that receives login data. It stays empty until the page
     * calls login().
     */
    public String loginCallback="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every lifecycle override below calls super first, then passes the same arguments to the
        // SDK. Together they cover each hook that DxActivityCallback declares.
        MiriMex.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the status bar through the decor view's system UI flags. It runs once, right after
     * setContentView in onCreate.
     */
    private void fullScreen(){
        //全屏api
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Exposes this activity to page script as window.androidApp. On API 17 and later, only
        // methods marked @JavascriptInterface can be called. This setup runs only from the
        // init-success branch, so the page never loads if init fails.
        webView.addJavascriptInterface(this, "androidApp");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Loaded last so the clients and settings above already apply to the first load.
        webView.loadUrl(url);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished load, including the reloads after logout or switch. Hiding
            // a view that is already gone changes nothing.
            startImg.setVisibility(View.GONE);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //输入法抬高屏幕
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Layout and view ids are looked up by name at runtime instead of through R, and
        // getIdentifier gives 0 for a missing name. requestWindowFeature above has to come before
        // setContentView, because Android throws if a window feature is requested after content is
        // set.
        int activityId = getResources().getIdentifier("activity_main", "layout", getPackageName());
        setContentView(activityId);
        fullScreen();//全面屏api

        int startImgId = getResources().getIdentifier("startImg", "id", getPackageName());
        startImg = findViewById(startImgId);
        int webId = getResources().getIdentifier("webview", "id", getPackageName());
        webView = findViewById(webId);

        // 初始化
        MiriMex.getInstance().init(this);
        // Listeners are attached right after init is started, and the init result drives the first
        // page load.
        addListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MiriMex.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MiriMex.getInstance().onDestroy();
        // The SDK is told first. Then the view is destroyed and the field cleared, so the activity
        // no longer holds it.
        webView.destroy();
        webView =null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MiriMex.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MiriMex.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MiriMex.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MiriMex.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        MiriMex.getInstance().onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MiriMex.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MiriMex.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MiriMex.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MiriMex.getInstance().onStop();
    }


    /**
     * Registers one listener each on the default, user and pay plugins. In each of them a result
     * of 0 means success, and msg is the text shown in toasts.
     */
    private void addListener() {
        // 初始化结果监听
        DxDefault.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int resultType, int result, String msg, CustomData customData) {
                switch (resultType) {
                    case DxResultType.TYPE_INIT :
                        if (result == 0) {
                            Log.e( "","MiriMex init success");
                            int channel = MiriMex.getInstance().getCurrChannel();
                            // Example: channel 12 gives index.html?platform=12, and every later
                            // reload uses this address.
                            url ="https://game.example/index.html?platform="+channel;
                            initWebView();
                        }else {
                            // On init failure nothing is loaded and the splash image stays
                            // visible.
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        // 登录,登出,切换账号结果监听
        DxUser.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int resultType, int result, String msg, CustomData customData) {
                switch (resultType) {
                    case DxResultType.TYPE_LOGIN :
                        DxUserInfo userInfo = DxUserInfo.fromCustomData(customData);
                        // A missing user object is treated as a failed login even when result is
                        // 0.
                        if (result == 0 && userInfo != null) {
                            Log.e( "",userInfo.toString());
                            JSONObject resultJson =new JSONObject();
                            try {
                                resultJson.put("userID",userInfo.userId);
                                resultJson.put("token",userInfo.userToken);
                                // If a put throws, the object keeps the fields added before it and
                                // is still sent.
                                resultJson.put("imei",DeviceUtil.getDeviceId(MainActivity.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Calls the page function whose dotted name login() stored, passing
                            // the JSON as its argument. quote() turns the name into a JS string
                            // literal, and the script splits it on dots and walks down from
                            // window, keeping each parent in o. Example: 'game.onLogin' ends with
                            // o=window.game and f=window.game.onLogin, then runs
                            // f.call(window.game, data), so the function gets its owner as this.
                            webView.loadUrl( "javascript:(function(n,d){var o=window,f=window,p=n.split('.');for(var i=0;i<p.length;i++){o=f;f=f[p[i]];}f.call(o,d);})("+JSONObject.quote(loginCallback)+","+resultJson.toString()+")");

                        }else {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();

                            //娱乐助手登录取消后，打开web主页面

                            webView.loadUrl(url);
                        }
                        break;
                    case DxResultType.TYPE_LOGOUT :
                        if (result == 0) {
                            // A successful logout reloads the start page, which restarts the game
                            // in the view.
                            webView.loadUrl(url);
                        }else {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case DxResultType.TYPE_SWITCH_ACCOUNT :
                        if (result == 0) {
                            // Same reload as logout, so the page starts over under the new
                            // account.
                            webView.loadUrl(url);
                        }else {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        Log.e( "", msg);
                        break;
                }
            }
        });
        // 支付结果监听
        DxPay.getInstance().setListener(new MiriMexListener() {
            @Override
            public void onResult(int resultType, int result, String msg, CustomData customData) {
                switch (resultType) {
                    case DxResultType.TYPE_PAY :
                        // Success and failure both only show the SDK's message, and the page is
                        // not told the outcome.
                        if (result == 0) {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        Toast.makeText(MiriMex.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        MiriMex.getInstance().onBackPressed();
        if(MiriMex.getInstance().isLoadedPlugin(DxConstants.PLUGIN_TYPE_GAME)){
            DxGame.getInstance().exitGame();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(MiriMex.getInstance().getContext());
            builder.setTitle("提示");
            builder.setMessage("是否退出游戏？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DxGame.getInstance().exitGame();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

    }

    //JS调用登录
    @JavascriptInterface
    public void login(String callback){
        //js端的回调
        this.loginCallback=callback;

        // Runs on the WebView's bridge thread, not the UI thread. The callback name is stored
        // before login starts because the result arrives later, in the user listener's TYPE_LOGIN
        // case. A second call before that result replaces the name.
        DxUser.getInstance().setDirectLogin(true);
        DxUser.getInstance().login();

    }

    //JS调用登出
    @JavascriptInterface
    public void logout( ) {
        // The result comes back as TYPE_LOGOUT, and on success the page reloads.
        DxUser.getInstance().logout();
    }

    //JS调用切换账号
    @JavascriptInterface
    public void switchAccount( ) {
        // The result comes back as TYPE_SWITCH_ACCOUNT, and on success the page reloads.
        DxUser.getInstance().switchAccount();
    }

    //JS调用提交用户数据
    @JavascriptInterface
    public void savePlayerInfo(int extraType, String _serverId, String _serverName, String _roleId, String _roleName, String _rolePartyId, String _rolePartyName, int _roleLevel, int _roleVip, float _roleBalance){
        // Fills the single shared roleInfo, creating it on first use, and submits it with the
        // caller's extraType. The same object is later attached to pay parameters, so its fields
        // reflect the most recent role call.
        if(roleInfo ==null){
            roleInfo =new UserExtraData();
        }
        roleInfo.setDataType(extraType);
        roleInfo.setRolePartyId(_rolePartyId);
        roleInfo.setRolePartyName(_rolePartyName);
        roleInfo.setRoleBalance(_roleBalance);
        roleInfo.setRoleId(_roleId);
        roleInfo.setRoleLevel(_roleLevel);
        roleInfo.setRoleName(_roleName);
        roleInfo.setRoleVip(_roleVip);
        roleInfo.setServerId(_serverId);
        roleInfo.setServerName(_serverName);
        DxUser.getInstance().submitExtraData(roleInfo);
    }

    //JS调用设置玩家角色
    @JavascriptInterface
    public void setRoleInfo( String _serverId, String _serverName, String _roleId, String _roleName, String _rolePartyId, String _rolePartyName, int _roleLevel, int _roleVip, float _roleBalance){
        if(roleInfo ==null){
            roleInfo =new UserExtraData();
        }
        // Sets the same fields as savePlayerInfo, but the type is fixed at 1 and nothing is
        // submitted. It only updates roleInfo for later pay parameters.
        roleInfo.setDataType(1);
        roleInfo.setRolePartyId(_rolePartyId);
        roleInfo.setRolePartyName(_rolePartyName);
        roleInfo.setRoleBalance(_roleBalance);
        roleInfo.setRoleId(_roleId);
        roleInfo.setRoleLevel(_roleLevel);
        roleInfo.setRoleName(_roleName);
        roleInfo.setRoleVip(_roleVip);
        roleInfo.setServerId(_serverId);
        roleInfo.setServerName(_serverName);

    }

    //JS调用设置登出回调
    @JavascriptInterface
    public void setLogoutCallback( String callback) {
        this.logoutCallback=callback;
    }

    public String logoutCallback="";


    /**
     * Created on the first setCustomPayParam call and then reused. pay() sends whatever was last
     * set, so setCustomPayParam must run before pay().
     */
    private PayParams payParam;
    /**
     * Shared by savePlayerInfo, setRoleInfo and setCustomPayParam. It is null until one of the
     * first two runs.
     */
    private UserExtraData roleInfo;

    //JS调用设置自定义支付参数
    @JavascriptInterface
    public void setCustomPayParam( String _orderId, float _price, int _count, String _productId, String _productName,String _productDesc, int _exchangeRate, String _currencyName, String _extension) {
        if(payParam ==null){
            payParam =new PayParams();
        }
        payParam.setOrderId(_orderId);
        payParam.setPrice(_price);
        payParam.setCount(_count);
        payParam.setProductId(_productId);
        payParam.setProductName(_productName);
        payParam.setProductDesc(_productDesc);
        payParam.setExchangeRate(_exchangeRate);
        payParam.setCurrencyName(_currencyName);
        payParam.setExtension(_extension);
        // Attaches roleInfo as it is now, which is null if no role call has been made yet.
        payParam.setRoleInfo(roleInfo);
    }

    //JS调用支付
    @JavascriptInterface
    public void pay() {
        // The outcome comes back through the pay listener as a toast.
        DxPay.getInstance().pay(payParam);
    }

}
