/* kotlin-reflect's types.model.TypeArgumentListMarker under the name types/model gives it. */
package types.model;

public interface ArgumentList {
}
