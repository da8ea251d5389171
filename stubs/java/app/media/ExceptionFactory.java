/* ExoPlayer's ParserException under the name AppHelpers gives it: a malformed container. */
package app.media;

import java.io.IOException;

public class ExceptionFactory extends IOException {
    public ExceptionFactory(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * create records nothing about the content being malformed, unlike ExoPlayer's
     * ParserException.createForMalformedContainer, which sets contentIsMalformed to true.
     */
    public static ExceptionFactory create(String message, Throwable cause) {
        return new ExceptionFactory(message, cause);
    }
}
