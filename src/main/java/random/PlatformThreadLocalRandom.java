/*
 * Backs Kotlin's Random with the JDK's per-thread generator, fetched fresh on each getImpl call.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

public final class PlatformThreadLocalRandom extends AbstractPlatformRandom {
    @Override
    public Random getImpl() {
        // Uses the calling thread's generator. Keep the result on that thread.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        // Throws, naming "current()" as the expression, if the call ever returns null.
        Intrinsics.checkNotNullExpressionValue(current, "current()");
        return current;
    }
}
