/* kotlinx.coroutines.Job under its R8 name. */
package coroutines.eventloop;

public interface k0_2 {
}
