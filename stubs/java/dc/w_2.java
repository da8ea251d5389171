/* kotlin-reflect's load.java.structure.JavaType under its R8 name. */
package dc;

public interface w_2 {
}
