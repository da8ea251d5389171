/* ExoPlayer's MediaMetadata under the name app/media gives it: the fields its Builder was given (by field number). */
package app.media;

import android.net.Uri;
import android.os.Bundle;

public final class MediaDetails implements BundleConvertible {
    public final Builder fields;

    /**
     * The built value keeps the Builder itself, so later writes to it show through, unlike
     * MediaMetadata, which copies the values.
     */
    private MediaDetails(Builder fields) {
        this.fields = fields;
    }

    public static String keyForField(int field) {
        return BundleConvertible.keyForField(field);
    }

    public static final class Builder {
        public CharSequence text0, text1, text2, text3, text4, text5, text6, text22, text23, text24, text27, text28, text30;
        public Uri uri7, uri11;
        public NestedValue nested8, nested9;
        public byte[] bytes10;
        public Integer number12, number13, number14, number16, number17, number18, number19, number20, number21,
                number25, number26, number29;
        public Boolean flag15;
        public Bundle extras;

        public MediaDetails build() {
            return new MediaDetails(this);
        }
    }
}
