/*
 * Stand-in for the infosec JCE provider's fast-parser DerUtil (vendor code, not served): reads the
 * tag and length header of the DER element at der[base + pos] into an Item, its offset relative
 * to base. Single-byte tags; short and long length forms.
 */
package cn.com.brivotia.jce.provider.fastparser;

public class DerUtil {
    public static boolean debug = false;

    public static void computeOffset(byte[] der, Item item, int base, int pos) {
        int p = base + pos + 1;
        int length = der[p++] & 0xff;
        if (length > 0x80) {
            for (int n = length & 0x7f, i = length = 0; i < n; i++) length = (length << 8) | (der[p++] & 0xff);
        }
        item.tagsize = p - base - pos;
        item.offset = pos + item.tagsize;
        item.length = length;
    }

    public static void printItem(byte[] der, Item item) {
        StringBuilder hex = new StringBuilder();
        for (int i = item.offset; i < item.offset + item.length; i++) hex.append(String.format("%02x", der[i]));
        System.out.println(hex);
    }
}
