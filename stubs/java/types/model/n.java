/* kotlin-reflect's types.model.TypeConstructorMarker under its R8 name (the twin SecurityManager uses). */
package types.model;

public interface n {
}
