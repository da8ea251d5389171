/*
 * Stand-in for the infosec IMS SDK's CertManager (vendor code, not served), handing on to
 * BouncyCastle for SM2/SM3/SM4. requestCert makes the user's SM2 key pair and has the MAuthServer
 * (through IMSSdk.networkInterface, so after IMSSdk.initialization) issue its certificate from a
 * PKCS#10 request; updateCert does the same for a user who has one. The key is kept in the user's
 * preferences (IMSAction.getUserSP), SM4-CBC encrypted under a key drawn from the PIN: SM3 of a salt
 * and the PIN, whose first half is the SM4 key and whose second half checks the PIN. Envelopes are
 * PKCS#7 EnvelopedData (the SM4-CBC key SM2-encrypted, C1|C3|C2, to the recipient's certificate;
 * GM OIDs); a signed envelope envelopes a PKCS#7 SignedData (SM3withSM2). Results reach the
 * Result.ResultListener with the codes of Result; "000000" is success.
 */
package cn.com.brivotia.mobile.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.algorithm.SM4;
import cn.com.brivotia.mobile.android.IMSAction;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.algorithm.SM2;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.util.Util;
import cn.com.brivotia.mobile.netcert.framework.crypto.CipherUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.json.JSONObject;

public class CertManager {
    static final Provider BC = new BouncyCastleProvider();
    private final Context context;

    public CertManager(Context context) {
        this.context = context;
    }

    /** The user's certificate (Base64 DER), or "" when the user has none. */
    public String getCert(String user) {
        return store(user).getString("CERT", "");
    }

    /** The certificate's SM2 public key as Base64 of 04|X|Y, or "" when it does not parse. */
    public String getPubKeyByCert(String certB64) {
        try {
            return b64(CipherUtil.sm2PublicKeyToByte(cert(certB64).getPublicKey()));
        } catch (Exception e) {
            return "";
        }
    }

    /** SM2 encryption (C1|C3|C2) to a public key 04|X|Y; empty when the key is no SM2 point. */
    public byte[] encryptByPubKey(byte[] pubKey, byte[] plain) {
        try {
            return new SM2().encryptWithoutASN(pubKey, plain);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** Forgets the user's certificate and key; false when there was none. */
    public boolean deleteCert(String user) {
        boolean had = !getCert(user).isEmpty();
        store(user).edit().remove("CERT").remove("KEY").remove("SALT").remove("PIN_CHECK").apply();
        return had;
    }

    /** A PKCS#7 envelope (Base64) of data to the certificate's owner, or "" on failure. */
    public String makeEnvelopWithPubCert(String encCert, String algorithm, byte[] data) {
        try {
            return b64(envelop(cert(encCert), algorithm, data));
        } catch (Exception e) {
            return "";
        }
    }

    public void makeSignedEnvelop(String user, String pin, String encCert, byte[] data, String algorithm, Result.ResultListener listener) {
        PrivateKey key = privateKey(user, pin, listener);
        if (key == null) return;
        try {
            byte[] signed = signedData(key, cert(getCert(user)), data, true);
            listener.handleResult(new Result("000000", b64(envelop(cert(encCert), algorithm, signed))));
        } catch (Exception e) {
            listener.handleResult(new Result("IE1023", String.valueOf(e.getMessage())));
        }
    }

    public void requestCert(String user, String pin, String authCode, Result.ResultListener listener) {
        enrol("/cert/request", user, pin, authCode, listener);
    }

    public void updateCert(String user, String pin, Result.ResultListener listener) {
        if (privateKey(user, pin, listener) != null) enrol("/cert/update", user, pin, "", listener);
    }

    public void changePIN(String user, String oldPIN, String newPIN, Result.ResultListener listener) {
        PrivateKey key = privateKey(user, oldPIN, listener);
        if (key == null) return;
        if (TextUtils.isEmpty(newPIN)) {
            listener.handleResult(new Result("IE1013"));
            return;
        }
        keep(user, newPIN, key, getCert(user));
        listener.handleResult(new Result("000000"));
    }

    /** The other party's certificate (Base64) for an envelope, found by its subject DN. */
    public void getCertForEnvelop(String certDN, Result.ResultListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("certdn", certDN);
        if (ready(certDN, listener)) post("/cert/envelop", params, listener, reply -> new Result("000000", reply.getString("cert")));
    }

    /**
     * The server's view of the user and the local certificate: the result's description is JSON
     * with localCertExist, userstate, certstate ("1" valid, "2" revoked, "0" unknown), certnotafter,
     * isexpired and sn.
     */
    public void getStatusOnLine(String user, Result.ResultListener listener) {
        if (!ready(user, listener)) return;
        X509Certificate local;
        try {
            local = getCert(user).isEmpty() ? null : cert(getCert(user));
        } catch (GeneralSecurityException e) {
            local = null;
        }
        final X509Certificate cert = local;
        Map<String, String> params = new HashMap<>();
        params.put("username", user);
        params.put("sn", cert == null ? "" : cert.getSerialNumber().toString(16));
        post("/cert/status", params, listener, reply -> {
            JSONObject status = new JSONObject();
            status.put("localCertExist", cert == null ? "0" : "1");
            status.put("userstate", reply.getString("userstate"));
            status.put("certstate", reply.getString("certstate"));
            status.put("certnotafter", cert == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(cert.getNotAfter()));
            status.put("isexpired", cert != null && cert.getNotAfter().before(new Date()) ? "1" : "0");
            status.put("sn", params.get("sn"));
            return new Result("000000", status.toString());
        });
    }

    /**
     * The user's private key when the PIN is right; otherwise null after telling the listener
     * (IE1013 no user or PIN, IE1021 no certificate, IE1022 wrong PIN).
     */
    PrivateKey privateKey(String user, String pin, Result.ResultListener listener) {
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pin)) {
            listener.handleResult(new Result("IE1013"));
            return null;
        }
        SharedPreferences store = store(user);
        if (getCert(user).isEmpty()) {
            listener.handleResult(new Result("IE1021"));
            return null;
        }
        byte[] salt = Base64.decode(store.getString("SALT", ""), Base64.NO_WRAP);
        byte[] pinKey = pinKey(salt, pin);
        if (!Arrays.equals(Arrays.copyOfRange(pinKey, 16, 32), Base64.decode(store.getString("PIN_CHECK", ""), Base64.NO_WRAP))) {
            listener.handleResult(new Result("IE1022"));
            return null;
        }
        try {
            byte[] pkcs8 = new SM4().decryptCBC(Base64.decode(store.getString("KEY", ""), Base64.NO_WRAP), Arrays.copyOf(pinKey, 16), salt);
            return KeyFactory.getInstance("EC", BC).generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
        } catch (GeneralSecurityException e) {
            listener.handleResult(new Result("IE1023", e.getMessage()));
            return null;
        }
    }

    /** PKCS#7 SignedData (SM3withSM2) over data, with the signer's certificate; attached or detached. */
    byte[] signedData(PrivateKey key, X509Certificate cert, byte[] data, boolean attached) throws Exception {
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().setProvider(BC).build())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(key), cert));
        generator.addCertificate(new JcaX509CertificateHolder(cert));
        return generator.generate(new CMSProcessableByteArray(data), attached).getEncoded();
    }

    X509Certificate cert(String certB64) throws GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
                .generateCertificate(new ByteArrayInputStream(Base64.decode(certB64, Base64.NO_WRAP)));
    }

    private byte[] envelop(X509Certificate to, String algorithm, byte[] data) throws Exception {
        if (!TextUtils.isEmpty(algorithm) && !"SM4".equalsIgnoreCase(algorithm)) {
            throw new GeneralSecurityException("unsupported algorithm " + algorithm);
        }
        SM4 sm4 = new SM4();
        byte[] key = sm4.genKey();
        byte[] iv = sm4.genKey();
        byte[] encryptedKey = new SM2().encryptWithoutASN(CipherUtil.sm2PublicKeyToByte(to.getPublicKey()), key);
        RecipientInfo recipient = new RecipientInfo(new KeyTransRecipientInfo(
                new RecipientIdentifier(new IssuerAndSerialNumber(Certificate.getInstance(to.getEncoded()))),
                new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt), new DEROctetString(encryptedKey)));
        EncryptedContentInfo content = new EncryptedContentInfo(CMSObjectIdentifiers.data,
                new AlgorithmIdentifier(GMObjectIdentifiers.sms4_cbc, new DEROctetString(iv)),
                new DEROctetString(sm4.encryptCBC(data, key, iv)));
        EnvelopedData enveloped = new EnvelopedData(null, new DERSet(recipient), content, (ASN1Set) null);
        return new ContentInfo(CMSObjectIdentifiers.envelopedData, enveloped).getEncoded(ASN1Encoding.DER);
    }

    private void enrol(String path, String user, String pin, String authCode, Result.ResultListener listener) {
        if (TextUtils.isEmpty(pin)) {
            listener.handleResult(new Result("IE1013"));
            return;
        }
        if (!ready(user, listener)) return;
        try {
            String baseDN = new IMSAction(context).getGlobalSP().getString("BASE_DN", "");
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"));
            KeyPair pair = generator.generateKeyPair();
            byte[] p10 = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=" + user + (baseDN.isEmpty() ? "" : "," + baseDN)), pair.getPublic())
                    .build(new JcaContentSignerBuilder(new IMSAction(context).getCertAlgorithm()).setProvider(BC).build(pair.getPrivate())).getEncoded();
            Map<String, String> params = new HashMap<>();
            params.put("username", user);
            params.put("p10", b64(p10));
            params.put("authcode", authCode);
            params.put("imei", Util.getIdentifier(context));
            post(path, params, listener, reply -> {
                keep(user, pin, pair.getPrivate(), reply.getString("cert"));
                return new Result("000000");
            });
        } catch (Exception e) {
            listener.handleResult(new Result("IE1023", String.valueOf(e.getMessage())));
        }
    }

    /** Initialized and given a non-empty argument; otherwise tells the listener (IE1001, IE1013). */
    private boolean ready(String argument, Result.ResultListener listener) {
        String code = IMSSdk.networkInterface == null || TextUtils.isEmpty(new IMSAction(context).getCertAlgorithm()) ? "IE1001"
                : TextUtils.isEmpty(argument) ? "IE1013" : null;
        if (code != null) listener.handleResult(new Result(code));
        return code == null;
    }

    private void keep(String user, String pin, PrivateKey key, String cert) {
        byte[] salt = new SM4().genKey();
        byte[] pinKey = pinKey(salt, pin);
        store(user).edit().putString("CERT", cert).putString("SALT", b64(salt))
                .putString("PIN_CHECK", b64(Arrays.copyOfRange(pinKey, 16, 32)))
                .putString("KEY", b64(new SM4().encryptCBC(key.getEncoded(), Arrays.copyOf(pinKey, 16), salt))).apply();
    }

    private interface Reply {
        Result on(JSONObject reply) throws Exception;
    }

    private void post(String path, Map<String, String> params, Result.ResultListener listener, Reply onSuccess) {
        IMSSdk.networkInterface.httpPost("/" + IMSSdk.APP_NAME + path, params, new NetworkInterface.NetworkCallback<JSONObject>() {
            @Override
            public void onSucceed(JSONObject decode) {
                decode = decodeFilter(decode);
                Result result = new IMSAction(context).commonFinal(decode);
                if ("000000".equals(result.getResultID())) {
                    try {
                        result = onSuccess.on(decode);
                    } catch (Exception e) {
                        result = new Result("IE1008", decode.toString());
                    }
                }
                listener.handleResult(result);
            }

            @Override
            public void onFailed(String message) {
                listener.handleResult(new Result("IE1019", message));
            }
        });
    }

    private SharedPreferences store(String user) {
        return new IMSAction(context).getUserSP(user);
    }

    private static byte[] pinKey(byte[] salt, String pin) {
        SM3Digest sm3 = new SM3Digest();
        byte[] text = pin.getBytes(StandardCharsets.UTF_8);
        sm3.update(salt, 0, salt.length);
        sm3.update(text, 0, text.length);
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        return out;
    }

    private static String b64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
