/* ExoPlayer's Assertions.checkArgument under the name app/media gives it. */
package util;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        // Always throws on false, unlike ExoPlayer's Assertions, which checks only while its
        // library assertions are enabled.
        if (!expression) throw new IllegalArgumentException();
    }
}
