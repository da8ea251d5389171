/* kotlin-reflect's types.AnnotationsTypeAttribute. */
package types;

import descriptors.annotations.Annotations;

public final class AnnotationsTypeAttribute {
    public final Annotations annotations;

    public AnnotationsTypeAttribute(Annotations annotations) {
        this.annotations = annotations;
    }

    /**
     * A Java Class here; kotlin-reflect's key is the KClass.
     */
    public Class<?> getKey() {
        return AnnotationsTypeAttribute.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnnotationsTypeAttribute && ((AnnotationsTypeAttribute) other).annotations.equals(annotations);
    }

    @Override
    public int hashCode() {
        return annotations.hashCode();
    }
}
