/* kotlin.jvm.functions.Function0 under its R8 name: b = invoke. */
package ya;

public interface a_2<R> {
    R b();
}
