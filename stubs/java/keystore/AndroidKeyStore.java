/*
 * Stand-in for Android's key store, the "AndroidKeyStore" JCA provider, which the host lacks. A run or test puts
 * it first among the providers with install() (a fresh, empty store). Keys live in memory: AES keys from
 * KeyGenerator (opaque, as the real store's: getEncoded() is null) and RSA pairs from KeyPairGenerator, both made
 * by the JDK under a KeyGenParameterSpec's alias; without a spec the generators answer as the JDK's and store
 * nothing. Cipher "AES/CBC/PKCS7Padding" runs on the JDK's AES/CBC/PKCS5Padding (the same padding for AES) and,
 * like the real store, throws KeyPermanentlyInvalidatedException on a key made with
 * setInvalidatedByBiometricEnrollment(true) once enrolmentChanged() (a biometric enrolled on the device) ran.
 * KeyStore "AndroidCAStore" is the device's store of system CAs: read-only, its entries ("system:<n>") the trusted
 * CA certificates of the JDK's default trust store, the host's own system CAs.
 */
package keystore;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.CipherSpi;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class AndroidKeyStore extends Provider {
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    public AndroidKeyStore() {
        super("AndroidKeyStore", "1.0", "Android key store stand-in");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null));
        putService(new Service(this, "KeyStore", "AndroidCAStore", CaStore.class.getName(), null, null));
        putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null));
        putService(new Service(this, "KeyPairGenerator", "RSA", RsaGenerator.class.getName(), null, null));
        putService(new Service(this, "Cipher", "AES/CBC/PKCS7Padding", AesCbc.class.getName(), null, null));
    }

    public static void install() {
        KEYS.clear();
        if (Security.getProvider("AndroidKeyStore") == null) Security.insertProviderAt(new AndroidKeyStore(), 1);
    }

    public static void enrolmentChanged() {
        for (Key key : KEYS.values()) {
            if (key instanceof StoreKey && ((StoreKey) key).boundToEnrolment) ((StoreKey) key).invalidated = true;
        }
    }

    static final class StoreKey implements SecretKey {
        final byte[] raw;
        final boolean boundToEnrolment;
        volatile boolean invalidated;

        StoreKey(byte[] raw, boolean boundToEnrolment) {
            this.raw = raw;
            this.boundToEnrolment = boundToEnrolment;
        }

        public String getAlgorithm() { return "AES"; }
        public String getFormat() { return null; }
        public byte[] getEncoded() { return null; }
    }

    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        /**
         * Always null; the real store answers with a generated pair's self-signed certificate, the
         * usual route to its public key.
         */
        public Certificate engineGetCertificate(String alias) { return null; }
        /**
         * Always null; the real store gives the entry's creation time.
         */
        public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Stores the key object as given; the real store imports it, hands back an opaque key and
         * needs a chain for a private key.
         */
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        public boolean engineIsCertificateEntry(String alias) { return false; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        public void engineLoad(InputStream stream, char[] password) { }
    }

    public static final class CaStore extends KeyStoreSpi {
        private final Map<String, X509Certificate> certs = new LinkedHashMap<>();

        public void engineLoad(InputStream stream, char[] password) throws IOException {
            X509Certificate[] system;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
                factory.init((KeyStore) null);
                system = ((X509TrustManager) factory.getTrustManagers()[0]).getAcceptedIssuers();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            certs.clear();
            // The real store names entries system:<subject hash>.<n> and lists user-added CAs
            // under user: aliases.
            for (int i = 0; i < system.length; i++) certs.put("system:" + i, system[i]);
        }

        public Certificate engineGetCertificate(String alias) { return certs.get(alias); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(certs.keySet()); }
        public boolean engineContainsAlias(String alias) { return certs.containsKey(alias); }
        public int engineSize() { return certs.size(); }
        public boolean engineIsCertificateEntry(String alias) { return certs.containsKey(alias); }
        public boolean engineIsKeyEntry(String alias) { return false; }
        public Key engineGetKey(String alias, char[] password) { return null; }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Date engineGetCreationDate(String alias) { return null; }

        public String engineGetCertificateAlias(Certificate cert) {
            return certs.entrySet().stream().filter(e -> e.getValue().equals(cert)).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        public void engineDeleteEntry(String alias) { throw new UnsupportedOperationException(); }
        public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        /**
         * The real store defaults AES keys to 128 bits when the spec sets no size.
         */
        private int size = 256;
        private SecureRandom random = new SecureRandom();

        /**
         * These two initializers work without a spec; the real store rejects any initialization
         * lacking a KeyGenParameterSpec.
         */
        protected void engineInit(SecureRandom random) { this.random = random; }
        protected void engineInit(int size, SecureRandom random) { this.size = size; this.random = random; }

        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // A spec of another class fails here with ClassCastException, where the real store
            // throws InvalidAlgorithmParameterException.
            spec = (KeyGenParameterSpec) params;
            if (spec.getKeySize() > 0) size = spec.getKeySize();
            if (random != null) this.random = random;
        }

        protected SecretKey engineGenerateKey() {
            byte[] raw = new byte[size / 8];
            random.nextBytes(raw);
            if (spec == null) return new SecretKeySpec(raw, "AES");
            // The spec's block modes, paddings and user-authentication rules are ignored; the real
            // store enforces them whenever the key is used.
            StoreKey key = new StoreKey(raw, spec.isInvalidatedByBiometricEnrollment());
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;
        private int size = 2048;
        private SecureRandom random = new SecureRandom();

        public void initialize(int size, SecureRandom random) { this.size = size; this.random = random; }

        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            spec = (KeyGenParameterSpec) params;
            if (spec.getKeySize() > 0) size = spec.getKeySize();
            if (random != null) this.random = random;
        }

        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(size, random);
                KeyPair pair = generator.generateKeyPair();
                // The JDK private key is stored as is, so getEncoded() gives its bytes; the real
                // store's private keys return null there.
                if (spec != null) KEYS.put(spec.getKeystoreAlias(), pair.getPrivate());
                return pair;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class AesCbc extends CipherSpi {
        private final Cipher cipher;

        public AesCbc() throws GeneralSecurityException {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "SunJCE");
        }

        private static Key raw(Key key) throws InvalidKeyException {
            // A key from outside this store goes straight to the JDK cipher; the real store's
            // cipher accepts only its own keys.
            if (!(key instanceof StoreKey)) return key;
            if (((StoreKey) key).invalidated) throw new KeyPermanentlyInvalidatedException();
            return new SecretKeySpec(((StoreKey) key).raw, "AES");
        }

        protected void engineSetMode(String mode) { }
        protected void engineSetPadding(String padding) { }
        protected int engineGetBlockSize() { return 16; }
        protected int engineGetOutputSize(int inputLen) { return cipher.getOutputSize(inputLen); }
        protected byte[] engineGetIV() { return cipher.getIV(); }
        protected AlgorithmParameters engineGetParameters() { return cipher.getParameters(); }

        protected void engineInit(int mode, Key key, SecureRandom random) throws InvalidKeyException {
            cipher.init(mode, raw(key), random);
        }

        protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            // A caller-supplied IV is taken for encryption too; the real store refuses it unless
            // the key's spec turned randomized encryption off.
            cipher.init(mode, raw(key), params, random);
        }

        protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(mode, raw(key), params, random);
        }

        protected byte[] engineUpdate(byte[] input, int offset, int len) { return cipher.update(input, offset, len); }

        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outOffset)
                throws ShortBufferException {
            return cipher.update(input, offset, len, output, outOffset);
        }

        protected byte[] engineDoFinal(byte[] input, int offset, int len)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, len);
        }

        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, len, output, outOffset);
        }
    }
}
