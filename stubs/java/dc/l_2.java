/* kotlin-reflect's load.java.structure.JavaElement under its R8 name. */
package dc;

public interface l_2 {
}
