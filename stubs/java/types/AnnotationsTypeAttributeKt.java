/* kotlin-reflect's types.AnnotationsTypeAttributeKt. */
package types;

import descriptors.annotations.Annotations;

public final class AnnotationsTypeAttributeKt {
    private AnnotationsTypeAttributeKt() {
    }

    public static Annotations getAnnotations(TypeAttributes attributes) {
        AnnotationsTypeAttribute attribute = getAnnotationsAttribute(attributes);
        // Absent, this gives null; kotlin-reflect gives Annotations.EMPTY.
        return attribute == null ? null : attribute.annotations;
    }

    public static AnnotationsTypeAttribute getAnnotationsAttribute(TypeAttributes attributes) {
        return (AnnotationsTypeAttribute) attributes.arrayMap.get(TypeAttributes.Companion.getId(AnnotationsTypeAttribute.class));
    }
}
