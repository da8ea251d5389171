/* PictureSelector's LocalMedia (entity.LocalMedia) under the name the preview pieces use: a picture's path and real path. */
package app.media;

public class LocalMedia {
    public String path;
    public String realPath;

    public LocalMedia(String path) {
        this.path = path;
        this.realPath = path;
    }
}
