/*
 * Plain stand-in for the infosec GM-TLS (TLCP) engine around ClientHandshaker (vendor code, not
 * served): the types and members ClientHandshaker uses, holding state and reading or writing no
 * records. SSLSocketFactoryImpl's sockets refuse to connect, so no handshake reaches these; the
 * steps that would need the protocol throw.
 */
package cn.com.brivotia.mobile.gm.tls;

import cn.com.brivotia.mobile.gm.tls.crypto.KeyStore;

import java.io.IOException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;
import javax.security.auth.x500.X500Principal;

abstract class Handshaker {
    static Debug debug;
    static boolean allowLegacyHelloMessages = true;
    static boolean allowUnsafeRenegotiation = false;

    SSLContextImpl sslContext;
    SSLSocketImpl conn;
    ProtocolList enabledProtocols;
    ProtocolVersion protocolVersion;
    ProtocolVersion activeProtocolVersion;
    CipherSuiteList enabledCipherSuites = new CipherSuiteList(new ArrayList<>());
    CipherSuite cipherSuite;
    CipherSuite.KeyExchange keyExchange;
    SSLSessionImpl session;
    HandshakeHash handshakeHash = new HandshakeHash();
    HandshakeInStream input = new HandshakeInStream();
    HandshakeOutStream output = new HandshakeOutStream();
    RandomCookie clnt_random;
    RandomCookie svr_random;
    byte[] clientVerifyData;
    byte[] serverVerifyData;
    boolean isInitialHandshake;
    boolean secureRenegotiation;
    boolean resumingSession;
    boolean enableNewSession = true;
    boolean invalidated;
    int state = -1;

    Handshaker(SSLSocketImpl socket, SSLContextImpl context, ProtocolList enabledProtocols, boolean needCertVerify,
               boolean isClient, ProtocolVersion activeProtocolVersion, boolean isInitialHandshake,
               boolean secureRenegotiation, byte[] clientVerifyData, byte[] serverVerifyData) {
        this(context, enabledProtocols, activeProtocolVersion, isInitialHandshake, secureRenegotiation, clientVerifyData, serverVerifyData);
        conn = socket;
    }

    Handshaker(SSLEngineImpl engine, SSLContextImpl context, ProtocolList enabledProtocols, boolean needCertVerify,
               boolean isClient, ProtocolVersion activeProtocolVersion, boolean isInitialHandshake,
               boolean secureRenegotiation, byte[] clientVerifyData, byte[] serverVerifyData) {
        this(context, enabledProtocols, activeProtocolVersion, isInitialHandshake, secureRenegotiation, clientVerifyData, serverVerifyData);
    }

    private Handshaker(SSLContextImpl context, ProtocolList enabledProtocols, ProtocolVersion activeProtocolVersion,
                       boolean isInitialHandshake, boolean secureRenegotiation, byte[] clientVerifyData, byte[] serverVerifyData) {
        this.sslContext = context;
        this.enabledProtocols = enabledProtocols;
        this.protocolVersion = this.activeProtocolVersion = activeProtocolVersion;
        this.isInitialHandshake = isInitialHandshake;
        this.secureRenegotiation = secureRenegotiation;
        this.clientVerifyData = clientVerifyData;
        this.serverVerifyData = serverVerifyData;
    }

    abstract HandshakeMessage getKickstartMessage() throws SSLException;

    abstract void handshakeAlert(byte description) throws SSLProtocolException;

    abstract void processMessage(byte type, int messageLen) throws IOException;

    void kickstart() throws IOException {
        getKickstartMessage().write(output);
        state = 1;
    }

    void setVersion(ProtocolVersion version) {
        protocolVersion = version;
    }

    void setCipherSuite(CipherSuite suite) {
        cipherSuite = suite;
        keyExchange = suite.keyExchange;
    }

    boolean isNegotiable(CipherSuite suite) {
        return enabledCipherSuites.contains(suite);
    }

    String getHostSE() {
        return conn == null ? null : conn.getHost();
    }

    int getPortSE() {
        return conn == null ? -1 : conn.port;
    }

    int getLocalPortSE() {
        return -1;
    }

    void calculateKeys(byte[] preMaster, ProtocolVersion version) throws SSLException {
        throw unsupported();
    }

    void calculateConnectionKeys(byte[] masterSecret, ProtocolVersion version) throws SSLException {
        throw unsupported();
    }

    void sendChangeCipherSpec(HandshakeMessage.Finished finished, boolean lastMessage) throws IOException {
        throw unsupported();
    }

    void fatalSE(byte description, String message) throws IOException {
        fatalSE(description, message, null);
    }

    void fatalSE(byte description, Throwable cause) throws IOException {
        fatalSE(description, String.valueOf(cause), cause);
    }

    /**
     * Here only the exception is raised: no fatal alert is sent to the peer and nothing is closed,
     * whereas a TLS stack sends the fatal alert and ends the connection.
     */
    void fatalSE(byte description, String message, Throwable cause) throws IOException {
        SSLHandshakeException e = new SSLHandshakeException(Alerts.alertDescription(description) + ": " + message);
        e.initCause(cause);
        throw e;
    }

    /**
     * A warning alert is dropped silently in this stub, whereas TLS sends a warning alert as a
     * message to the peer.
     */
    void warningSE(byte description) {
    }

    static void throwSSLException(String message, Throwable cause) throws SSLException {
        throw new SSLException(message, cause);
    }

    static SSLException unsupported() {
        return new SSLException("GM-TLS engine not available");
    }
}

abstract class HandshakeMessage {
    void print(PrintStream out) {
        out.println("*** " + getClass().getSimpleName());
    }

    void write(HandshakeOutStream out) throws IOException {
        throw Handshaker.unsupported();
    }

    static final class HelloRequest extends HandshakeMessage {
        HelloRequest(HandshakeInStream in) {
        }
    }

    static final class ClientHello extends HandshakeMessage {
        final RandomCookie clnt_random;
        final HelloExtensions extensions = new HelloExtensions();

        /**
         * This stub ignores the version, session ID and cipher suites it is given and keeps only a
         * fresh random, whereas a ClientHello under TLS or TLCP carries the client's version, the
         * session ID to resume and its list of cipher suites.
         */
        ClientHello(SecureRandom random, ProtocolVersion version, SessionID sessionId, CipherSuiteList suites) {
            clnt_random = new RandomCookie(random);
        }

        void addRenegotiationInfoExtension(byte[] verifyData) {
            extensions.list.add(new RenegotiationInfoExtension(verifyData));
        }

        void addServerNameExtension(String host) {
            // The host's raw bytes stand for the whole extension body here, without the
            // server-name-list framing (name type and length prefixes) that the TLS server_name
            // extension defines.
            extensions.list.add(new UnknownExtension(ExtensionType.EXT_SERVER_NAME, host.getBytes()));
        }
    }

    static final class ServerHello extends HandshakeMessage {
        ProtocolVersion protocolVersion;
        RandomCookie svr_random;
        SessionID sessionId;
        CipherSuite cipherSuite;
        byte compression_method;
        HelloExtensions extensions = new HelloExtensions();

        ServerHello(HandshakeInStream in, int messageLength) throws SSLException {
            throw Handshaker.unsupported();
        }
    }

    static final class CertificateMsg extends HandshakeMessage {
        private final X509Certificate[] chain;

        CertificateMsg(X509Certificate[] chain) {
            this.chain = chain;
        }

        CertificateMsg(HandshakeInStream in) throws SSLException {
            throw Handshaker.unsupported();
        }

        X509Certificate[] getCertificateChain() {
            return chain;
        }
    }

    static final class CertificateRequest extends HandshakeMessage {
        byte[] types = new byte[0];

        CertificateRequest(HandshakeInStream in) throws SSLException {
            throw Handshaker.unsupported();
        }

        X500Principal[] getAuthorities() {
            return new X500Principal[0];
        }
    }

    static final class ServerHelloDone extends HandshakeMessage {
        ServerHelloDone(HandshakeInStream in) {
        }
    }

    static final class DH_ServerKeyExchange extends HandshakeMessage {
        BigInteger modulus, base, serverKey;

        BigInteger getModulus() {
            return modulus;
        }

        BigInteger getBase() {
            return base;
        }

        BigInteger getServerPublicKey() {
            return serverKey;
        }
    }

    static final class ECDH_ServerKeyExchange extends HandshakeMessage {
        ECDH_ServerKeyExchange(HandshakeInStream in, PublicKey signKey, byte[] clientRandom, byte[] serverRandom) throws GeneralSecurityException, SSLException {
            throw Handshaker.unsupported();
        }

        byte[] getPublicKey() {
            return new byte[0];
        }
    }

    static final class SM2_ServerKeyExchange extends HandshakeMessage {
        SM2_ServerKeyExchange(HandshakeInStream in) throws SSLException {
            throw Handshaker.unsupported();
        }

        void verify(PublicKey signKey, RandomCookie clientRandom, RandomCookie serverRandom, X509Certificate encCert) throws SSLException {
            throw Handshaker.unsupported();
        }
    }

    static final class CertificateVerify extends HandshakeMessage {
        CertificateVerify(ProtocolVersion version, HandshakeHash hash, KeyStore signStore, byte[] masterSecret, SecureRandom random) throws GeneralSecurityException, SSLException {
            throw Handshaker.unsupported();
        }
    }

    static final class Finished extends HandshakeMessage {
        Finished(ProtocolVersion version, HandshakeHash hash, int sender, byte[] masterSecret) throws SSLException {
            throw Handshaker.unsupported();
        }

        Finished(ProtocolVersion version, HandshakeInStream in) throws SSLException {
            throw Handshaker.unsupported();
        }

        byte[] getVerifyData() {
            return new byte[0];
        }

        boolean verify(ProtocolVersion version, HandshakeHash hash, int sender, byte[] masterSecret) {
            // Always false in this stub, so no Finished message would pass, whereas a real check
            // compares the peer's verify data with the value computed from the handshake hash and
            // the master secret.
            return false;
        }
    }
}

final class ECDHClientKeyExchange extends HandshakeMessage {
    ECDHClientKeyExchange(byte[] point) {
    }
}

final class SM2ClientKeyExchange extends HandshakeMessage {
    byte[] preMaster;

    SM2ClientKeyExchange(ProtocolVersion version, ProtocolVersion maxVersion, SecureRandom random, PublicKey serverEncKey, KeyStore encStore) throws SSLException {
        throw Handshaker.unsupported();
    }
}

final class DHCrypt {
    DHCrypt(BigInteger modulus, BigInteger base, SecureRandom random) throws SSLException {
        throw Handshaker.unsupported();
    }
}

final class ECDHCrypt {
    private byte[] encPubKey;

    void setEncPriKey(byte[] key) {
    }

    void setEncPubKey(byte[] key) {
        encPubKey = key;
    }

    byte[] getPublicKey() {
        return encPubKey;
    }

    byte[] getAgreedSecretByClient(ProtocolVersion version, byte[] serverKey, byte[] serverEncPubKey) throws SSLException {
        throw Handshaker.unsupported();
    }
}

final class ProtocolVersion {
    static final ProtocolVersion TLS11 = new ProtocolVersion(0x0101, "GMSSLv1.1");
    final int v;
    final String name;

    ProtocolVersion(int v, String name) {
        this.v = v;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

final class ProtocolList {
    private final List<ProtocolVersion> versions;

    ProtocolList(List<ProtocolVersion> versions) {
        this.versions = versions;
    }

    boolean contains(ProtocolVersion version) {
        return versions.contains(version);
    }
}

final class CipherSuite {
    enum KeyExchange { K_ECC, K_ECDHE_SM3withSM2 }

    static final CipherSuite C_SCSV = new CipherSuite("TLS_EMPTY_RENEGOTIATION_INFO_SCSV", null);
    final String name;
    final KeyExchange keyExchange;

    CipherSuite(String name, KeyExchange keyExchange) {
        this.name = name;
        this.keyExchange = keyExchange;
    }

    @Override
    public String toString() {
        return name;
    }
}

final class CipherSuiteList {
    private final Collection<CipherSuite> suites;

    CipherSuiteList(Collection<CipherSuite> suites) {
        this.suites = suites;
    }

    boolean contains(CipherSuite suite) {
        return suites.contains(suite);
    }

    int size() {
        return suites.size();
    }

    Collection<CipherSuite> collection() {
        return suites;
    }
}

final class SessionID {
    private final byte[] id;

    SessionID(byte[] id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SessionID && Arrays.equals(id, ((SessionID) other).id);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(id);
    }
}

final class SSLSessionImpl {
    static final SSLSessionImpl nullSession = new SSLSessionImpl(null, CipherSuite.C_SCSV, new SessionID(new byte[0]), null, -1);
    private final ProtocolVersion version;
    private final CipherSuite suite;
    private final SessionID sessionId;
    final String host;
    final int port;
    private final Map<String, Object> values = new HashMap<>();
    private X509Certificate[] peerCerts, localCerts;
    private byte[] masterSecret;
    private long lastAccessedTime;

    SSLSessionImpl(ProtocolVersion version, CipherSuite suite, SessionID sessionId, String host, int port) {
        this.version = version;
        this.suite = suite;
        this.sessionId = sessionId;
        this.host = host;
        this.port = port;
    }

    SessionID getSessionId() {
        return sessionId;
    }

    CipherSuite getSuite() {
        return suite;
    }

    ProtocolVersion getProtocolVersion() {
        return version;
    }

    byte[] getMasterSecret() {
        return masterSecret;
    }

    X509Certificate[] getPeerCertificates() {
        return peerCerts;
    }

    X509Certificate[] getPeerCertificateChain_GM() {
        return peerCerts;
    }

    void setPeerCertificates(X509Certificate[] certs) {
        peerCerts = certs;
    }

    void setLocalCertificates(X509Certificate[] certs) {
        localCerts = certs;
    }

    void setLastAccessedTime(long time) {
        lastAccessedTime = time;
    }

    boolean isRejoinable() {
        // No member of this stub ever sets masterSecret, so every session reads as not rejoinable
        // and none is offered for resumption, whereas a session from a completed TLS handshake
        // holds its master secret and can be resumed.
        return this != nullSession && masterSecret != null;
    }

    void putValue(String name, Object value) {
        values.put(name, value);
    }
}

final class SSLSessionContextImpl {
    private final Map<String, SSLSessionImpl> sessions = new HashMap<>();

    void put(SSLSessionImpl session) {
        sessions.put(session.host + ":" + session.port, session);
    }

    SSLSessionImpl getByHostAndPort(String host, int port) {
        return sessions.get(host + ":" + port);
    }
}

final class SSLSocketImpl {
    final String host;
    final int port;

    SSLSocketImpl(String host, int port) {
        this.host = host;
        this.port = port;
    }

    String getHost() {
        return host;
    }
}

final class SSLEngineImpl {
}

final class RandomCookie {
    final byte[] random_bytes = new byte[32];

    RandomCookie(SecureRandom random) {
        random.nextBytes(random_bytes);
    }
}

final class ExtensionType {
    static final ExtensionType EXT_SERVER_NAME = new ExtensionType(0);
    static final ExtensionType EXT_ELLIPTIC_CURVES = new ExtensionType(10);
    static final ExtensionType EXT_EC_POINT_FORMATS = new ExtensionType(11);
    static final ExtensionType EXT_RENEGOTIATION_INFO = new ExtensionType(0xff01);
    final int id;

    private ExtensionType(int id) {
        this.id = id;
    }
}

class HelloExtension {
    final ExtensionType type;

    HelloExtension(ExtensionType type) {
        this.type = type;
    }
}

final class RenegotiationInfoExtension extends HelloExtension {
    private final byte[] renegotiated;

    RenegotiationInfoExtension(byte[] renegotiated) {
        super(ExtensionType.EXT_RENEGOTIATION_INFO);
        this.renegotiated = renegotiated;
    }

    boolean isEmpty() {
        return renegotiated.length == 0;
    }

    byte[] getRenegotiatedConnection() {
        return renegotiated;
    }
}

final class UnknownExtension extends HelloExtension {
    private final byte[] data;

    UnknownExtension(ExtensionType type, byte[] data) {
        super(type);
        this.data = data;
    }

    byte[] getData() {
        return data;
    }
}

final class HelloExtensions {
    final List<HelloExtension> list = new ArrayList<>();

    HelloExtension get(ExtensionType type) {
        for (HelloExtension extension : list) if (extension.type == type) return extension;
        return null;
    }

    List<HelloExtension> list() {
        return list;
    }
}

final class Alerts {
    static String alertDescription(byte description) {
        return "alert " + description;
    }
}

final class Debug {
    static boolean isOn(String option) {
        return false;
    }
}

final class HandshakeHash {
}

final class HandshakeInStream {
    /**
     * Empty here, and HandshakeHash holds no state, so no handshake bytes are ever hashed, whereas
     * under TLS and TLCP the Finished and CertificateVerify messages are computed over a hash of
     * all handshake messages.
     */
    void digestNow() {
    }
}

final class HandshakeOutStream {
    void doHashes() {
    }

    void flush() throws IOException {
    }
}
