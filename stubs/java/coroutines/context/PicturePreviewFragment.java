/* kotlinx.coroutines.internal.ThreadState under the name coroutines/context gives it: the values and elements updated, in order. */
package coroutines.context;

public final class PicturePreviewFragment {
    public final ra.f_2 context;
    public final Object[] values;
    public final od.x0_2<Object>[] elements;
    public int index;

    @SuppressWarnings("unchecked")
    public PicturePreviewFragment(ra.f_2 context, int n) {
        this.context = context;
        this.values = new Object[n];
        this.elements = new od.x0_2[n];
    }
}
