/*
 * Sends form-encoded POSTs to the server URL plus /api/ and a path, on a shared thread pool. It
 * reduces the JSON reply to either success with its data object or failure with a message. params
 * builds the ordered field map that callers pass to post, and request always puts app_id first.
 * Callbacks run on a pool thread, not on the UI thread.
 */
package com.galratro.core.server;

import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 联运服务端接口：表单 POST，应答 {"code":0,"msg":"...","data":{...}}
 */
public class ServerApi {
    /**
     * Cached pool: idle threads are reused, and a new thread starts whenever all are busy, so
     * concurrent requests do not wait for each other.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    /**
     * 由 键, 值, 键, 值 ... 组成请求参数
     */
    public static Map<String, String> params(String... keysAndValues) {
        // Arguments must come in pairs; an odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException. A repeated key keeps its first position but takes the
        // last value.
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * 在工作线程上请求，并在该线程上回调 data 或服务端的错误信息
     */
    public static void post(final String path, final Map<String, String> params,
                            final UnionCallBack<JSONObject> callBack) {
        // Network errors and non-JSON bodies both end in the same generic message; the detail goes
        // only to the log.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject response;
                try {
                    response = new JSONObject(request(path, params));
                } catch (IOException | JSONException e) {
                    LogUtil.e("request " + path + " failed: " + e);
                    callBack.onFailure("网络异常，请稍后重试");
                    return;
                }
                // A missing code counts as -1, which is a failure. Example: {"code":0} succeeds
                // with an empty object, and {"code":2,"msg":"m"} fails with "m".
                if (response.optInt("code", -1) == 0) {
                    JSONObject data = response.optJSONObject("data");
                    callBack.onSuccess(data == null ? new JSONObject() : data);
                } else {
                    callBack.onFailure(response.optString("msg"));
                }
            }
        });
    }

    private static String request(String path, Map<String, String> params) throws IOException {
        // Keys are written as given and values are URL-encoded. Example: app id A with
        // params("tel", "123") gives app_id=A&tel=123.
        StringBuilder body = new StringBuilder("app_id=" + encode(SdkInfo.getInstance().getAppId()));
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.append('&').append(param.getKey()).append('=').append(encode(param.getValue()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(SdkInfo.getInstance().getServerUrl()
                + "/api/" + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws IOException for HTTP error statuses, so those replies are
            // reported as network failures and their body is not read.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
