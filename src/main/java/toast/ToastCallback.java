package toast;

/** Told when a ToastWindow has gone on screen. */
public interface ToastCallback {
    void onShow();
}
