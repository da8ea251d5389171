/* Stand-in for BouncyCastle's DERObjectIdentifier under the infosec SDK's package name, as android.support.v4.media's outlines name it: an OID, printed dotted. */
package cn.com.brivotia.asn1;

public class DERObjectIdentifier {
    private final String identifier;

    /**
     * Keeps any string unchecked, unlike BouncyCastle, which rejects a non-OID string with
     * IllegalArgumentException.
     */
    public DERObjectIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return identifier;
    }
}
