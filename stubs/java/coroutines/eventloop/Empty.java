/* kotlinx.coroutines.Empty: the empty job state, new or active. */
package coroutines.eventloop;

public final class Empty {
    public final boolean isActive;

    public Empty(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "Empty{" + (isActive ? "Active" : "New") + "}";
    }
}
