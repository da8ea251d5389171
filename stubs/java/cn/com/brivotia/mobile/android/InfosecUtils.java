/*
 * Stand-in for the infosec IMS SDK's InfosecUtils (vendor code, not served): key derivation from a
 * password, SM3 iterated (each round hashes the previous digest with the password), 32 bytes.
 */
package cn.com.brivotia.mobile.android;

import org.bouncycastle.crypto.digests.SM3Digest;

public class InfosecUtils {
    public static byte[] deriveKeyFromPlainNative(byte[] plain, int iterationCount) {
        SM3Digest sm3 = new SM3Digest();
        byte[] digest = new byte[0];
        for (int i = 0; i < Math.max(1, iterationCount); i++) {
            sm3.update(digest, 0, digest.length);
            sm3.update(plain, 0, plain.length);
            digest = new byte[32];
            sm3.doFinal(digest, 0);
        }
        return digest;
    }
}
