/* An R8 outline app/media calls: the int of a MediaDetails field. */
package fields;

import android.os.Bundle;

import app.media.MediaDetails;

public final class FieldReader {
    private FieldReader() {
    }

    public static int readInt(int field, Bundle bundle) {
        return bundle.getInt(MediaDetails.keyForField(field));
    }
}
