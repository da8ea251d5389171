/* kotlin-reflect's descriptors.annotations.Annotations. */
package descriptors.annotations;

/**
 * Iterates plain Objects and has only isEmpty, unlike kotlin-reflect's Annotations, which iterates
 * AnnotationDescriptor and also offers findAnnotation and hasAnnotation.
 */
public interface Annotations extends Iterable<Object> {
    boolean isEmpty();
}
