/* kotlinx.coroutines.android.HandlerDispatcher under its R8 name (ui/main/HandlerFactory). */
package pd;

public abstract class b_2 extends od.s_2 {
}
