/* Stand-in for ExoPlayer's ExtractorsFactory under its renamed name: the method its lambda groups override. */
package extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
    Extractor[] createExtractors(Uri uri, Map<?, ?> responseHeaders);
}
