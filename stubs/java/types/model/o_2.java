/* kotlin-reflect's types.model.TypeParameterMarker under its R8 name (the twin SecurityManager uses). */
package types.model;

public interface o_2 {
}
