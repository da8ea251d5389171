/* kotlin.Lazy under its R8 name. */
package ma;

public interface e_2<T> {
    T getValue();
}
