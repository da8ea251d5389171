/* okhttp3.internal.tls.CertificateChainCleaner under the name platform/AndroidPlatform gives it. */
package tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChainCleaner {
    /** The chain from the server's certificate to a trusted root. */
    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
