/*
 * Stand-in for the infosec JCE provider "INFOSEC" (vendor code, not served), handing on to
 * BouncyCastle: X.509 certificates (SM2 ones too) and PKCS12 key stores whose SM2 private keys come
 * out as JCESM2PrivateKey.
 */
package cn.com.brivotia.jce.provider;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.interfaces.ECPrivateKey;

import org.bouncycastle.jcajce.provider.keystore.pkcs12.PKCS12KeyStoreSpi;

public final class InfosecProvider extends Provider {
    public static final String PROVIDER_NAME = "INFOSEC";

    public InfosecProvider() {
        super(PROVIDER_NAME, 1.0, "SM2/SM3/SM4 over BouncyCastle");
        put("CertificateFactory.X.509", "org.bouncycastle.jcajce.provider.asymmetric.x509.CertificateFactory");
        put("KeyStore.PKCS12", PKCS12.class.getName());
    }

    public static final class PKCS12 extends PKCS12KeyStoreSpi.BCPKCS12KeyStore {
        @Override
        public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
            Key key = super.engineGetKey(alias, password);
            return key instanceof ECPrivateKey ? new JCESM2PrivateKey((ECPrivateKey) key) : key;
        }
    }
}
