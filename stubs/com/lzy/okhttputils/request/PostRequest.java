// Small working replacement for the com.lzy.okhttputils HTTP library (not served): it POSTs the
// form fields with java.net off the main thread and answers the callback on the main looper.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class PostRequest {
    private final String url;
    private Map<String, String> params;
    private int connTimeOut;
    private int readTimeOut;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostRequest connTimeOut(long millis) {
        connTimeOut = (int) millis;
        return this;
    }

    public PostRequest readTimeOut(long millis) {
        readTimeOut = (int) millis;
        return this;
    }

    // HttpURLConnection has no write timeout of its own; the read timeout covers the answer.
    public PostRequest writeTimeOut(long millis) {
        return this;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each execute starts its own thread, whereas the library hands the call to OkHttp's
        // dispatcher pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = send();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private String send() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(connTimeOut);
            connection.setReadTimeout(readTimeOut);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            String body = new String(in.readAllBytes(), "UTF-8");
            in.close();
            return body;
        } finally {
            connection.disconnect();
        }
    }
}
