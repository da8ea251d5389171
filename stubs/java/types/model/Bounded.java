/* kotlin-reflect's types.model.FlexibleTypeMarker under the name types/model gives it. */
package types.model;

public interface Bounded {
}
