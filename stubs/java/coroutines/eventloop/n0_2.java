/* kotlinx.coroutines.JobImpl under its R8 name: a job with an optional parent. */
package coroutines.eventloop;

public class n0_2 implements l_2 {
    public final k0_2 parent;

    public n0_2(k0_2 parent) {
        this.parent = parent;
    }
}
