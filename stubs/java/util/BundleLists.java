/* ExoPlayer's BundleableUtil.fromBundleNullableList under the name app/media gives it: the default for no list. */
package util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.media.BundleConvertible;

public final class BundleLists {
    private BundleLists() {
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromBundleList(BundleConvertible.Creator<T> creator, List<Bundle> bundles, List defaultValue) {
        if (bundles == null) return (List<T>) defaultValue;
        // Builds a mutable ArrayList, where ExoPlayer's BundleableUtil builds an ImmutableList.
        List<T> list = new ArrayList<>();
        for (Bundle bundle : bundles) list.add(creator.fromBundle(bundle));
        return list;
    }
}
