/* kotlin-reflect's types.AnnotationsTypeAttributeKt under its R8 name: a = annotations, b = annotationsAttribute. */
package dd;

public final class h_2 {
    private h_2() {
    }

    public static pb.h_2 a(t0_2 attributes) {
        g_2 attribute = b(attributes);
        return attribute == null ? null : attribute.annotations;
    }

    public static g_2 b(t0_2 attributes) {
        return (g_2) attributes.b.get(t0_2.c.b(g_2.class));
    }
}
