/* PictureSelector's TitleBar under the name the preview pieces use: Listener = OnTitleBarListener, handleBack = onBackPressed. */
package com.picture.widget;

public class TitleBar {
    public abstract static class Listener {
        public void handleBack() {
        }
    }
}
