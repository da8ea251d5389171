/* kotlin.jvm.functions.Function1 under its R8 name (a type argument in dc/t_2 only). */
package ya;

public interface l_2<P, R> {
}
