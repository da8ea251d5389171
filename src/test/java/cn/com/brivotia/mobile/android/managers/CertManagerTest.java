package cn.com.brivotia.mobile.android.managers;

import static cn.com.brivotia.mobile.android.SdkTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import cn.com.brivotia.mobile.algorithm.SM4;
import cn.com.brivotia.mobile.android.SdkTesting;
import cn.com.brivotia.mobile.android.result.Result;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.MAuthServer;

@RunWith(RobolectricTestRunner.class)
public class CertManagerTest {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private static final byte[] PLAIN = "转账 100 元".getBytes(StandardCharsets.UTF_8);
    private final Context context = RuntimeEnvironment.getApplication();
    private final CertManager certs = new CertManager(context);
    private MAuthServer server;

    @Before
    public void start() throws Exception {
        server = SdkTesting.initialized(context);
    }

    @After
    public void stop() {
        server.stop();
    }

    private Result run(java.util.function.Consumer<Result.ResultListener> call) throws Exception {
        AtomicReference<Result> result = new AtomicReference<>();
        call.accept(result::set);
        return await(result::get);
    }

    private X509Certificate aliceWithCert() throws Exception {
        assertEquals("000000", run(l -> certs.requestCert("alice", "1234", "", l)).getResultID());
        return certs.cert(certs.getCert("alice"));
    }

    /** Another party: its own key pair with a certificate from the same CA. */
    private KeyPair bob() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    private String bobCert(KeyPair bob) throws Exception {
        X509Certificate cert = server.issue("CN=bob," + MAuthServer.BASE_DN, SubjectPublicKeyInfo.getInstance(bob.getPublic().getEncoded()));
        return Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
    }

    private static byte[] sm2Decrypt(KeyPair owner, byte[] cipher) throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(((ECPrivateKey) owner.getPrivate()).getD(), new ECDomainParameters(curve)));
        return engine.processBlock(cipher, 0, cipher.length);
    }

    /** Opens a PKCS#7 envelope with the recipient's key. */
    private static byte[] open(KeyPair owner, String envelope) throws Exception {
        EnvelopedData data = EnvelopedData.getInstance(ContentInfo.getInstance(Base64.decode(envelope, Base64.NO_WRAP)).getContent());
        KeyTransRecipientInfo recipient = KeyTransRecipientInfo.getInstance(data.getRecipientInfos().getObjectAt(0).toASN1Primitive());
        byte[] key = sm2Decrypt(owner, recipient.getEncryptedKey().getOctets());
        byte[] iv = ASN1OctetString.getInstance(data.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters()).getOctets();
        return new SM4().decryptCBC(data.getEncryptedContentInfo().getEncryptedContent().getOctets(), key, iv);
    }

    @Test
    public void requestCertIssuesACertificateForTheUserKeptWithItsPublicKey() throws Exception {
        X509Certificate cert = aliceWithCert();
        assertEquals("CN=alice,O=MAuth,C=CN", cert.getSubjectX500Principal().getName());
        cert.verify(server.caCert.getPublicKey(), BC);
        assertArrayEquals(SubjectPublicKeyInfo.getInstance(cert.getPublicKey().getEncoded()).getPublicKeyData().getBytes(),
                Base64.decode(certs.getPubKeyByCert(certs.getCert("alice")), Base64.NO_WRAP));
    }

    @Test
    public void signVerifiesWithTheCertificatesPublicKey() throws Exception {
        X509Certificate cert = aliceWithCert();
        Result signed = run(l -> new SignManager(context).sign("alice", "1234", PLAIN, 0, l));
        assertEquals("000000", signed.getResultID());
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(cert.getPublicKey());
        verifier.update(PLAIN);
        assertTrue(verifier.verify(Base64.decode(signed.getResultDesc(), Base64.NO_WRAP)));
    }

    @Test
    public void sm2EncryptionIsDecryptableByTheKeyOwner() throws Exception {
        KeyPair bob = bob();
        byte[] pub = Base64.decode(certs.getPubKeyByCert(bobCert(bob)), Base64.NO_WRAP);
        assertArrayEquals(PLAIN, sm2Decrypt(bob, certs.encryptByPubKey(pub, PLAIN)));
    }

    @Test
    public void anEnvelopeOpensWithTheRecipientsKey() throws Exception {
        KeyPair bob = bob();
        assertArrayEquals(PLAIN, open(bob, certs.makeEnvelopWithPubCert(bobCert(bob), "SM4", PLAIN)));
        assertEquals("", certs.makeEnvelopWithPubCert(bobCert(bob), "RC4", PLAIN));
    }

    @Test
    public void aSignedEnvelopeHoldsTheSignersVerifiableSignature() throws Exception {
        X509Certificate alice = aliceWithCert();
        KeyPair bob = bob();
        String to = bobCert(bob);
        Result result = run(l -> certs.makeSignedEnvelop("alice", "1234", to, PLAIN, "SM4", l));
        assertEquals("000000", result.getResultID());
        CMSSignedData signed = new CMSSignedData(open(bob, result.getResultDesc()));
        assertArrayEquals(PLAIN, (byte[]) signed.getSignedContent().getContent());
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(alice)));
        assertEquals(new X509CertificateHolder(alice.getEncoded()), signed.getCertificates().getMatches(null).iterator().next());
    }

    @Test
    public void getCertForEnvelopFindsACertificateBySubject() throws Exception {
        aliceWithCert();
        Result found = run(l -> certs.getCertForEnvelop("CN=alice,O=MAuth,C=CN", l));
        assertEquals(certs.getCert("alice"), found.getResultDesc());
        assertEquals("MA1005", run(l -> certs.getCertForEnvelop("CN=carol,O=MAuth,C=CN", l)).getResultID());
    }

    @Test
    public void statusFollowsTheCertificateThroughUpdate() throws Exception {
        assertEquals("0", new JSONObject(run(l -> certs.getStatusOnLine("alice", l)).getResultDesc()).getString("localCertExist"));
        X509Certificate first = aliceWithCert();
        JSONObject status = new JSONObject(run(l -> certs.getStatusOnLine("alice", l)).getResultDesc());
        assertEquals("1", status.getString("localCertExist"));
        assertEquals("1", status.getString("userstate"));
        assertEquals("1", status.getString("certstate"));
        assertEquals("0", status.getString("isexpired"));
        assertEquals(first.getSerialNumber(), new BigInteger(status.getString("sn"), 16));

        assertEquals("000000", run(l -> certs.updateCert("alice", "1234", l)).getResultID());
        X509Certificate second = certs.cert(certs.getCert("alice"));
        assertNotEquals(first.getSerialNumber(), second.getSerialNumber());
        assertEquals("1", new JSONObject(run(l -> certs.getStatusOnLine("alice", l)).getResultDesc()).getString("certstate"));
    }

    @Test
    public void changePINRefusesTheOldPINAfterwards() throws Exception {
        aliceWithCert();
        assertEquals("000000", run(l -> certs.changePIN("alice", "1234", "5678", l)).getResultID());
        assertEquals("IE1022", run(l -> new SignManager(context).sign("alice", "1234", PLAIN, 0, l)).getResultID());
        assertEquals("000000", run(l -> new SignManager(context).sign("alice", "5678", PLAIN, 0, l)).getResultID());
    }

    @Test
    public void deleteCertForgetsTheCertificateAndKey() throws Exception {
        aliceWithCert();
        assertTrue(certs.deleteCert("alice"));
        assertEquals("", certs.getCert("alice"));
        assertFalse(certs.deleteCert("alice"));
        assertEquals("IE1021", run(l -> new SignManager(context).sign("alice", "1234", PLAIN, 0, l)).getResultID());
    }

    @Test
    public void aWrongPINOrAnUnknownUserIsRefused() throws Exception {
        aliceWithCert();
        Result wrongPin = run(l -> certs.makeSignedEnvelop("alice", "0000", certs.getCert("alice"), PLAIN, "SM4", l));
        assertEquals("IE1022", wrongPin.getResultID());
        assertEquals("PIN码错误", wrongPin.getResultDesc());
        assertEquals("MA1003", run(l -> certs.requestCert("mallory", "1234", "", l)).getResultID());
        assertEquals("", certs.getCert("mallory"));
    }
}
