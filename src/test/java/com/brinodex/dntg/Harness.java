package com.brinodex.dntg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.game.server.PlatformServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the stand-in server and the app as it runs here, and waits on the main looper. */
final class Harness {

    private Harness() {
    }

    /** A value of the shipped developer config, decoded. */
    static String shippedConfig(String key) throws IOException {
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/assets/dx_developer_config.properties")) {
            config.load(in);
        }
        return new String(Base64.getDecoder().decode(config.getProperty(key)), StandardCharsets.UTF_8);
    }

    /** The stand-in server, on the port of the shipped config's DX_SDK_TEST_URL, around a test class. */
    static class Server extends ExternalResource {

        PlatformServer server;

        @Override
        protected void before() throws IOException {
            server = new PlatformServer(URI.create(shippedConfig("DX_SDK_TEST_URL")).getPort());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Waits until the AsyncTasks queued so far (MiriMex's server config and auth) have finished. */
    static void awaitAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(15, TimeUnit.SECONDS));
    }

    /** MainActivity, once the platform's init result has made it load its page. */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> lastUrl(controller.get()) != null);
        return controller;
    }

    static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    static String lastUrl(Activity activity) {
        WebView webView = view(activity, "webview");
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** What the page holds as androidApp. */
    static MainActivity page(Activity activity) {
        WebView webView = view(activity, "webview");
        return (MainActivity) shadowOf(webView).getJavascriptInterface("androidApp");
    }

    /** Runs the action, then the main looper until a toast shows, and gives the toast's text. */
    static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper, 100 ms of Robolectric's clock at a time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
