/* kotlinx.coroutines.Empty under its R8 name: the empty job state, new or active. */
package coroutines.eventloop;

public final class b0_2 {
    public final boolean isActive;

    public b0_2(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + "}";
    }
}
