/* kotlin-reflect's types.model.CaptureStatus under the name types/model gives it. */
package types.model;

public interface Substitution {
}
