/*
 * Checks SM4 against a fixed ECB vector and a CBC round trip with padding.
 */
package cn.com.brivotia.mobile.algorithm;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class SM4Test {
    private static final byte[] KEY = Hex.decode("0123456789abcdeffedcba9876543210");

    @Test
    public void ecbMatchesTheGbT32907TestVector() {
        // The first argument is the data and the second the key; here the key is also the
        // plaintext.
        byte[] cipher = new SM4().encryptECB(KEY, KEY);
        assertArrayEquals(Hex.decode("681edf34d206965e86b3e94f536e4246"), cipher);
        assertArrayEquals(KEY, new SM4().decryptECB(cipher, KEY));
    }

    @Test
    public void cbcPadsToWholeBlocksAndStripsThePadding() {
        byte[] iv = new SM4().genKey();
        byte[] plain = "sixteen bytes!!!".getBytes();
        byte[] cipher = new SM4().encryptCBC(plain, KEY, iv);
        // A 16-byte input grows to 32: a whole block of padding is added even when the input
        // already fills its blocks.
        org.junit.Assert.assertEquals(32, cipher.length);
        assertArrayEquals(plain, new SM4().decryptCBC(cipher, KEY, iv));
    }
}
