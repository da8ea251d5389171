package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.com.brivotia.mobile.android.result.Result;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import stub.MAuthServer;

/** A stub MAuthServer with app "app1" and user "alice", and the SDK initialized against it. */
public final class SdkTesting {
    public static MAuthServer initialized(Context context) throws Exception {
        MAuthServer server = new MAuthServer();
        server.apps.put("app1", "secret1");
        server.users.add("alice");
        AtomicReference<Result> result = new AtomicReference<>();
        IMSSdk.initialization(context, server.host(), String.valueOf(server.port()), "app1", "secret1", "device-1", result::set);
        assertEquals("000000", await(result::get).getResultID());
        return server;
    }

    /** Runs the main looper until the value is there (replies come from the network thread). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; value.get() == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }
}
