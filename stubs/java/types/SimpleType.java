/* kotlin-reflect's types.SimpleType. */
package types;

import types.model.TypeRef;

public abstract class SimpleType extends UnwrappedType implements TypeRef {
}
