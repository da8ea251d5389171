/*
 * Extends d_2 and l_2 with a t_2 collection, an mc.c_2, and k taking a Kotlin predicate on mc.e_2
 * and returning g_2 items.
 */
package dc;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface t_2 extends d_2, l_2 {
    Collection<t_2> D();

    mc.c_2 d();

    Collection<g_2> k(Function1<? super mc.e_2, Boolean> filter);
}
