/* The SM3 digest under its R8 name: BouncyCastle's SM3Digest. */
package je;

import org.bouncycastle.crypto.digests.SM3Digest;

public class b_2 extends SM3Digest {
}
