/* kotlin-reflect's types.model.KotlinTypeMarker under the name types/model gives it. */
package types.model;

public interface Type {
}
