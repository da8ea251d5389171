/* ExoPlayer's Bundleable under the name app/media gives it: a value restored from a Bundle by its Creator. */
package app.media;

import android.os.Bundle;

public interface BundleConvertible {
    interface Creator<T> {
        T fromBundle(Bundle bundle);
    }

    /** The key of a field in a Bundle, as ExoPlayer writes it. */
    static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
