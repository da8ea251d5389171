/* kotlin-reflect's utils.DFS under its R8 name: c_2 = Neighbors. */
package kd;

public final class a_2 {
    private a_2() {
    }

    public interface c_2 {
        Iterable a(Object node);
    }
}
