/* kotlin-reflect's descriptors.Visibility under its R8 name (a return type in dc/r_2). */
package ob;

public abstract class g1_2 {
}
