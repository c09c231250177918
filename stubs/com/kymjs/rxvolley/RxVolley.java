/*
 * Stand-in for the RxVolley HTTP client, which no registry here serves: a small working
 * replacement with only what the project calls. post() really sends the form POST, on a
 * background thread, and hands the answer or the failure to the callback on the main thread.
 */
package com.kymjs.rxvolley;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class RxVolley {

    public static void post(final String url, final HttpParams params, final HttpCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            int status = -1;
            String body;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(params.encode().getBytes(StandardCharsets.UTF_8));
                }
                status = conn.getResponseCode();
                try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    body = read(in);
                }
                conn.disconnect();
            } catch (IOException | RuntimeException e) {
                body = e.toString();
            }
            final int code = status;
            final String answer = body;
            main.post(() -> {
                if (code / 100 == 2) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFailure(code, answer);
                }
            });
        }, "RxVolley");
        worker.setDaemon(true);
        worker.start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString("UTF-8");
    }
}
