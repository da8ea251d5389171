/* kotlinx.coroutines.CompletableJob under its R8 name. */
package coroutines.eventloop;

public interface l_2 extends k0_2 {
}
