/* A kotlin-reflect descriptor under its R8 name: a = getOriginal, e = getOverriddenDescriptors. */
package ob;

import java.util.Collection;

public interface b_2 {
    b_2 a();

    Collection<? extends b_2> e();
}
