package types.model;

/**
 * Marker interface extending Typed; TypeSystem.convert maps it to a Substitutor.
 */
public interface ProjectionRef extends Typed {
}
