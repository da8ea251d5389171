/* kotlin-reflect's types.model.KotlinTypeMarker under its R8 name. */
package gd;

public interface i_2 {
}
