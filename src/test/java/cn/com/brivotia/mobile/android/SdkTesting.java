/*
 * Shared fixtures for the SDK tests: a stub MAuthServer preloaded with app1/secret1 and user
 * alice, a helper that initializes the SDK against it and insists on result 000000, and await,
 * which pumps the Robolectric main looper while a callback result is still null. The bob helpers
 * make a second party with a fresh SM2 key pair and a certificate from the stub's CA. sm2Decrypt
 * and open undo what the SDK encrypts or envelopes for him.
 */
package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import cn.com.brivotia.mobile.algorithm.SM4;
import cn.com.brivotia.mobile.android.result.Result;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import stub.MAuthServer;

/**
 * A stub MAuthServer with app "app1" and user "alice", the SDK initialized against it, and the other
 * party "bob" of the certificate tests: his own SM2 key pair with a certificate from the same CA.
 */
public final class SdkTesting {
    /**
     * One provider instance, passed explicitly to every JCA call that needs it.
     */
    public static final BouncyCastleProvider BC = new BouncyCastleProvider();

    public static MAuthServer server() throws Exception {
        MAuthServer server = new MAuthServer();
        server.apps.put("app1", "secret1");
        server.users.add("alice");
        return server;
    }

    /**
     * The returned server is still running; the caller must stop it.
     */
    public static MAuthServer initialized(Context context) throws Exception {
        MAuthServer server = server();
        AtomicReference<Result> result = new AtomicReference<>();
        IMSSdk.initialization(context, server.host(), String.valueOf(server.port()), "app1", "secret1", "device-1", result::set);
        assertEquals("000000", await(result::get).getResultID());
        return server;
    }

    /** Runs the main looper until the value is there (replies come from the network thread). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // Polls every 5 ms for up to 15 s, idling the main looper each time so callbacks posted
        // there run; on timeout it returns null, so the caller's next use of the result fails.
        for (long end = System.currentTimeMillis() + 15_000; value.get() == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value.get();
    }

    /**
     * A new pair on sm2p256v1 on each call, so every test gets its own bob.
     */
    public static KeyPair bob() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    public static String bobCert(MAuthServer server, KeyPair bob) throws Exception {
        // Issued by the stub CA that also signs alice's certificates, under CN=bob plus the
        // server's base DN.
        X509Certificate cert = server.issue("CN=bob," + MAuthServer.BASE_DN, SubjectPublicKeyInfo.getInstance(bob.getPublic().getEncoded()));
        return Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
    }

    public static byte[] sm2Decrypt(KeyPair owner, byte[] cipher) throws Exception {
        // C1C3C2 fixes the order of the ciphertext parts; it must match what the SDK writes, or
        // decryption fails.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(((ECPrivateKey) owner.getPrivate()).getD(),
                new ECDomainParameters(GMNamedCurves.getByName("sm2p256v1"))));
        return engine.processBlock(cipher, 0, cipher.length);
    }

    /** Opens a PKCS#7 envelope (Base64) with the recipient's key. */
    public static byte[] open(KeyPair owner, String envelope) throws Exception {
        EnvelopedData data = EnvelopedData.getInstance(ContentInfo.getInstance(Base64.decode(envelope, Base64.NO_WRAP)).getContent());
        // Only the first recipient is read.
        KeyTransRecipientInfo recipient = KeyTransRecipientInfo.getInstance(data.getRecipientInfos().getObjectAt(0).toASN1Primitive());
        // The content key arrives SM2-encrypted and is recovered with the owner's private key.
        byte[] key = sm2Decrypt(owner, recipient.getEncryptedKey().getOctets());
        // The IV sits in the content-encryption algorithm's parameters as an octet string.
        byte[] iv = ASN1OctetString.getInstance(data.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters()).getOctets();
        // CBC decryption with the recovered key and IV, padding stripped.
        return new SM4().decryptCBC(data.getEncryptedContentInfo().getEncryptedContent().getOctets(), key, iv);
    }
}
