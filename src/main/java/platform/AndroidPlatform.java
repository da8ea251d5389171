/*
 * An okhttp Platform for Android that hands TLS setup and the reading of the negotiated protocol
 * to the first socket adapter that matches a given SSLSocket. The constructor builds the candidate
 * adapters once, in priority order, and keeps only those that report support.
 * configureTlsExtensions and getSelectedProtocol then scan that list in the same order, so the
 * earliest match wins. Certificate chain cleaning prefers the platform's
 * X509TrustManagerExtensions and falls back to okhttp's basic cleaner; cleartext checks are left
 * to NetworkSecurityPolicy.
 */
package platform;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.CertificateChainCleaner;

public final class AndroidPlatform extends Platform {
    /**
     * True only when okhttp detects Android and the API level is 29 or later.
     */
    public static final boolean isSupported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
    /**
     * Fixed at construction, in priority order: the API 29 adapter if one was made, then the
     * deferred Play provider, Conscrypt and BouncyCastle adapters.
     */
    public final List<SocketAdapter> socketAdapters;

    public AndroidPlatform() {
        SocketAdapter[] candidates = new SocketAdapter[4];
        // The built-in adapter is made only on a Dalvik VM at API 29 or later; otherwise the slot
        // stays null and filterNotNull drops it.
        candidates[0] = Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name")) && Build.VERSION.SDK_INT >= 29
                ? new Android10SocketAdapter() : null;
        // Each deferred adapter wraps a factory and sits after the built-in adapter, so the
        // built-in one is tried first when both match a socket.
        candidates[1] = new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory());
        candidates[2] = new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory());
        candidates[3] = new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory());
        List list = ArraysKt.filterNotNull(candidates);
        // Only adapters supported on this device are kept.
        ArrayList<SocketAdapter> supported = new ArrayList<>();
        for (Object candidate : list) {
            SocketAdapter adapter = (SocketAdapter) candidate;
            if (adapter.isSupported()) {
                supported.add(adapter);
            }
        }
        socketAdapters = supported;
    }

    @Override
    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        CertificateChainCleaner cleaner = null;
        X509TrustManagerExtensions extensions = null;
        try {
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            // Trust manager does not support certificate chain cleaning.
        }
        if (extensions != null) {
            cleaner = new AndroidCertificateChainCleaner(trustManager, extensions);
        }
        // With no extensions, falls back to a BasicCertificateChainCleaner that uses a trust root
        // index built from the same trust manager.
        return cleaner == null ? new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager)) : cleaner;
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        Intrinsics.checkNotNullParameter(protocols, "protocols");
        // No TLS extensions if the socket class is custom.
        SocketAdapter match = null;
        for (SocketAdapter adapter : socketAdapters) {
            if (adapter.matchesSocket(sslSocket)) {
                match = adapter;
                break;
            }
        }
        if (match != null) {
            match.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    /**
     * Returns null when no adapter matches the socket.
     */
    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        SocketAdapter match = null;
        for (SocketAdapter adapter : socketAdapters) {
            if (adapter.matchesSocket(sslSocket)) {
                match = adapter;
                break;
            }
        }
        return match != null ? match.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean isCleartextTrafficPermitted(String hostname) {
        Intrinsics.checkNotNullParameter(hostname, "hostname");
        // The answer is given per host, from the app's network security configuration.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
