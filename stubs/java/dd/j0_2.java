/* kotlin-reflect's types.SimpleTypeWithEnhancement under its R8 name. */
package dd;

public class j0_2 extends g0_2 implements k1_2 {
    private final g0_2 delegate;
    private final z_2 enhancement;

    public j0_2(g0_2 delegate, z_2 enhancement) {
        this.delegate = delegate;
        this.enhancement = enhancement;
    }

    @Override
    public l1_2 getOrigin() {
        return delegate;
    }

    @Override
    public z_2 N() {
        return enhancement;
    }
}
