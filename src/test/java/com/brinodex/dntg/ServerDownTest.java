package com.brinodex.dntg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.mirimex.framework.MiriMex;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
        // a task queued behind the server-config task runs once it has finished
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(15, TimeUnit.SECONDS));
        assertNull(MiriMex.getInstance().getServerConfig());
    }
}
