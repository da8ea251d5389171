/*
 * Stand-in for the infosec IMS SDK's default network layer (vendor code, not served), over OkHttp:
 * form POSTs to http://host:port (or the host's own scheme). Each request carries "appid" and a
 * "sign", HMAC-SM3 under the app secret of the sorted "key=value" pairs joined by '&'; a reply that
 * reports success carries the same over its other fields. Replies reach the callback on the main
 * thread.
 */
package cn.com.brivotia.mobile.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.net.NetworkInterface;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONObject;

public class IMSDefaultNetworkImpl implements NetworkInterface {
    private final String host;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public IMSDefaultNetworkImpl(Context context, String host, String port) {
        this(context, host, port, new OkHttpClient());
    }

    /** Over a client of the caller's, e.g. one from OkHttpHelper that trusts the server's certificate. */
    public IMSDefaultNetworkImpl(Context context, String host, String port, OkHttpClient client) {
        String base = host.contains("://") ? host : "http://" + host;
        this.host = TextUtils.isEmpty(port) ? base : base + ":" + port;
        this.client = client;
    }

    @Override
    public void httpPost(String path, Map<String, String> params, final NetworkCallback<JSONObject> callback) {
        Map<String, String> fields = new TreeMap<>(params);
        fields.put("appid", String.valueOf(IMSSdk.appIDentifier));
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) form.add(field.getKey(), String.valueOf(field.getValue()));
        form.add("sign", sign(fields, IMSSdk.appSecretKey));
        client.newCall(new Request.Builder().url(host + path).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onFailed(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    JSONObject reply = new JSONObject(r.body().string());
                    main.post(() -> callback.onSucceed(reply));
                } catch (Exception e) {
                    main.post(() -> callback.onFailed(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    @Override
    public void setTimeout(int millis) {
        client = client.newBuilder().callTimeout(millis, TimeUnit.MILLISECONDS).build();
    }

    @Override
    public String getExactHost() {
        return host;
    }

    /** A reply's sign under this app's secret, over its fields other than "sign". */
    public static String sign(JSONObject reply) {
        Map<String, String> fields = new TreeMap<>();
        for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!"sign".equals(key)) fields.put(key, reply.optString(key));
        }
        return sign(fields, IMSSdk.appSecretKey);
    }

    public static String sign(Map<String, String> fields, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(String.valueOf(secret).getBytes(StandardCharsets.UTF_8)));
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        mac.update(bytes, 0, bytes.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return Hex.toHexString(out);
    }
}
