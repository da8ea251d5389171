/* kotlinx.coroutines.UndispatchedCoroutine: keeps the thread state to restore. */
package coroutines.eventloop;

public class UndispatchedCoroutine {
    /**
     * A plain field; kotlinx.coroutines keeps this per thread in a ThreadLocal.
     */
    public Object threadStateToRecover;

    public boolean clearThreadContext() {
        if (threadStateToRecover == null) return false;
        threadStateToRecover = null;
        return true;
    }
}
