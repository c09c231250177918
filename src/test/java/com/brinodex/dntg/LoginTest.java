/*
 * Robolectric tests of sign-in through the page's JavaScript bridge. They cover the UC channel
 * login verified by the platform server, a session the server refuses, the default plugin's
 * device-account login and logout. A second test covers UCSDKManager receiving a verify answer it
 * cannot parse. Each outcome is read from the WebView's last loaded URL. That URL is a javascript:
 * call carrying the user JSON after sign-in, and the home URL again after logout or a failed
 * verify.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.sdk.util.DeviceUtil;
import com.mirimex.framework.BaseResult;
import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.plugin.DxDefault;
import com.mirimex.plugin.UCSDKConstants;
import com.mirimex.plugin.UCSDKManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @ClassRule
    public static final Harness.Server SERVER = new Harness.Server();

    /** The user JSON handed to the page's callback "cb". */
    private static JSONObject pageUser(MainActivity activity) throws Exception {
        String js = Harness.lastUrl(activity);
        // The user JSON sits after ("cb", and before one closing character that substring drops.
        // For example, javascript:f)("cb",{"userID":"u"}) gives {"userID":"u"}.
        String call = ")(\"cb\",";
        assertTrue(js, js.startsWith("javascript:") && js.contains(call));
        return new JSONObject(js.substring(js.indexOf(call) + call.length(), js.length() - 1));
    }

    @Test
    public void pageSignsInThroughTheUcChannelAndThePlatformServer() throws Exception {
        MainActivity activity = Harness.start().get();
        String home = Harness.lastUrl(activity);
        MainActivity page = Harness.page(activity);

        page.login("cb");
        Harness.waitFor(() -> Harness.lastUrl(activity).startsWith("javascript:"));
        JSONObject user = pageUser(activity);
        // The channel login must have filled UC's accountId, and the page receives that same id as
        // userID.
        assertFalse(UCSDKConstants.accountId.isEmpty());
        assertEquals(UCSDKConstants.accountId, user.getString("userID"));
        assertEquals(36, user.getString("token").length());
        // The page also gets the device id from the SDK's DeviceUtil as imei.
        assertEquals(DeviceUtil.getDeviceId(activity), user.getString("imei"));

        // the UC user plugin has no switchAccount: nothing happens
        String signedIn = Harness.lastUrl(activity);
        page.switchAccount();
        // One second of looper time without a new URL shows switchAccount queued nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(signedIn, Harness.lastUrl(activity));

        // a session the server does not verify
        CustomData badSession = new CustomData();
        // A session with an empty sid, which the server refuses; the page returns home and a toast
        // shows.
        badSession.put("channel_data", "{\"sid\":\"\"}");
        DxDefault.getInstance().invokeMethod("verifyLogin", badSession);
        Harness.waitFor(() -> home.equals(Harness.lastUrl(activity)));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());

        // the default plugin signs in the device's own account
        DxDefault.getInstance().login();
        Harness.waitFor(() -> Harness.lastUrl(activity).startsWith("javascript:"));
        // The default plugin's login gives the device id as userID, in place of a UC account id.
        assertEquals(DeviceUtil.getDeviceId(activity), pageUser(activity).getString("userID"));

        page.logout();
        // After logout the page is sent back to the URL it first loaded.
        Harness.waitFor(() -> home.equals(Harness.lastUrl(activity)));
    }

    @Test
    public void verifyResultThatIsEmptyOrNotJsonIsABadParameter() {
        List<BaseResult> results = new ArrayList<>();
        MiriMex.getInstance().setBaseResultListener(results::add);
        // An empty answer and a cut-off JSON text each report one result, type 1001 with code 4,
        // bad parameters per BaseResult.
        UCSDKManager.getInstance().onVerifyResult("");
        UCSDKManager.getInstance().onVerifyResult("{accountId");
        assertEquals(2, results.size());
        for (BaseResult result : results) {
            assertEquals(1001, result.getType());
            assertEquals(4, result.getCode());
        }
    }
}
