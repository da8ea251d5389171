/* kotlin-reflect's descriptors.annotations.Annotations under its R8 name. */
package pb;

public interface h_2 extends Iterable<Object> {
    boolean isEmpty();
}
