/* kotlin.coroutines.CoroutineContext under its R8 name (coroutines/context): fold, and Element as a_2. */
package ra;

import kotlin.jvm.functions.Function2;

public interface f_2 {
    <R> R fold(R initial, Function2<? super R, ? super a_2, ? extends R> operation);

    interface a_2 extends f_2 {
    }
}
