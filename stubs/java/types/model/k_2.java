/* kotlin-reflect's types.model.SimpleTypeMarker under its R8 name (the twin SecurityManager uses). */
package types.model;

public interface k_2 extends gd.i_2 {
}
