/* kotlinx.coroutines.CoroutineDispatcher under its R8 name: the base coroutines.eventloop.EventLoop extends. */
package od;

public abstract class s_2 {
}
