package cn.com.brivotia.jce.provider.fastparser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
    @Test
    public void readsTheIssuerAndRevokedSerialsOfACrl() throws Exception {
        BouncyCastleProvider bc = new BouncyCastleProvider();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", bc);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair ca = generator.generateKeyPair();
        X500Name issuer = new X500Name("CN=MAuth CA,O=MAuth,C=CN");
        Date now = new Date();
        X509v2CRLBuilder builder = new X509v2CRLBuilder(issuer, now);
        builder.setNextUpdate(new Date(now.getTime() + 86_400_000L));
        builder.addCRLEntry(BigInteger.valueOf(0x1234), now, CRLReason.keyCompromise);
        builder.addCRLEntry(new BigInteger("1122334455667788990011", 16), now, CRLReason.superseded);
        builder.addExtension(Extension.cRLNumber, false, new ASN1Integer(7));
        byte[] der = builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(ca.getPrivate())).getEncoded();

        FX509CRL crl = new FX509CRL();
        crl.parse(der, 0, der.length);
        assertArrayEquals(issuer.getEncoded(), crl.getItemDataAndTag(crl.getIssuer()));
        Vector serials = crl.getRevokedCertificateSNs();
        assertEquals(2, serials.size());
        assertEquals(BigInteger.valueOf(0x1234), new BigInteger(crl.getItemData((Item) serials.get(0))));
        assertEquals(new BigInteger("1122334455667788990011", 16), new BigInteger(crl.getItemData((Item) serials.get(1))));
    }
}
