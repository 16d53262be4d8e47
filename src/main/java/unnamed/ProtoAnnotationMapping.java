/*
 * Turns an annotation ID into a descriptor for the matching annotation on an owner. mapAnnotation
 * handles the primary source ID first by looking up the primary target annotation. Otherwise it
 * looks the ID up in typeMappings to find a target ID and searches the owner for it.
 * createMappedAnnotation then chooses the descriptor class by comparing the annotation's runtime
 * class against each known target ID in turn.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public abstract class ProtoAnnotationMapping {
    public static final ClassDescriptor messageKey = ClassDescriptor.of("message");
    public static final ClassDescriptor allowedTargetsKey = ClassDescriptor.of("allowedTargets");
    public static final ClassDescriptor valueKey = ClassDescriptor.of("value");
    public static final Map typeMappings;

    /**
     * Returns null when the ID has no mapping or when the owner does not carry the target
     * annotation. If the ID is primary but the owner lacks the primary target, the typeMappings
     * lookup still runs.
     */
    public static final ObservableTarget mapAnnotation(ClassIdAnnotation annotationId, AnnotationOwner owner, BoolPref context) {
        if (annotationId.equals(SourceAnnotations.primary)) {
            AnnotationInstance primaryInstance = owner.findAnnotation(TargetAnnotations.primary);
            if (primaryInstance != null) {
                return new AnnotationAllArgumentsDescriptor(primaryInstance, context);
            }
        }

        ClassIdAnnotation mappedId = (ClassIdAnnotation)typeMappings.get(annotationId);
        if (mappedId != null) {
            AnnotationInstance mappedInstance = owner.findAnnotation(mappedId);
            if (mappedInstance != null) {
                // Mapped annotations always reach createMappedAnnotation with the flag set to
                // false.
                return createMappedAnnotation(mappedInstance, context, false);
            }
        }

        return (ObservableTarget)null;
    }

    public static final ObservableTarget createMappedAnnotation(AnnotationInstance instance, BoolPref context, boolean flag) {
        // The key comes from the annotation's actual Java class. Each candidate key below is built
        // from the parent name and last path segment, so both sides compare in the same form.
        ClassKey annotationKey = ClassKeys.of(ReflectClasses.getJavaClass(ReflectClasses.annotationType(instance.annotation)));
        ClassIdAnnotation candidate = TargetAnnotations.firstMapped;
        ClassKey candidateKey = new ClassKey(candidate.parentName(), candidate.path.lastSegment());
        if (annotationKey.equals(candidateKey)) {
            // The checks run in a fixed order: first, second and third mapped targets, then
            // primary. The first match decides the descriptor type.
            return new ResolvedArgumentsScope(instance, context);
        } else {
            candidate = TargetAnnotations.secondMapped;
            candidateKey = new ClassKey(candidate.parentName(), candidate.path.lastSegment());
            if (annotationKey.equals(candidateKey)) {
                return new SimpleMappedDescriptor(instance, context);
            } else {
                candidate = TargetAnnotations.thirdMapped;
                candidateKey = new ClassKey(candidate.parentName(), candidate.path.lastSegment());
                if (annotationKey.equals(candidateKey)) {
                    // Only this branch also passes a source ID, SourceAnnotations.thirdMapped, to
                    // the descriptor.
                    return new TargetedAnnotationDescriptor(context, instance, SourceAnnotations.thirdMapped);
                } else {
                    candidate = TargetAnnotations.primary;
                    candidateKey = new ClassKey(candidate.parentName(), candidate.path.lastSegment());
                    if (annotationKey.equals(candidateKey)) {
                        // A primary-target annotation yields null here because mapAnnotation
                        // already wraps primary annotations itself before consulting typeMappings.
                        return null;
                    } else {
                        // Any annotation that matches none of the four targets becomes a plain
                        // descriptor that keeps the caller's flag.
                        return new PlainAnnotationDescriptor(instance, context, flag);
                    }
                }
            }
        }
    }

    static {
        ClassIdAnnotation source = SourceAnnotations.firstMapped;
        ClassIdAnnotation target = TargetAnnotations.firstMapped;
        Pair firstPair = new Pair<>(source, target);
        source = SourceAnnotations.secondMapped;
        target = TargetAnnotations.secondMapped;
        Pair secondPair = new Pair<>(source, target);
        source = SourceAnnotations.thirdMapped;
        target = TargetAnnotations.thirdMapped;
        // typeMappings is assigned from three pairs, each a source ID with its target ID.
        // mapAnnotation reads it by source ID and casts the value to a target ID.
        typeMappings = kotlin.collections.b.Y(firstPair, secondPair, new Pair<>(source, target));
    }
}
