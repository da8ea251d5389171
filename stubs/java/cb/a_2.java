/* kotlin.random.AbstractPlatformRandom under its R8 name: a Kotlin Random over the java.util.Random b() gives. */
package cb;

import java.util.Random;

public abstract class a_2 extends kotlin.random.Random {
    public abstract Random b();

    @Override
    public int nextBits(int bitCount) {
        return (b().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
