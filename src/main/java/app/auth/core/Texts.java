/*
 * newBuilder returns a StringBuilder that starts with the given text.
 */
package app.auth.core;

public final class Texts {
    public static final class StringBuilders {
        public static StringBuilder newBuilder(String start) {
            return new StringBuilder(start);
        }
    }
}
