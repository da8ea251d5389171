/*
 * Stand-in for the infosec JCE provider's fast-parser Item (vendor code, not served): one DER
 * element's span, its content offset and length and the size of its tag and length header.
 */
package cn.com.brivotia.jce.provider.fastparser;

public class Item {
    public int offset;
    public int length;
    public int tagsize;

    public Item() {
    }

    public Item(Item item) {
        offset = item.offset;
        length = item.length;
        tagsize = item.tagsize;
    }
}
