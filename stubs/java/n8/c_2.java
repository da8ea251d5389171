/* XPopup's KeyboardUtils under its R8 name: a = the layout listeners, b(View) = hideSoftInput. */
package n8;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class c_2 {
    public static final SparseArray<ViewTreeObserver.OnGlobalLayoutListener> a = new SparseArray<>();

    public static void b(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
