/* kotlin-reflect's types.model.TypeParameterMarker under the name types/model gives it. */
package types.model;

public interface Substitutor {
}
