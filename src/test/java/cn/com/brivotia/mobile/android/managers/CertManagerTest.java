/*
 * Tests CertManager and SignManager against a freshly initialized stub server for each test, with
 * alice as the only known user. run turns the callback methods into plain results: it hands over a
 * listener that stores the Result, then awaits it. Most tests first request alice's certificate
 * with PIN 1234, then check signatures, SM2 encryption and PKCS#7 envelopes with Bouncy Castle.
 * bob, whose private key only the test holds, is the recipient, so the tests can open what
 * CertManager produced. The failure codes checked are IE1022 for a wrong PIN, IE1021 after
 * deletion, MA1003 for an unknown user and MA1005 for an unknown subject.
 */
package cn.com.brivotia.mobile.android.managers;

import static cn.com.brivotia.mobile.android.SdkTesting.await;
import static cn.com.brivotia.mobile.android.SdkTesting.bobCert;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import cn.com.brivotia.mobile.android.SdkTesting;
import cn.com.brivotia.mobile.android.result.Result;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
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
    private static final BouncyCastleProvider BC = SdkTesting.BC;
    private static final byte[] PLAIN = "转账 100 元".getBytes(StandardCharsets.UTF_8);
    private final Context context = RuntimeEnvironment.getApplication();
    private final CertManager certs = new CertManager(context);
    private MAuthServer server;

    /**
     * Runs before each test, so every test starts with the SDK initialized against a new server.
     */
    @Before
    public void start() throws Exception {
        server = SdkTesting.initialized(context);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The Result is whatever the manager's callback delivers; await gives null after 15 s if none
     * comes.
     */
    private Result run(java.util.function.Consumer<Result.ResultListener> call) throws Exception {
        AtomicReference<Result> result = new AtomicReference<>();
        call.accept(result::set);
        return await(result::get);
    }

    private X509Certificate aliceWithCert() throws Exception {
        assertEquals("000000", run(l -> certs.requestCert("alice", "1234", "", l)).getResultID());
        // getCert returns the stored certificate string, and cert parses it into an
        // X509Certificate.
        return certs.cert(certs.getCert("alice"));
    }

    @Test
    public void requestCertIssuesACertificateForTheUserKeptWithItsPublicKey() throws Exception {
        X509Certificate cert = aliceWithCert();
        assertEquals("CN=alice,O=MAuth,C=CN", cert.getSubjectX500Principal().getName());
        cert.verify(server.caCert.getPublicKey(), BC);
        // getPubKeyByCert yields only the key bits of the SubjectPublicKeyInfo, Base64 encoded,
        // not the whole structure.
        assertArrayEquals(SubjectPublicKeyInfo.getInstance(cert.getPublicKey().getEncoded()).getPublicKeyData().getBytes(),
                Base64.decode(certs.getPubKeyByCert(certs.getCert("alice")), Base64.NO_WRAP));
    }

    @Test
    public void signVerifiesWithTheCertificatesPublicKey() throws Exception {
        X509Certificate cert = aliceWithCert();
        // On success resultDesc carries the Base64 signature.
        Result signed = run(l -> new SignManager(context).sign("alice", "1234", PLAIN, 0, l));
        assertEquals("000000", signed.getResultID());
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(cert.getPublicKey());
        verifier.update(PLAIN);
        assertTrue(verifier.verify(Base64.decode(signed.getResultDesc(), Base64.NO_WRAP)));
    }

    @Test
    public void sm2EncryptionIsDecryptableByTheKeyOwner() throws Exception {
        KeyPair bob = SdkTesting.bob();
        // The key comes from bob's certificate through getPubKeyByCert, so that step and
        // encryptByPubKey are checked together; the ciphertext must be in C1C3C2 order for
        // sm2Decrypt.
        byte[] pub = Base64.decode(certs.getPubKeyByCert(bobCert(server, bob)), Base64.NO_WRAP);
        assertArrayEquals(PLAIN, SdkTesting.sm2Decrypt(bob, certs.encryptByPubKey(pub, PLAIN)));
    }

    @Test
    public void anEnvelopeOpensWithTheRecipientsKey() throws Exception {
        KeyPair bob = SdkTesting.bob();
        assertArrayEquals(PLAIN, SdkTesting.open(bob, certs.makeEnvelopWithPubCert(bobCert(server, bob), "SM4", PLAIN)));
        // An unsupported algorithm name gives an empty string rather than an exception.
        assertEquals("", certs.makeEnvelopWithPubCert(bobCert(server, bob), "RC4", PLAIN));
    }

    @Test
    public void aSignedEnvelopeHoldsTheSignersVerifiableSignature() throws Exception {
        X509Certificate alice = aliceWithCert();
        KeyPair bob = SdkTesting.bob();
        String to = bobCert(server, bob);
        // alice signs with her PIN and the envelope is made for bob's certificate; the Result's
        // description is the Base64 envelope.
        Result result = run(l -> certs.makeSignedEnvelop("alice", "1234", to, PLAIN, "SM4", l));
        assertEquals("000000", result.getResultID());
        // The envelope's plaintext is itself an encoded CMS SignedData.
        CMSSignedData signed = new CMSSignedData(SdkTesting.open(bob, result.getResultDesc()));
        // The signed content is carried inside the SignedData, not detached.
        assertArrayEquals(PLAIN, (byte[]) signed.getSignedContent().getContent());
        SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(alice)));
        // alice's certificate travels in the SignedData; getMatches(null) returns every
        // certificate, and the first one is hers.
        assertEquals(new X509CertificateHolder(alice.getEncoded()), signed.getCertificates().getMatches(null).iterator().next());
    }

    @Test
    public void getCertForEnvelopFindsACertificateBySubject() throws Exception {
        aliceWithCert();
        Result found = run(l -> certs.getCertForEnvelop("CN=alice,O=MAuth,C=CN", l));
        // The lookup by subject DN gives the same certificate string that getCert holds locally.
        assertEquals(certs.getCert("alice"), found.getResultDesc());
        assertEquals("MA1005", run(l -> certs.getCertForEnvelop("CN=carol,O=MAuth,C=CN", l)).getResultID());
    }

    @Test
    public void statusFollowsTheCertificateThroughUpdate() throws Exception {
        // Before any request the status reports no local certificate.
        assertEquals("0", new JSONObject(run(l -> certs.getStatusOnLine("alice", l)).getResultDesc()).getString("localCertExist"));
        X509Certificate first = aliceWithCert();
        JSONObject status = new JSONObject(run(l -> certs.getStatusOnLine("alice", l)).getResultDesc());
        assertEquals("1", status.getString("localCertExist"));
        assertEquals("1", status.getString("userstate"));
        assertEquals("1", status.getString("certstate"));
        assertEquals("0", status.getString("isexpired"));
        // sn is the serial number in hex.
        assertEquals(first.getSerialNumber(), new BigInteger(status.getString("sn"), 16));

        assertEquals("000000", run(l -> certs.updateCert("alice", "1234", l)).getResultID());
        X509Certificate second = certs.cert(certs.getCert("alice"));
        // Updating issues a certificate with a new serial, and certstate stays 1.
        assertNotEquals(first.getSerialNumber(), second.getSerialNumber());
        assertEquals("1", new JSONObject(run(l -> certs.getStatusOnLine("alice", l)).getResultDesc()).getString("certstate"));
    }

    @Test
    public void changePINRefusesTheOldPINAfterwards() throws Exception {
        aliceWithCert();
        assertEquals("000000", run(l -> certs.changePIN("alice", "1234", "5678", l)).getResultID());
        // After the change the old PIN gets IE1022 and the new one signs.
        assertEquals("IE1022", run(l -> new SignManager(context).sign("alice", "1234", PLAIN, 0, l)).getResultID());
        assertEquals("000000", run(l -> new SignManager(context).sign("alice", "5678", PLAIN, 0, l)).getResultID());
    }

    @Test
    public void deleteCertForgetsTheCertificateAndKey() throws Exception {
        aliceWithCert();
        assertTrue(certs.deleteCert("alice"));
        assertEquals("", certs.getCert("alice"));
        // A second delete returns false, since nothing is left to remove.
        assertFalse(certs.deleteCert("alice"));
        assertEquals("IE1021", run(l -> new SignManager(context).sign("alice", "1234", PLAIN, 0, l)).getResultID());
    }

    @Test
    public void aWrongPINOrAnUnknownUserIsRefused() throws Exception {
        aliceWithCert();
        // The recipient is alice's own certificate; only the PIN is wrong, and the description
        // carries the PIN error text.
        Result wrongPin = run(l -> certs.makeSignedEnvelop("alice", "0000", certs.getCert("alice"), PLAIN, "SM4", l));
        assertEquals("IE1022", wrongPin.getResultID());
        assertEquals("PIN码错误", wrongPin.getResultDesc());
        // mallory is not among the server's users, so the request fails with MA1003 and nothing is
        // stored locally.
        assertEquals("MA1003", run(l -> certs.requestCert("mallory", "1234", "", l)).getResultID());
        assertEquals("", certs.getCert("mallory"));
    }
}
