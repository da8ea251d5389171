/* kotlin-reflect's types.model.TypeArgumentMarker under the name types/model gives it. */
package types.model;

public interface TypeArgument {
}
