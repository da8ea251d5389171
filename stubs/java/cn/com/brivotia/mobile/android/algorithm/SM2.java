/*
 * Stand-in for the infosec IMS SDK's SM2 (vendor code, not served), handing on to BouncyCastle:
 * key pairs on sm2p256v1 (entry 0 the 32-byte private scalar, entry 1 the public point 04|X|Y) and
 * SM2 encryption in raw C1|C3|C2 form ("without ASN.1").
 */
package cn.com.brivotia.mobile.android.algorithm;

import android.util.SparseArray;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.BigIntegers;

public class SM2 {
    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE);

    public SparseArray<byte[]> genKeyPair(SecureRandom random) {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, random == null ? new SecureRandom() : random));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        SparseArray<byte[]> keys = new SparseArray<>();
        keys.put(0, BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD()));
        keys.put(1, ((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false));
        return keys;
    }

    public byte[] encryptWithoutASN(byte[] pubKey, byte[] plain) throws IOException {
        ECPublicKeyParameters key = new ECPublicKeyParameters(CURVE.getCurve().decodePoint(pubKey), DOMAIN);
        return process(true, new ParametersWithRandom(key, new SecureRandom()), plain);
    }

    public byte[] decryptWithoutASN(byte[] cipher, byte[] priKey) throws IOException {
        return process(false, new ECPrivateKeyParameters(new BigInteger(1, priKey), DOMAIN), cipher);
    }

    private static byte[] process(boolean encrypt, org.bouncycastle.crypto.CipherParameters key, byte[] data) throws IOException {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(encrypt, key);
        try {
            return engine.processBlock(data, 0, data.length);
        } catch (InvalidCipherTextException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
