/* kotlin-reflect's load.java.structure.JavaClassifier under its R8 name. */
package dc;

public interface i_2 extends s_2, d_2 {
}
