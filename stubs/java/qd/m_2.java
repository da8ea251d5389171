/* kotlinx.coroutines.internal.SystemPropsKt under its R8 name: a = AVAILABLE_PROCESSORS. */
package qd;

public final class m_2 {
    public static final int a = Runtime.getRuntime().availableProcessors();

    private m_2() {
    }
}
