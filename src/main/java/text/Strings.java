/*
 * Has a private constructor, so no instance can be made.
 */
package text;

/** Marker type of util.DelayedTask's constructor. */
public final class Strings {
    private Strings() {
    }
}
