/*
 * Stand-in for the infosec JCE provider's SM2 private key (vendor code, not served): an EC private
 * key on sm2p256v1 whose getD() is the raw 32-byte scalar.
 */
package cn.com.brivotia.jce.provider;

import java.security.PrivateKey;
import java.security.interfaces.ECPrivateKey;

import org.bouncycastle.util.BigIntegers;

public class JCESM2PrivateKey implements PrivateKey {
    private final ECPrivateKey key;

    public JCESM2PrivateKey(ECPrivateKey key) {
        this.key = key;
    }

    public byte[] getD() {
        return BigIntegers.asUnsignedByteArray(32, key.getS());
    }

    @Override
    public String getAlgorithm() {
        return "SM2";
    }

    @Override
    public String getFormat() {
        return key.getFormat();
    }

    @Override
    public byte[] getEncoded() {
        return key.getEncoded();
    }
}
