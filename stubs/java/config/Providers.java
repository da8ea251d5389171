/* A config lookup AppHelpers.resolveBoolean reads: a Boolean per key. */
package config;

public final class Providers {
    private Providers() {
    }

    public interface BooleanResultProvider {
        Boolean get(int key);
    }
}
