package db;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import r8.i_2;

public final class a_2 extends cb.a_2 {
    @Override
    public Random b() {
        // Uses the calling thread's generator. Keep the result on that thread.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        i_2.o(current, "current()");
        return current;
    }
}
