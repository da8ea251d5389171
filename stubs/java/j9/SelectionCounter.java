/* Placeholder (issue 8) for the preview's selection count (DispatchClickListener), until the preview issue brings its own: delete it then. */
package j9;

public final class SelectionCounter {
    public static int getCount() {
        return 0;
    }
}
