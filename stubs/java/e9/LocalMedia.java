/* PictureSelector's LocalMedia under its R8 name; the same entity as app.media.LocalMedia. */
package e9;

public class LocalMedia extends app.media.LocalMedia {
    public LocalMedia(String path) {
        super(path);
    }
}
