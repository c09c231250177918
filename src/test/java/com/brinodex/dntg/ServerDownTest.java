/*
 * With no platform server running, the activity still loads the game page, and its server config
 * stays null.
 */
package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mirimex.framework.MiriMex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No platform server runs here. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @Test
    public void appStartsWithoutTheServerConfig() throws Exception {
        MainActivity activity = Harness.start().get();
        assertEquals("https://game.example/index.html?platform=20", Harness.lastUrl(activity));
        // Waits out the config request, so null means it finished without a config rather than
        // still pending.
        Harness.awaitAsyncTasks();
        assertNull(MiriMex.getInstance().getServerConfig());
    }
}
