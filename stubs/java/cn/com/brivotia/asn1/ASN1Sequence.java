/* Stand-in for BouncyCastle's ASN1Sequence under the infosec SDK's package name, as android.support.v4.media's outlines name it: its element count. */
package cn.com.brivotia.asn1;

public abstract class ASN1Sequence {
    public abstract int size();
}
