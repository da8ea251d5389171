/*
 * Runs IMSSdk.initialization against the stub MAuthServer and checks what it leaves behind: on
 * success a registered device and the server's certificate and QR settings, for a wrong secret
 * MA1001 and no device, and for an unreachable server IE1019 plus a backup log file. That log then
 * reaches the server at the next successful start. Results come through a callback and are
 * collected with await.
 */
package cn.com.brivotia.mobile.android;

import static cn.com.brivotia.mobile.android.SdkTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.brivotia.mobile.android.result.Result;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.MAuthServer;

@RunWith(RobolectricTestRunner.class)
public class IMSSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MAuthServer server;

    @After
    public void stop() {
        // Null when a test never started a server of its own.
        if (server != null) server.stop();
    }

    @Test
    public void initializationRegistersTheDeviceAndKeepsTheServersSettings() throws Exception {
        server = SdkTesting.initialized(context);
        assertEquals("Android " + android.os.Build.VERSION.RELEASE, server.devices.get("device-1").get("deviceVersion"));
        assertTrue(IMSSdk.isCertAvailable());
        assertEquals("SM3withSM2", new IMSAction(context).getCertAlgorithm());
        assertEquals(256, new IMSAction(context).getCertKeyLength());
        assertEquals(60000, IMSSdk.getQRCodeExpireMillSeconds());
        assertTrue(IMSSdk.version().startsWith("3.0.12.0:InfosecMSSL"));
    }

    @Test
    public void aWrongAppSecretIsRefused() throws Exception {
        // Built by hand rather than through SdkTesting, so the secret sent can differ from the
        // registered one.
        server = new MAuthServer();
        server.apps.put("app1", "secret1");
        AtomicReference<Result> result = new AtomicReference<>();
        IMSSdk.initialization(context, server.host(), String.valueOf(server.port()), "app1", "wrong", "device-1", result::set);
        assertEquals("MA1001", await(result::get).getResultID());
        assertTrue(server.devices.isEmpty());
    }

    @Test
    public void aFailedStartIsLoggedAndTheLogReachesTheServerAtTheNextInitialization() throws Exception {
        // Started and then stopped, so its port is known and nothing listens on it.
        MAuthServer down = new MAuthServer();
        down.stop();
        AtomicReference<Result> result = new AtomicReference<>();
        IMSSdk.initialization(context, "127.0.0.1", String.valueOf(down.port()), "app1", "secret1", "device-1", result::set);
        assertEquals("IE1019", await(result::get).getResultID());
        File kept = new File(context.getCacheDir(), IMSSdk.BACKUP_LOG_FILE_NAME);
        // await waits for a non-null value, so the check maps false to null and keeps polling
        // until the file appears.
        assertTrue(await(() -> kept.exists() ? true : null));

        server = SdkTesting.initialized(context);
        // The failure line written by the earlier attempt shows up among the log lines the server
        // receives.
        assertTrue(await(() -> server.logs.stream().anyMatch(line -> line.contains("SDK初始化失败")) ? true : null));
    }
}
