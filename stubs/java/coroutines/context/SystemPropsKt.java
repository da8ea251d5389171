/* kotlinx.coroutines.internal.SystemPropsKt. */
package coroutines.context;

public final class SystemPropsKt {
    /**
     * Only the processor count is here, unlike the kotlinx class, which also has the systemProp
     * readers for system properties.
     */
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    private SystemPropsKt() {
    }
}
