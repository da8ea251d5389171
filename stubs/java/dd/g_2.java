/* kotlin-reflect's types.AnnotationsTypeAttribute under its R8 name: b = getKey. */
package dd;

public final class g_2 {
    public final pb.h_2 annotations;

    public g_2(pb.h_2 annotations) {
        this.annotations = annotations;
    }

    public Class<?> b() {
        return g_2.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && ((g_2) other).annotations.equals(annotations);
    }

    @Override
    public int hashCode() {
        return annotations.hashCode();
    }
}
