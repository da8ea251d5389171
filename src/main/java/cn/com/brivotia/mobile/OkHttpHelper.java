/*
 * Builds OkHttp client builders whose TLS setup follows one of two SSL_PROTOCOL paths: GJ uses the
 * platform SSLContext and GM uses SSLContextImpl. Callers first set state through the chaining
 * trustCerts and clientCerts setters, then call createBuilder, which gets the socket factory from
 * createSSLSocketFactory and the matching connection specs from getConnectionSpecs. Both factory
 * paths read the same Base64 trust certificates. The client PKCS12 files are opened only when
 * their path and password fields are non-empty. The static block registers the provider that the
 * GM path asks for by name, before any instance is used.
 */
package cn.com.brivotia.mobile;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.jce.provider.InfosecProvider;
import cn.com.brivotia.jce.provider.JCESM2PrivateKey;
import cn.com.brivotia.mobile.gm.tls.SSLContextImpl;
import cn.com.brivotia.mobile.gm.tls.SSLSocketFactoryImpl;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

public class OkHttpHelper {

    static {
        InfosecProvider infosecProvider = new InfosecProvider();
        // Security.insertProviderAt appends the provider at the end of the list when 99 exceeds
        // the number of installed providers, and does nothing if a provider with the same name is
        // already installed, so it normally lands at low priority.
        Security.insertProviderAt(infosecProvider, 99);
    }

    /**
     * Base64 (no line wrapping) encodings of X.509 certificates; must be non-null before a factory
     * is created, because both paths iterate over it.
     */
    private String[] trustCerts;

    /**
     * Path and passwords of the PKCS12 file holding the signing key; these three are the only
     * client fields the GJ path reads.
     */
    private String signPFXPath;
    private String signPFXPasswd;
    private String signKeyPasswd;

    /**
     * Path and passwords of the PKCS12 file holding the encryption key; only the GM path reads
     * them, and only when all six client fields are non-empty.
     */
    private String encPFXPath;
    private String encPFXPasswd;
    private String encKeyPasswd;

    /**
     * Builds the GJ factory: a platform TLS context that trusts the given certificates plus the
     * device CA store, and offers a client key only when the sign fields are set.
     */
    private SSLSocketFactory createGJSSLSocketFactory() throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException, UnrecoverableKeyException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        KeyStore trustKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty store that is then filled in memory.
        trustKeyStore.load(null);

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        for (int i = 0; i < trustCerts.length; i++) {
            byte[] bytes = Base64.decode(trustCerts[i], Base64.NO_WRAP);
            X509Certificate certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bytes));
            // Aliases are CACert0, CACert1 and so on by array index, so no two given certificates
            // overwrite each other.
            trustKeyStore.setCertificateEntry("CACert" + i, certificate);
        }

        // Every certificate in the device CA store is added under its own alias, so the given
        // certificates extend system trust rather than replace it.
        KeyStore ks = KeyStore.getInstance("AndroidCAStore");
        ks.load(null);
        Enumeration<String> enumeration1 = ks.aliases();
        while (enumeration1.hasMoreElements()) {
            String alias = enumeration1.nextElement();
            trustKeyStore.setCertificateEntry(alias, ks.getCertificate(alias));
        }

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        trustManagerFactory.init(trustKeyStore);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        // An empty array means no client certificate is offered; it stays empty if any sign field
        // is empty or if the PKCS12 load throws, since that exception is only printed.
        KeyManager[] keyManagers = new KeyManager[0];
        if(!TextUtils.isEmpty(signPFXPath) && !TextUtils.isEmpty(signPFXPasswd) && !TextUtils.isEmpty(signKeyPasswd)){
            try {
                String keyStoreType = "PKCS12";

                KeyStore clientKeyStore = KeyStore.getInstance(keyStoreType);
                FileInputStream clientIn = new FileInputStream(signPFXPath);
                clientKeyStore.load(clientIn, signPFXPasswd.toCharArray());
                // signPFXPasswd opens the file and signKeyPasswd recovers the private key inside
                // it, which is why all three fields must be set.
                keyManagerFactory.init(clientKeyStore, signKeyPasswd.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (Exception e) {
                e.printStackTrace();
                //ignore
            }
        }

        sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), SecureRandom.getInstance( "SHA1PRNG"));
        return sslContext.getSocketFactory();
    }

    /**
     * Builds the GM factory on SSLContextImpl: a trust store of the given certificates, plus
     * separate sign and enc key stores only when all six client fields are non-empty; otherwise no
     * client stores are set.
     */
    private SSLSocketFactoryImpl createGMSSLSocketFactory() throws CertificateException, NoSuchProviderException, KeyStoreException, IOException, NoSuchAlgorithmException, UnrecoverableKeyException {
        SSLContextImpl sslContext = new SSLContextImpl();
        // trust store
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "INFOSEC");
        X509Certificate[] certificates = new X509Certificate[trustCerts.length];
        for(int i = 0; i < trustCerts.length; ++i) {
            certificates[i] = (X509Certificate) certificateFactory
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(trustCerts[i], Base64.NO_WRAP)));
        }
        // Unlike the GJ path, only the given certificates are trusted here; the device CA store is
        // not added.
        sslContext.setTrustStore(new cn.com.brivotia.mobile.gm.tls.crypto.KeyStore(certificates));

        // key store
        if(!TextUtils.isEmpty(signPFXPath) && !TextUtils.isEmpty(signPFXPasswd)&& !TextUtils.isEmpty(signKeyPasswd)
                && !TextUtils.isEmpty(encPFXPath) && !TextUtils.isEmpty(encPFXPasswd)&& !TextUtils.isEmpty(encKeyPasswd)) {
            // init sign key store
            java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12", InfosecProvider.PROVIDER_NAME);
            FileInputStream inputStream = new FileInputStream(signPFXPath);
            ks.load(inputStream, signPFXPasswd.toCharArray());
            Enumeration<String> kse = ks.aliases();
            byte[] signD = null;
            java.security.cert.Certificate certificate = null;
            // Scans every alias; if several private key entries exist, the last one supplies both
            // the certificate and the key bytes.
            while (kse.hasMoreElements()) {
                String alias = kse.nextElement();
                if (ks.entryInstanceOf(alias, java.security.KeyStore.PrivateKeyEntry.class)) {
                    Key key = ks.getKey(alias, signKeyPasswd.toCharArray());
                    // signD stays null when the key is not of this type, but the certificate is
                    // still kept, so the store can receive a certificate with null key bytes; with
                    // no private key entry at all, both are null.
                    if (key instanceof JCESM2PrivateKey) {
                        signD = ((JCESM2PrivateKey) key).getD();
                    }
                    certificate = ks.getCertificate(alias);
                }
            }
            sslContext.setSignStore(new cn.com.brivotia.mobile.gm.tls.crypto.KeyStore((X509Certificate) certificate, signD));

            // init enc key store
            ks = java.security.KeyStore.getInstance("PKCS12", InfosecProvider.PROVIDER_NAME);
            inputStream = new FileInputStream(encPFXPath);
            ks.load(inputStream, encPFXPasswd.toCharArray());
            kse = ks.aliases();
            byte[] encD = null;
            certificate = null;
            while (kse.hasMoreElements()) {
                String alias = kse.nextElement();
                if (ks.entryInstanceOf(alias, java.security.KeyStore.PrivateKeyEntry.class)) {
                    Key key = ks.getKey(alias, encKeyPasswd.toCharArray());
                    if (key instanceof JCESM2PrivateKey) {
                        encD = ((JCESM2PrivateKey) key).getD();
                    }
                    certificate = ks.getCertificate(alias);
                }
            }
            sslContext.setEncStore(new cn.com.brivotia.mobile.gm.tls.crypto.KeyStore((X509Certificate) certificate, encD));
        }

        return new SSLSocketFactoryImpl(sslContext);

    }

    /**
     * Maps the protocol to the single ConnectionSpec OkHttp may use; a null argument throws
     * NullPointerException from the switch.
     */
    private ArrayList<ConnectionSpec> getConnectionSpecs(SSL_PROTOCOL ssl_protocol) {
        ArrayList<ConnectionSpec> connectSpecs = new ArrayList<ConnectionSpec>();
        switch(ssl_protocol){
            case GJ:
                connectSpecs.add(ConnectionSpec.MODERN_TLS);
                break;
            case GM:
                // Starting from MODERN_TLS and then overriding both versions and suites leaves a
                // spec that allows only TLSv1.1 with that one cipher suite.
                ConnectionSpec.Builder gmConnectSpecs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                gmConnectSpecs.tlsVersions("TLSv1.1");
                gmConnectSpecs.cipherSuites("TLS_ECC_WITH_SM4_128_CBC_SM3");
                connectSpecs.add(gmConnectSpecs.build());
                break;
            default:
                throw new IllegalArgumentException("protocol not supported " + ssl_protocol);
        }

        return connectSpecs;
    }

    /**
     * Creates the socket factory first, so any certificate or key store failure throws before a
     * builder exists; the returned builder can still be customised before build().
     */
    public OkHttpClient.Builder createBuilder(SSL_PROTOCOL ssl_protocol) throws Exception {
        SSLSocketFactory sslSocketFactory = createSSLSocketFactory(ssl_protocol);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        final X509TrustManager trustManager = new MyX509TrustManager();

        // OkHttp takes this trust manager alongside the factory, while the factory keeps the trust
        // managers or trust store it was built with on its chosen path.
        builder.sslSocketFactory(sslSocketFactory, trustManager);

        ArrayList<ConnectionSpec> myConnectionSpecs = getConnectionSpecs(ssl_protocol);
        // Replaces OkHttp's default spec list, so connections use only the spec chosen for this
        // protocol.
        builder.connectionSpecs(myConnectionSpecs);

        MyHostNameVerifier myHostNameVerifier = new MyHostNameVerifier();
        builder.hostnameVerifier(myHostNameVerifier);

        return builder;
    }

    /**
     * Public so callers can get the same factory without going through an OkHttp builder.
     */
    public SSLSocketFactory createSSLSocketFactory(SSL_PROTOCOL ssl_protocol) throws Exception {
        switch(ssl_protocol){
            case GJ:
                return createGJSSLSocketFactory();
            case GM:
                return createGMSSLSocketFactory();
            default:
                throw new IllegalArgumentException("protocol not supported " + ssl_protocol);
        }
    }

    /**
     * Passes each hostname check unchanged to OkHttp's built-in verifier.
     */
    public static final class MyHostNameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        }
    }

    public final class MyX509TrustManager implements X509TrustManager {

        private MyX509TrustManager() {
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Parses trustCerts again on every call; if parsing fails or the provider is missing,
            // the exception is printed and null is returned instead of a partly filled array.
            X509Certificate[] x509Certificates = null;
            try {
                x509Certificates = new X509Certificate[trustCerts.length];

                for (int i = 0; i < trustCerts.length; i++) {
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "INFOSEC");
                    X509Certificate certificate = (X509Certificate) certificateFactory
                            .generateCertificate(new ByteArrayInputStream(Base64.decode(trustCerts[i], Base64.NO_WRAP)));
                    x509Certificates[i] = certificate;
                }
                return x509Certificates;
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Keeps the caller's array reference as passed and returns this for chaining; factories built
     * later read its contents at creation time.
     */
    public OkHttpHelper trustCerts(String[] trustCerts){
        this.trustCerts = trustCerts;

        return this;
    }
    /**pfxPasswd and keyPasswd is necessary at the same time**/
    public OkHttpHelper clientCerts(String signPFXPath, String signPFXPasswd, String signKeyPasswd,
                                    String encPFXPath, String encPFXPasswd, String encKeyPasswd){

        // Values are stored as given; the empty checks at factory creation decide whether they are
        // used, so null or empty values simply turn off client certificates.
        this.signPFXPath = signPFXPath;
        this.signPFXPasswd = signPFXPasswd;
        this.signKeyPasswd = signKeyPasswd;
        this.encPFXPath = encPFXPath;
        this.encPFXPasswd = encPFXPasswd;
        this.encKeyPasswd = encKeyPasswd;
        return this;
    }

    /**
     * Returns a fixed literal, independent of any instance state.
     */
    public static String version() {
        return "3.0.4.0";
    }

}
