/*
 * Builds a real SM2-signed CRL with Bouncy Castle and parses it with FX509CRL, once from a whole
 * array through parse and once from a window inside a larger buffer through the Item constructor.
 * Parsed fields are Items, an offset and a length, which getItemData and getItemDataAndTag resolve
 * against the parsed bytes. The checks cover the issuer, both revoked serials in order, and a
 * missing nextUpdate.
 */
package cn.com.brivotia.jce.provider.fastparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;

public class FX509CRLTest {
    private static final X500Name ISSUER = new X500Name("CN=MAuth CA,O=MAuth,C=CN");
    /**
     * 22 hex digits make 11 bytes, longer than a long, and the leading byte 0x11 keeps the value
     * positive with no extra sign byte.
     */
    private static final BigInteger SERIAL = new BigInteger("1122334455667788990011", 16);

    /** A CRL from the MAuth CA revoking 0x1234 and SERIAL, with a CRL number, and a next update if asked. */
    private static byte[] crl(boolean nextUpdate) throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", bc);
        // A new CA key on each call; nothing here verifies the signature, so any key serves.
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair ca = generator.generateKeyPair();
        Date now = new Date();
        X509v2CRLBuilder builder = new X509v2CRLBuilder(ISSUER, now);
        // One day later: 86,400,000 ms.
        if (nextUpdate) builder.setNextUpdate(new Date(now.getTime() + 86_400_000L));
        builder.addCRLEntry(BigInteger.valueOf(0x1234), now, CRLReason.keyCompromise);
        builder.addCRLEntry(SERIAL, now, CRLReason.superseded);
        // The extension adds crlExtensions after the revoked entries, so the parser must read past
        // the whole list.
        builder.addExtension(Extension.cRLNumber, false, new ASN1Integer(7));
        return builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(ca.getPrivate())).getEncoded();
    }

    private static void assertRevokes(FX509CRL crl) throws Exception {
        // getItemDataAndTag includes tag and length, so it matches the full DER of the name.
        assertArrayEquals(ISSUER.getEncoded(), crl.getItemDataAndTag(crl.getIssuer()));
        Vector serials = crl.getRevokedCertificateSNs();
        assertEquals(2, serials.size());
        // getItemData gives only the INTEGER contents, which BigInteger reads as two's complement:
        // 0x12 0x34 gives 4660.
        assertEquals(BigInteger.valueOf(0x1234), new BigInteger(crl.getItemData((Item) serials.get(0))));
        assertEquals(SERIAL, new BigInteger(crl.getItemData((Item) serials.get(1))));
    }

    @Test
    public void readsTheIssuerAndRevokedSerialsOfACrl() throws Exception {
        byte[] der = crl(true);
        FX509CRL crl = new FX509CRL();
        crl.parse(der, 0, der.length);
        assertRevokes(crl);
    }

    @Test
    public void readsACrlWithoutNextUpdateFromInsideALargerBuffer() throws Exception {
        byte[] der = crl(false);
        // Five bytes before and four after the CRL, so an ignored offset or a read running to the
        // array end would show up.
        byte[] buffer = new byte[der.length + 9];
        System.arraycopy(der, 0, buffer, 5, der.length);
        Item at = new Item();
        at.offset = 5;
        at.length = der.length;
        FX509CRL crl = new FX509CRL(buffer, at);
        assertRevokes(crl);
        assertNull(crl.getNextUpdate());
    }
}
