/* Stand-in for XToast's OnToastListener (XToast is served on JitPack only), under the app's name. */
package toast;

public interface ToastCallback {
    void onShow();
}
