/* kotlin-reflect's types.KotlinType. */
package types;

import types.model.Type;

public abstract class KotlinType implements Type {
}
