/* kotlin-reflect's utils.DFS, with its Neighbors. */
package utils;

public final class DFS {
    private DFS() {
    }

    public interface Neighbors {
        Iterable getNeighbors(Object current);
    }
}
