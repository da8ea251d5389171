package types.model;

/**
 * Marker interface extending Typed; TypeSystem.getTypeArgument takes it as input.
 */
public interface MemberRef extends Typed {
}
