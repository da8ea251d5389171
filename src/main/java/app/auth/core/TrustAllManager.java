/*
 * An X509 trust manager that checks server certificate chains against the platform's default trust
 * store. Client checks do nothing, and no accepted issuers are advertised. Each server check
 * builds a fresh default trust manager.
 */
package app.auth.core;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    public static TrustManager[] trustManagers;
    /**
     * One shared empty array is returned for every issuer query.
     */
    public static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {}

    /**
     * Validates the server chain against the platform's trusted CAs.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from the delegate propagates, so a rejected chain fails the TLS
        // handshake.
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return EMPTY_CERTIFICATES;
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted CAs.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory produces; any other trust manager
            // types are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Setup errors are wrapped so callers see them as a rejected certificate.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
