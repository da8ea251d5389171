/* kotlin.random.FallbackThreadLocalRandom under the name util/suppress gives it: one java.util.Random per thread. */
package app.strategy;

import java.util.Random;

public final class DefaultExceptionStrategy extends ExceptionStrategy {
    private final ThreadLocal<Random> implStorage = ThreadLocal.withInitial(Random::new);

    @Override
    public int nextBits(int bitCount) {
        return (implStorage.get().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
