/*
 * Robolectric tests of MiriMex.authCheck and of the decoded developer config. The authCheck helper
 * drains the AsyncTask serial executor and then the main looper, so the token stored on completion
 * can be read right after. Each test works on the MiriMex singleton directly and edits its config
 * maps to change one input at a time.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.server.PlatformServer;
import com.mirimex.framework.MiriMex;
import com.mirimex.verify.DxToken;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** authCheck, and the config that MiriMex reads at attach. No MainActivity starts here. */
@RunWith(RobolectricTestRunner.class)
public class AuthConfigTest {

    /** Runs authCheck and gives the token that it stores. */
    private static DxToken authCheck(String json) throws InterruptedException {
        DxToken before = MiriMex.getInstance().getTokenData();
        MiriMex.getInstance().authCheck(json);
        Harness.awaitAsyncTasks();
        shadowOf(Looper.getMainLooper()).idle();
        // DxVerify.auth never returns null, so a fresh DxToken is stored even when isSuc is false.
        // assertNotSame proves that a request actually finished.
        assertNotSame(before, MiriMex.getInstance().getTokenData());
        return MiriMex.getInstance().getTokenData();
    }

    @Test
    public void authCheckStoresWhatTheServerAnswers() throws Exception {
        String authUrl = Harness.shippedConfig("DX_AUTH_URL");
        assertEquals(authUrl, MiriMex.getInstance().getAuthURL());
        // The server takes the port of the shipped auth URL, so authCheck's post reaches it.
        PlatformServer server = new PlatformServer(URI.create(authUrl).getPort());
        try {
            // Per these asserts, the server accepts a body with uid and ts and refuses an empty
            // object.
            assertTrue(authCheck("{\"uid\":\"u1\",\"ts\":1}").isSuc());
            assertFalse(authCheck("{}").isSuc());
        } finally {
            server.stop();
        }
        // With the server stopped the post fails, and auth turns that into a token whose isSuc is
        // false.
        assertFalse(authCheck("{\"uid\":\"u1\"}").isSuc());
    }

    @Test
    public void withoutAnAuthUrlNothingIsSent() {
        // Putting null removes the key (CustomData.put), leaving MiriMex with no auth URL.
        MiriMex.getInstance().getDevelopInfo().put("DX_AUTH_URL", null);
        DxToken before = MiriMex.getInstance().getTokenData();
        assertFalse(MiriMex.getInstance().isAuth());
        MiriMex.getInstance().authCheck("{\"uid\":\"u1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The same token object is still stored, so no request ran and nothing replaced it.
        assertSame(before, MiriMex.getInstance().getTokenData());
    }

    @Test
    public void theDeveloperConfigIsDecodedAndTheManifestChannelWins() {
        MiriMex mex = MiriMex.getInstance();
        // These values are read from the Base64-decoded developer config asset.
        assertEquals(10086, mex.getAppID());
        assertEquals("5f7cfe177af0546b", mex.getAppKey());
        mex.getDevelopInfo().put("DX_CHANNEL", "3");
        // With both set, the manifest's 20 wins over the developer config's 3. Removing the
        // manifest entry lets the developer config's 3 through.
        assertEquals(20, mex.getCurrChannel());
        mex.getMetaData().remove("DX_CHANNEL");
        assertEquals(3, mex.getCurrChannel());
    }
}
