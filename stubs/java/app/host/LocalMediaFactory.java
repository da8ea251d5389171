/* PictureSelector's PictureCommonFragment under the name app.host's pieces use: handleBackPressed = onKeyBackFragmentFinish, MediaResult = SelectorResult. */
package app.host;

public abstract class LocalMediaFactory {
    public static class MediaResult {
    }

    public abstract void handleBackPressed();
}
