/*
 * Holder for an answer's body and headers, which CommonUtils.parseCacheHeaders fills without
 * copying.
 */
package app.auth.core;

import java.util.Map;

public final class ResponseInfo {
    /** What an answer leaves for a cache: its body and headers. */
    public static class Builder {
        public byte[] data;
        public Map<String, String> headers;
    }
}
