/* kotlin-reflect's types.TypeWithEnhancement under its R8 name: N = getEnhancement. */
package dd;

public interface k1_2 {
    l1_2 getOrigin();

    z_2 N();
}
