/* androidx.core's ViewPropertyAnimatorListener under its R8 name (two of its callbacks). */
package e0;

import android.view.View;

public interface u_2 {
    void b(View view);

    void d(View view);
}
