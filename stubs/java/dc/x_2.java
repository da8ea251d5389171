/* kotlin-reflect's load.java.structure.JavaTypeParameter under its R8 name. */
package dc;

public interface x_2 extends i_2 {
}
