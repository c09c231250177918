/*
 * Robolectric test that starts MainActivity while Harness.Server keeps a local PlatformServer up
 * for the class. It checks that the page URL carries the channel as platform and that the start
 * image hides once the WebView client reports the page finished. It also checks that MiriMex's
 * server config, fetched in the background, holds the app, channel and package values.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.mirimex.framework.CustomData;
import com.mirimex.framework.MiriMex;
import com.mirimex.plugin.UCSDKConstants;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @ClassRule
    public static final Harness.Server SERVER = new Harness.Server();

    @Test
    public void startLoadsThePageOfTheChannelAndFetchesTheServerConfig() {
        MainActivity activity = Harness.start().get();
        String url = Harness.lastUrl(activity);
        System.out.println("The page loads " + url);
        // 20 is the manifest's channel; AuthConfigTest shows the manifest value wins over the
        // developer config.
        assertEquals("https://game.example/index.html?platform=20", url);

        View startImg = Harness.view(activity, "startImg");
        assertEquals(View.VISIBLE, startImg.getVisibility());
        WebView webView = Harness.view(activity, "webview");
        // Robolectric does not run page loads, so the test calls onPageFinished itself to make the
        // activity hide the start image.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertEquals(View.GONE, startImg.getVisibility());

        // The config comes from a background request, so the main looper runs until it is set.
        Harness.waitFor(() -> MiriMex.getInstance().getServerConfig() != null);
        CustomData config = MiriMex.getInstance().getServerConfig();
        assertEquals("10086", config.getString("appId"));
        assertEquals("20", config.getString("cnlId"));
        assertEquals("com.brinodex.dntg", config.getString("pkgName"));
        // the manifest's application proxy handed the UC game id on
        assertEquals(1234567, UCSDKConstants.UCSDK_GAME_ID);
    }
}
