/* ExoPlayer's MediaCodecInfo under the name app/media gives it: the codec's name. */
package codec;

public final class CodecDetails {
    /**
     * Name only: ExoPlayer's MediaCodecInfo also holds MIME types and capabilities.
     */
    public final String name;

    public CodecDetails(String name) {
        this.name = name;
    }
}
