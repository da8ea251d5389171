/*
 * okhttp3.internal.platform.Platform under the name platform/AndroidPlatform extends: the plain-JVM defaults
 * that an Android platform overrides.
 */
package platform;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import http.Protocol2;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.TrustRootIndex;
import tls.BasicCertificateChainCleaner;
import tls.CertificateChainCleaner;

public abstract class Platform {
    public static final Companion Companion = new Companion();

    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(buildTrustRootIndex(trustManager));
    }

    public TrustRootIndex buildTrustRootIndex(X509TrustManager trustManager) {
        return new BasicTrustRootIndex(trustManager.getAcceptedIssuers());
    }

    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<? extends Protocol2> protocols) {
    }

    public String getSelectedProtocol(SSLSocket sslSocket) {
        return null;
    }

    public boolean isCleartextTrafficPermitted2(String hostname) {
        return true;
    }

    public static final class Companion {
        public boolean isAndroid() {
            return "Dalvik".equals(System.getProperty("java.vm.name"));
        }
    }
}
