/*
 * ExoPlayer's ExtractorsFactory under the name app/media gives it. Its implementers declare their own
 * createExtractors(); the (uri, headers) form answers what that one answers unless overridden.
 */
package extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    default Extractor[] createExtractors(Uri uri, Map<?, ?> responseHeaders) {
        try {
            // Exceptions arrive wrapped in IllegalStateException; ExoPlayer's default calls
            // createExtractors() directly.
            return (Extractor[]) getClass().getMethod("createExtractors").invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
