/*
 * Runs the client side of an SM2/SM3 handshake. processMessage checks the order of incoming server
 * messages against state and hands each one to a handler. The handlers fill shared fields that
 * later handlers read: session, server random, cipher suite, certificate request and ephemeral
 * server key. getKickstartMessage builds the ClientHello and may offer a cached session.
 * serverHello then either resumes that session, deriving keys from its master secret at once, or
 * starts a new one; in the new case serverCertificate checks the server's sign and encryption
 * certificates, and serverHelloDone answers with the client's own messages. serverFinished
 * verifies the server's Finished, replies to it when resuming, and caches new sessions.
 */
package cn.com.brivotia.mobile.gm.tls;

import android.text.TextUtils;
import android.util.Log;

import cn.com.brivotia.mobile.gm.tls.crypto.KeyStore;
import cn.com.brivotia.mobile.netcert.framework.crypto.CipherUtil;
import cn.com.brivotia.mobile.netcert.framework.crypto.SM2Id;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;
import javax.security.auth.x500.X500Principal;

/**
 * Holds the state of one handshake; each field is written by one message handler and read by a
 * later one.
 */
final class ClientHandshaker extends Handshaker
{
  private DHCrypt dh;
  private ECDHCrypt ecdh;
  private BigInteger serverDH;
  /**
   * Set from an ECDH ServerKeyExchange and read by serverHelloDone for the ECDHE agreement; it
   * stays null if no such message arrived.
   */
  private byte[] ephemeralServerKey;
  /**
   * Non-null only when the server sent a CertificateRequest; that alone decides whether
   * serverHelloDone writes a Certificate message.
   */
  private HandshakeMessage.CertificateRequest certRequest;
  /**
   * The version offered in the ClientHello, either the current protocolVersion or a cached
   * session's version; it is passed on to SM2ClientKeyExchange.
   */
  private ProtocolVersion maxProtocolVersion;
  /**
   * Reset by serverHello and set when a ServerKeyExchange arrives.
   */
  private boolean serverKeyExchangeReceived;

  /**
   * Socket-based form; the engine-based constructor below differs only in the transport it hands
   * to Handshaker.
   */
  public ClientHandshaker(SSLSocketImpl socket, SSLContextImpl context, ProtocolList enabledProtocols, ProtocolVersion activeProtocolVersion, boolean isInitialHandshake, boolean secureRenegotiation, byte[] clientVerifyData, byte[] serverVerifyData)
  {
    super(socket, context, enabledProtocols, true, true, activeProtocolVersion, isInitialHandshake, secureRenegotiation, clientVerifyData, serverVerifyData);
  }

  public ClientHandshaker(SSLEngineImpl engine, SSLContextImpl context, ProtocolList enabledProtocols, ProtocolVersion activeProtocolVersion, boolean isInitialHandshake, boolean secureRenegotiation, byte[] clientVerifyData, byte[] serverVerifyData)
  {
    super(engine, context, enabledProtocols, true, true, activeProtocolVersion, isInitialHandshake, secureRenegotiation, clientVerifyData, serverVerifyData);
  }

  /**
   * Sends ChangeCipherSpec and then the client Finished, computed from the running handshakeHash
   * and the session's master secret. lastMessage is true only on the resumption path, where the
   * server has already finished.
   */
  private void sendChangeCipherAndFinish(boolean lastMessage)
    throws IOException
  {
    // Sender value 1 here and 2 in serverFinished give the two sides different verify data.
    HandshakeMessage.Finished finished = new HandshakeMessage.Finished(protocolVersion, handshakeHash, 1, session.getMasterSecret());

    sendChangeCipherSpec(finished, lastMessage);

    // Kept so that a later renegotiation can be checked against it in serverHello's
    // renegotiation_info test.
    if (secureRenegotiation) {
      clientVerifyData = finished.getVerifyData();
    }
    // Uses the same state value that serverHello sets when resuming, so the order check in
    // processMessage then rejects lower message types other than HelloRequest.
    this.state = 19;
  }

  /**
   * Validates the server chain and stores it in the session; index 0 is treated as the signing
   * certificate and index 1 as the encryption certificate.
   */
  private void serverCertificate(HandshakeMessage.CertificateMsg certificateMsg)
    throws IOException
  {
    if ((debug != null) && (Debug.isOn("handshake"))) {
      certificateMsg.print(System.out);
    }

    // A chain with no certificates is rejected before any index is read.
    X509Certificate[] peerCerts = certificateMsg.getCertificateChain();
    if (peerCerts.length == 0) {
      fatalSE((byte) 42, "empty certificate chain");
    }
    try
    {
      ArrayList certList = new ArrayList();

      // One timestamp is used for every certificate, so all are checked against the same instant.
      long now = System.currentTimeMillis();
      X509Certificate[] trustCerts = this.sslContext.getTrustStore().getTrustCerts();

      boolean trusted = false;

      for (X509Certificate peerCert : peerCerts) {
        // Every certificate in the chain, issuers included, must lie within its
        // notBefore..notAfter window.
        if ((now < peerCert.getNotBefore().getTime()) || (peerCert.getNotAfter().getTime() < now)) {
          throw new CertificateException("cert [" + peerCert.getSerialNumber().toString(16) + "] expired");
        }
      }

      // sign and enc certificates only: both must be issued by the same trusted certificate
      if (peerCerts.length <= 2) {
        // Each trust anchor is tried in turn, and both certificates must verify under the same
        // anchor's key with SM3withSM2. For example, if anchor A signed the sign certificate and
        // anchor B signed the encryption certificate, no single anchor passes and the chain is
        // rejected.
        for (X509Certificate trustCert : trustCerts) {
          boolean signCertVerified = this.sslContext.getTrustStore().getHsm().verify(peerCerts[0].getTBSCertificate(), peerCerts[0].getSignature(), trustCert.getPublicKey(), "SM3withSM2", SM2Id.getVerifyId("CERT"));

          boolean encCertVerified = this.sslContext.getTrustStore().getHsm().verify(peerCerts[1].getTBSCertificate(), peerCerts[1].getSignature(), trustCert.getPublicKey(), "SM3withSM2", SM2Id.getVerifyId("CERT"));

          if ((signCertVerified) && (encCertVerified)) {
            trusted = true;
            break;
          }
        }
        if (!trusted) {
          throw new CertificateException("server cert  is NOT tursted");
        }
        // The whole chain is stored; later key exchange code reads index 1 as the server's
        // encryption certificate.
        this.session.setPeerCertificates(peerCerts);
        return;
      }
      // longer chains: sign and enc certificates must chain up to a trusted certificate through the issuer certificates
      X509Certificate[] issuerCerts = Arrays.copyOfRange(peerCerts, 2, peerCerts.length);

      trusted = chainsToTrustCert(peerCerts[0], issuerCerts, trustCerts) && chainsToTrustCert(peerCerts[1], issuerCerts, trustCerts);
      if (!trusted) {
        throw new CertificateException("server cert  is NOT tursted");
      }
      this.session.setPeerCertificates(peerCerts);
    }
    catch (Exception e)
    {
      // Every failure, including the CertificateException thrown above, ends in the same fatal
      // alert carrying the cause.
      fatalSE((byte) 46, e);
    }
  }

  /**
   * Checks only the signature over the TBS bytes with the issuer's public key, using the trust
   * store's HSM and the "CERT" SM2 ID; issuer and subject names are not compared.
   */
  private boolean isSignedBy(X509Certificate cert, X509Certificate issuer)
    throws Exception
  {
    return this.sslContext.getTrustStore().getHsm().verify(cert.getTBSCertificate(), cert.getSignature(), issuer.getPublicKey(), "SM3withSM2", SM2Id.getVerifyId("CERT"));
  }

  private boolean chainsToTrustCert(X509Certificate cert, X509Certificate[] issuerCerts, X509Certificate[] trustCerts)
    throws Exception
  {
    X509Certificate current = cert;
    // The walk is capped at issuerCerts.length + 1 steps, so issuers that sign each other in a
    // cycle cannot loop forever.
    for (int depth = 0; depth <= issuerCerts.length; depth++) {
      for (X509Certificate trustCert : trustCerts) {
        if (isSignedBy(current, trustCert)) {
          return true;
        }
      }
      X509Certificate next = null;
      for (X509Certificate issuerCert : issuerCerts) {
        // The reference check skips only the current certificate itself, so a self-signed issuer
        // is never picked as its own next step.
        if ((issuerCert != current) && isSignedBy(current, issuerCert)) {
          next = issuerCert;
          break;
        }
      }
      // If neither an anchor nor an issuer signed the current certificate, the walk stops and the
      // chain is untrusted.
      if (next == null) {
        return false;
      }
      current = next;
    }
    return false;
  }

  /**
   * Handles the server Finished, which ends a full handshake or, on resumption, comes before the
   * client's own Finished.
   */
  private void serverFinished(HandshakeMessage.Finished finished)
    throws IOException
  {
    Debug debug = Handshaker.debug;
    if ((debug != null) && (Debug.isOn("handshake"))) {
      finished.print(System.out);
    }

    // Verified with the server sender value against the negotiated master secret; a mismatch ends
    // the handshake.
    if (!finished.verify(protocolVersion, handshakeHash, 2, session.getMasterSecret()))
    {
      fatalSE((byte) 47, "server 'finished' message doesn't verify");
    }

    if (secureRenegotiation) {
      serverVerifyData = finished.getVerifyData();
    }

    // On resumption the server finishes first, so the client's ChangeCipherSpec and Finished are
    // sent here. The input digest is brought up to date before that Finished is built from
    // handshakeHash.
    if (resumingSession) {
      this.input.digestNow();

      sendChangeCipherAndFinish(true);
    }

    this.session.setLastAccessedTime(System.currentTimeMillis());

    // Only newly negotiated sessions are cached; a resumed session was already taken from the
    // cache in getKickstartMessage.
    if (!resumingSession) {
      if (this.session.isRejoinable()) {
        ((SSLSessionContextImpl)this.sslContext.engineGetClientSessionContext()).put(this.session);

        if ((debug != null) && (Debug.isOn("session")))
          System.out.println("%% Cached client session: " + this.session);
      }
      else if ((debug != null) && (Debug.isOn("session"))) {
        System.out.println("%% Didn't cache non-resumable client session: " + this.session);
      }
    }
  }

  /**
   * Applies the server's choices of version, cipher suite and session, and checks them against
   * what the client offered or cached.
   */
  private void serverHello(HandshakeMessage.ServerHello serverHello)
    throws IOException
  {
    this.serverKeyExchangeReceived = false;

    Debug debug = Handshaker.debug;
    if ((debug != null) && (Debug.isOn("handshake"))) {
      serverHello.print(System.out);
    }

    ProtocolVersion serverVersion = serverHello.protocolVersion;
    // The server's version must be one of the enabled protocols; no other fallback is tried.
    if (!this.enabledProtocols.contains(serverVersion)) {
      throw new SSLHandshakeException("Server chose unsupported or disabled protocol: " + serverVersion);
    }

    setVersion(serverVersion);

    RenegotiationInfoExtension renegotiationInfo = (RenegotiationInfoExtension)serverHello.extensions.get(ExtensionType.EXT_RENEGOTIATION_INFO);
    if (renegotiationInfo != null) {
      // On the first handshake the extension must be empty, and its presence turns on secure
      // renegotiation.
      if (this.isInitialHandshake) {
        if (!renegotiationInfo.isEmpty()) {
          fatalSE((byte) 40, "The renegotiation_info field is not empty");
        }

        this.secureRenegotiation = true;
      } else {
        if (!this.secureRenegotiation) {
          fatalSE((byte) 40, "Unexpected renegotiation indication extension");
        }

        // On a renegotiation the extension must carry the previous client verify data followed by
        // the server verify data. For example, with 12 bytes each, the expected value is 24 bytes,
        // client data first.
        byte[] verifyData = new byte[this.clientVerifyData.length + this.serverVerifyData.length];

        System.arraycopy(this.clientVerifyData, 0, verifyData, 0, this.clientVerifyData.length);

        System.arraycopy(this.serverVerifyData, 0, verifyData, this.clientVerifyData.length, this.serverVerifyData.length);

        if (!Arrays.equals(verifyData, renegotiationInfo.getRenegotiatedConnection()))
          fatalSE((byte) 40, "Incorrect verify data in ServerHello renegotiation_info message");
      }
    }
    else if (this.isInitialHandshake) {
      // A server that omits the extension on the first handshake is accepted only when legacy
      // hellos are allowed, and secure renegotiation is then off.
      if (!allowLegacyHelloMessages) {
        fatalSE((byte) 40, "Failed to negotiate the use of secure renegotiation");
      }

      this.secureRenegotiation = false;

      if ((debug != null) && (Debug.isOn("handshake")))
        System.out.println("Warning: No renegotiation indication extension in ServerHello");
    }
    else if (this.secureRenegotiation) {
      fatalSE((byte) 40, "No renegotiation indication extension");
    }

    // Stored before any later message needs it; the server random is used by ServerKeyExchange
    // verification.
    this.svr_random = serverHello.svr_random;

    if (!isNegotiable(serverHello.cipherSuite)) {
      fatalSE((byte) 47, "Server selected improper ciphersuite " + this.cipherSuite);
    }

    // ECDHE needs the client's encryption store, because serverHelloDone reads its private key and
    // certificate.
    if ((serverHello.cipherSuite.keyExchange.equals(CipherSuite.KeyExchange.K_ECDHE_SM3withSM2)) && (this.sslContext.getEncStore() == null))
    {
      fatalSE((byte) 40, "ECDHE key exchange, client enc Store is REQUIRED.");
    }

    setCipherSuite(serverHello.cipherSuite);

    // Only compression method 0 is accepted.
    if (serverHello.compression_method != 0) {
      fatalSE((byte) 47, "compression type not supported, " + serverHello.compression_method);
    }

    // session here is the cached one offered in getKickstartMessage. An equal ID means the server
    // accepted resumption, and the suite and version must then match the cached values.
    if (this.session != null) {
      if (this.session.getSessionId().equals(serverHello.sessionId))
      {
        CipherSuite sessionSuite = this.session.getSuite();
        if (this.cipherSuite != sessionSuite) {
          throw new SSLProtocolException("Server returned wrong cipher suite for session");
        }

        ProtocolVersion sessionVersion = this.session.getProtocolVersion();
        if (this.protocolVersion != sessionVersion) {
          throw new SSLProtocolException("Server resumed session with wrong protocol version");
        }

        // Resumption skips the certificate and key exchange messages. Keys come straight from the
        // cached master secret, and state jumps ahead so that only Finished (or HelloRequest) can
        // follow.
        this.resumingSession = true;
        this.state = 19;

        calculateConnectionKeys(this.session.getMasterSecret(), this.session.getProtocolVersion());

        if ((debug != null) && (Debug.isOn("session"))) {
          System.out.println("%% Server resumed " + this.session);
        }
        return;
      }

      // A different ID means a full handshake; the cached session is dropped and is allowed only
      // if new sessions are enabled.
      this.session = null;

      if (!this.enableNewSession) {
        throw new SSLException("New session creation is disabled");
      }

    }

    // The new session is keyed on host and port, which getKickstartMessage later uses to find it
    // again in the cache.
    this.session = new SSLSessionImpl(this.protocolVersion, this.cipherSuite, serverHello.sessionId, getHostSE(), getPortSE());

    HelloExtensions extensions = serverHello.extensions;
    // Extensions other than curves, point formats and renegotiation_info are logged. Unknown ones
    // have their raw data stored in the session under the id as a string; for example, id 99 is
    // stored under "99".
    for (HelloExtension extension : extensions.list()) {
      ExtensionType extensionType = extension.type;
      if ((extensionType != ExtensionType.EXT_ELLIPTIC_CURVES) && (extensionType != ExtensionType.EXT_EC_POINT_FORMATS) && (extensionType != ExtensionType.EXT_RENEGOTIATION_INFO))
      {
        Log.w("TAG", "服务器发送了一个暂不支持的扩展:" + extensionType);

        if ((extension instanceof UnknownExtension)) {
          this.session.putValue(String.valueOf(extension.type.id), ((UnknownExtension)extension).getData());
        }
      }
    }

    if ((Handshaker.debug != null) && (Debug.isOn("handshake"))) {
      System.out.println("** " + this.cipherSuite);
    }
  }

  /**
   * Answers the server's hello sequence: an optional Certificate, then the key exchange, key
   * derivation, an optional CertificateVerify, and finally ChangeCipherSpec and Finished.
   */
  private void serverHelloDone(HandshakeMessage.ServerHelloDone serverHelloDone)
    throws IOException
  {
    if ((debug != null) && (Debug.isOn("handshake"))) {
      serverHelloDone.print(System.out);
    }

    // Brings the input digest up to date before any client message is written.
    this.input.digestNow();
    // A non-null signStore at the end means a CertificateVerify has to be sent.
    KeyStore signStore = null;
    if (this.certRequest != null) {
      ArrayList<String> keyTypes = new ArrayList<>(4);

      // only certificate type 64 (ecdsa_sign) is accepted
      for (int i = 0; i < this.certRequest.types.length; i++) {
        String keyType = (this.certRequest.types[i] == 64) ? "EC" : null;
        if ((keyType != null) && (!keyTypes.contains(keyType))) {
          keyTypes.add(keyType);
        }
      }
      HandshakeMessage.CertificateMsg certificateMsg = null;
      // The client certificate is used only if the sign certificate's issuer is one of the
      // requested authorities. The encryption certificate must have that same issuer, and the pair
      // is sent as [sign, enc].
      if (keyTypes.contains("EC")) {
        X500Principal[] authorities = this.certRequest.getAuthorities();
        signStore = this.sslContext.getSignStore();
        if (signStore != null) {
          X509Certificate signCert = signStore.getCert();
          for (X500Principal authority : authorities) {
            if ((signCert != null) && (signCert.getIssuerX500Principal().equals(authority)))
            {
              X509Certificate[] localCerts;
              if ((this.sslContext.getEncStore() == null) || (this.sslContext.getEncStore().getCert() == null) || (!this.sslContext.getEncStore().getCert().getIssuerX500Principal().equals(authority)))
              {
                fatalSE((byte) 41, "NO encrypt cert found");

                localCerts = null;
              } else {
                localCerts = new X509Certificate[] { signCert, this.sslContext.getEncStore().getCert() };
              }

              certificateMsg = new HandshakeMessage.CertificateMsg(localCerts);
              this.session.setLocalCertificates(localCerts);
              break;
            }
          }
        }
      }

      if (certificateMsg == null)
      {
        // no certificate of ours goes out, so no CertificateVerify follows it
        signStore = null;
        // With no certificate to send, TLS 1.1 and later send an empty Certificate message; older
        // versions send a warning alert instead.
        if (this.protocolVersion.v >= ProtocolVersion.TLS11.v) {
          certificateMsg = new HandshakeMessage.CertificateMsg(new X509Certificate[0]);
        } else {
          warningSE((byte) 41);
        }
      }
      if (certificateMsg != null) {
        if ((debug != null) && (Debug.isOn("handshake"))) {
          certificateMsg.print(System.out);
        }
        certificateMsg.write(this.output);
      }
    }

    HandshakeMessage keyExchangeMsg;
    // For ECDHE, ECDHCrypt is built from the client's static encryption key pair, and its public
    // key becomes the message body. For ECC, SM2ClientKeyExchange uses the server encryption
    // certificate (index 1) and produces the premaster itself.
    switch (this.keyExchange)
    {
    case K_ECDHE_SM3withSM2:
      this.ecdh = new ECDHCrypt();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      KeyStore encStore = this.sslContext.getEncStore();
      try
      {
        byte[] encPriKey = encStore.getPriKey();
        byte[] encPubKey = CipherUtil.sm2PublicKeyToByte(encStore.getCert().getPublicKey());

        this.ecdh.setEncPriKey(encPriKey);
        this.ecdh.setEncPubKey(encPubKey);
      } catch (Exception e) {
        throw new IOException("Internal cryptoException in make client ECDHE", e);
      }
      stream.write(this.ecdh.getPublicKey());
      keyExchangeMsg = new ECDHClientKeyExchange(stream.toByteArray());

      break;
    case K_ECC:
      keyExchangeMsg = new SM2ClientKeyExchange(this.protocolVersion, this.maxProtocolVersion, this.sslContext.getSecureRandom(), this.session.getPeerCertificateChain_GM()[1].getPublicKey(), this.sslContext.getEncStore());

      break;
    default:
      throw new RuntimeException("Unsupported key exchange: " + this.keyExchange);
    }

    if ((debug != null) && (Debug.isOn("handshake"))) {
      keyExchangeMsg.print(System.out);
    }
    keyExchangeMsg.write(this.output);

    // The key exchange message is hashed and flushed before keys are derived, so the
    // CertificateVerify below covers it.
    this.output.doHashes();
    this.output.flush();
    byte[] preMaster;
    switch (this.keyExchange)
    {
    // ECDHE combines the server's ephemeral key from ServerKeyExchange with the public key of the
    // server's encryption certificate.
    case K_ECDHE_SM3withSM2:
      byte[] serverKey = this.ephemeralServerKey;
      byte[] serverEncPubKey;
      try {
        serverEncPubKey = CipherUtil.sm2PublicKeyToByte(this.session.getPeerCertificates()[1].getPublicKey());
      } catch (Exception e) {
        throw new IOException("Interal cryptoException in ECDHE agreed", e);
      }
      preMaster = this.ecdh.getAgreedSecretByClient(this.protocolVersion, serverKey, serverEncPubKey);

      break;
    case K_ECC:
      preMaster = ((SM2ClientKeyExchange)keyExchangeMsg).preMaster;
      break;
    default:
      throw new IOException("Internal error: unknown key exchange " + this.keyExchange);
    }

    // Derives the master secret from the premaster; CertificateVerify uses that secret, so it must
    // come after this call.
    calculateKeys(preMaster, this.protocolVersion);

    if (signStore != null) {
      HandshakeMessage.CertificateVerify certificateVerify = null;
      try {
        certificateVerify = new HandshakeMessage.CertificateVerify(this.protocolVersion, this.handshakeHash, signStore, this.session.getMasterSecret(), this.sslContext.getSecureRandom());
      }
      catch (GeneralSecurityException e)
      {
        fatalSE((byte) 40, "Error signing certificate verify", e);
      }

      if ((debug != null) && (Debug.isOn("handshake"))) {
        certificateVerify.print(System.out);
      }

      certificateVerify.write(this.output);

      this.output.doHashes();
    }

    // false because the server's ChangeCipherSpec and Finished are still to come.
    sendChangeCipherAndFinish(false);
  }

  /**
   * Acts on a HelloRequest only when no handshake is in progress (state below 1); otherwise it
   * does nothing.
   */
  private void serverHelloRequest(HandshakeMessage.HelloRequest helloRequest)
    throws IOException
  {
    Debug debug = Handshaker.debug;
    if ((debug != null) && (Debug.isOn("handshake"))) {
      helloRequest.print(System.out);
    }

    if (this.state < 1)
      if ((this.secureRenegotiation) || (allowUnsafeRenegotiation))
      {
        if ((!this.secureRenegotiation) && (debug != null) && (Debug.isOn("handshake")))
        {
          System.out.println("Warning: continue with insecure renegotiation");
        }
        // Starts a new handshake, which is allowed when renegotiation is secure or unsafe
        // renegotiation is explicitly allowed.
        kickstart();
      } else if (this.activeProtocolVersion.v >= ProtocolVersion.TLS11.v) {
        // If renegotiation is refused on TLS 1.1 or later, a warning is sent and the handshaker is
        // marked invalidated; older versions fail with a fatal alert instead.
        warningSE((byte) 100);
        this.invalidated = true;
      } else {
        fatalSE((byte) 40, "Renegotiation is not allowed");
      }
  }

  private void serverKeyExchange(HandshakeMessage.DH_ServerKeyExchange serverKeyExchange)
    throws IOException
  {
    if ((debug != null) && (Debug.isOn("handshake"))) {
      serverKeyExchange.print(System.out);
    }
    this.dh = new DHCrypt(serverKeyExchange.getModulus(), serverKeyExchange.getBase(), this.sslContext.getSecureRandom());

    this.serverDH = serverKeyExchange.getServerPublicKey();
  }

  private void serverKeyExchange(HandshakeMessage.ECDH_ServerKeyExchange serverKeyExchange)
    throws IOException
  {
    if ((debug != null) && (Debug.isOn("handshake"))) {
      serverKeyExchange.print(System.out);
    }
    // Kept for the ECDHE agreement in serverHelloDone.
    this.ephemeralServerKey = serverKeyExchange.getPublicKey();
  }

  private void serverKeyExchange(HandshakeMessage.SM2_ServerKeyExchange serverKeyExchange)
    throws IOException, GeneralSecurityException
  {
    if ((debug != null) && (Debug.isOn("handshake"))) {
      serverKeyExchange.print(System.out);
    }
    // The signature check runs only when the chain has both a signing and an encryption
    // certificate. It uses the signing key over both randoms and the encryption certificate.
    if (this.session.getPeerCertificates().length > 1)
      serverKeyExchange.verify(this.session.getPeerCertificates()[0].getPublicKey(), this.clnt_random, this.svr_random, this.session.getPeerCertificates()[1]);
  }

  /**
   * Builds the ClientHello. It offers a cached session for this host and port when that session is
   * still rejoinable and its suite and version are still enabled; otherwise it offers the null
   * session ID so that a new session is started.
   */
  @Override
  public HandshakeMessage getKickstartMessage()
    throws SSLException
  {
    SessionID sessionId = SSLSessionImpl.nullSession.getSessionId();
    CipherSuiteList cipherSuites = this.enabledCipherSuites;
    // Defaults to the current version; it is replaced by the cached session's version when
    // resumption is offered.
    this.maxProtocolVersion = this.protocolVersion;

    this.session = ((SSLSessionContextImpl)this.sslContext.engineGetClientSessionContext()).getByHostAndPort(getHostSE(), getPortSE());

    Debug debug = Handshaker.debug;
    if ((debug != null) && (Debug.isOn("session"))) {
      if (this.session != null) {
        System.out.println("%% Client cached " + this.session + (this.session.isRejoinable() ? "" : new StringBuilder().append(" (not rejoinable)").toString()));
      }
      else {
        System.out.println("%% No cached client session");
      }
    }

    if ((this.session != null) && (!this.session.isRejoinable())) {
      this.session = null;
    }

    if (this.session != null) {
      CipherSuite sessionSuite = this.session.getSuite();
      ProtocolVersion sessionVersion = this.session.getProtocolVersion();

      // A cached session whose suite can no longer be negotiated cannot be resumed.
      if (!isNegotiable(sessionSuite)) {
        if ((debug != null) && (Debug.isOn("session"))) {
          System.out.println("%% can't resume, unavailable cipher");
        }

        this.session = null;
      }

      if (this.session != null) {
        if (!this.enabledProtocols.contains(sessionVersion)) {
          if ((debug != null) && (Debug.isOn("session"))) {
            System.out.println("%% can't resume, protocol disabled");
          }

          this.session = null;
        }

      }

      if (this.session != null) {
        if ((debug != null) && ((Debug.isOn("handshake")) || (Debug.isOn("session")))) {
          System.out.println("%% Try resuming " + this.session + " from port " + getLocalPortSE());
        }

        // Offering the cached ID pins the version to the session's version, which serverHello
        // later requires.
        sessionId = this.session.getSessionId();
        this.maxProtocolVersion = sessionVersion;
        setVersion(sessionVersion);
      }

      // With new sessions disabled, only the cached session's suite is offered, plus the SCSV when
      // it was enabled and renegotiation is not secure.
      if (!this.enableNewSession) {
        if (this.session == null) {
          throw new SSLException("Can't reuse existing SSL client session");
        }

        ArrayList<CipherSuite> resumeSuites = new ArrayList<>(2);
        resumeSuites.add(sessionSuite);

        if ((!this.secureRenegotiation) && (cipherSuites.contains(CipherSuite.C_SCSV)))
        {
          resumeSuites.add(CipherSuite.C_SCSV);
        }
        cipherSuites = new CipherSuiteList(resumeSuites);
      }
    }

    if ((this.session == null) && (!this.enableNewSession)) {
      throw new SSLException("No existing session to resume");
    }

    // During a secure renegotiation the SCSV is removed, because the renegotiation_info extension
    // carries that signal.
    if ((this.secureRenegotiation) && (cipherSuites.contains(CipherSuite.C_SCSV)))
    {
      ArrayList<CipherSuite> suites = new ArrayList<>(cipherSuites.size() - 1);

      for (CipherSuite suite : cipherSuites.collection()) {
        if (suite != CipherSuite.C_SCSV) {
          suites.add(suite);
        }
      }

      cipherSuites = new CipherSuiteList(suites);
    }

    // At least one offered suite must be negotiable, or no ClientHello is built.
    boolean negotiable = false;
    for (CipherSuite suite : cipherSuites.collection()) {
      if (isNegotiable(suite)) {
        negotiable = true;
        break;
      }
    }

    if (!negotiable) {
      throw new SSLException("No negotiable cipher suite");
    }

    HandshakeMessage.ClientHello clientHello = new HandshakeMessage.ClientHello(this.sslContext.getSecureRandom(), this.maxProtocolVersion, sessionId, cipherSuites);

    // Saved for verifying the server's key exchange signature later.
    this.clnt_random = clientHello.clnt_random;

    // The extension is always added unless the SCSV is offered without secure renegotiation, so
    // the two signals are never sent together on a first handshake.
    if ((this.secureRenegotiation) || (!cipherSuites.contains(CipherSuite.C_SCSV)))
    {
      clientHello.addRenegotiationInfoExtension(this.clientVerifyData);
    }

    String host = this.conn.getHost();
    // Server name indication is added only for a non-empty host.
    if (!TextUtils.isEmpty(host)) {
      clientHello.addServerNameExtension(host);
    }

    return clientHello;
  }

  /**
   * Any alert received during the handshake ends it with an SSLProtocolException that carries the
   * alert's description text.
   */
  @Override
  public void handshakeAlert(byte description)
    throws SSLProtocolException
  {
    String message = Alerts.alertDescription(description);
    if ((debug != null) && (Debug.isOn("handshake"))) {
      System.out.println("SSL - handshake alert: " + message);
    }
    throw new SSLProtocolException("handshake alert:  " + message);
  }

  @Override
  public void processMessage(byte type, int messageLen)
    throws IOException
  {
    // Message types must not go below state; HelloRequest is always allowed, and state 1 allows
    // any type. For example, after Certificate (state 11) a ServerHello (type 2) is rejected.
    if ((this.state > type) && (type != 0) && (this.state != 1))
    {
      throw new SSLProtocolException("Handshake message sequence violation, " + type);
    }

    switch (type)
    {
    case 0:
      serverHelloRequest(new HandshakeMessage.HelloRequest(this.input));
      break;
    case 2:
      serverHello(new HandshakeMessage.ServerHello(this.input, messageLen));

      break;
    case 11:
      serverCertificate(new HandshakeMessage.CertificateMsg(this.input));

      break;
    case 12:
      this.serverKeyExchangeReceived = true;
      // How ServerKeyExchange is parsed depends on the key exchange chosen from the ServerHello's
      // suite. The ECDHE form is parsed with the signing certificate's key and both randoms.
      switch (this.keyExchange) {
      case K_ECC:
        try {
          serverKeyExchange(new HandshakeMessage.SM2_ServerKeyExchange(this.input));
        }
        catch (GeneralSecurityException e) {
          Handshaker.throwSSLException("Server key", e);
        }
        break;
      case K_ECDHE_SM3withSM2:
        try {
          serverKeyExchange(new HandshakeMessage.ECDH_ServerKeyExchange(this.input, this.session.getPeerCertificateChain_GM()[0].getPublicKey(), this.clnt_random.random_bytes, this.svr_random.random_bytes));
        }
        catch (GeneralSecurityException e) {
          Handshaker.throwSSLException("Server key", e);
        }
        break;
      default:
        throw new SSLProtocolException("unsupported key exchange algorithm = " + this.keyExchange);
      }
      break;
    case 13:
      // Only stored here; the reply is sent from serverHelloDone.
      this.certRequest = new HandshakeMessage.CertificateRequest(this.input);

      if ((debug != null) && (Debug.isOn("handshake"))) {
        this.certRequest.print(System.out);
      }

      break;
    case 14:
      serverHelloDone(new HandshakeMessage.ServerHelloDone(this.input));
      break;
    case 20:
      serverFinished(new HandshakeMessage.Finished(this.protocolVersion, this.input));

      break;
    default:
      throw new SSLProtocolException("Illegal client handshake msg, " + type);
    }

    // state only rises. If a handler has already moved it higher, as serverHello does on
    // resumption, that value is kept.
    if (this.state < type)
      this.state = type;
  }
}
