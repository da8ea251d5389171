/* kotlinx.coroutines.UndispatchedCoroutine under its R8 name: keeps the thread state to restore; N = clearThreadContext. */
package coroutines.eventloop;

public class a1_2 {
    public Object threadStateToRecover;

    public boolean N() {
        if (threadStateToRecover == null) return false;
        threadStateToRecover = null;
        return true;
    }
}
