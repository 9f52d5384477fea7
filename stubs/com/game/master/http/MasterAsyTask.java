// Stand-in for the host framework com.game.master, which is not in this repo (see README.md).
package com.game.master.http;

import android.os.Handler;
import android.os.Looper;

import com.game.master.callback.MasterHttpCallBack;
import com.game.master.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the host framework's HTTP task: a form POST on a background thread. The answer's
 * body goes to onResponse on the main thread; a failed connection or a status other than 200 goes
 * to onCancel.
 */
public class MasterAsyTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MasterAsyTask newInstance() {
        return new MasterAsyTask();
    }

    public void doPost(final String url, final Map<String, Object> params, final MasterHttpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String result = post(url, params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    LogUtil.e("请求失败：" + url + " " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCancel();
                        }
                    });
                }
            }
        }).start();
    }

    private static String post(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
