/* kotlin-reflect's types.model.DynamicTypeMarker under the name types/model gives it. */
package types.model;

public interface Bounds {
}
