/* kotlin-reflect's types.FlexibleTypeWithEnhancement under its R8 name. */
package dd;

public class v_2 extends t_2 implements k1_2 {
    private final t_2 origin;
    private final z_2 enhancement;

    public v_2(t_2 origin, z_2 enhancement) {
        this.origin = origin;
        this.enhancement = enhancement;
    }

    @Override
    public l1_2 getOrigin() {
        return origin;
    }

    @Override
    public z_2 N() {
        return enhancement;
    }
}
