/*
 * Comparator with two modes chosen by kind. Kind 0 orders ProviderCall objects by the name of
 * their classifier: the Java class name for a ReflectDescriptor, or the parameter name for a
 * TypeParameterRef. A null or unrecognised classifier is reported through ThrowHelper2. Every
 * other kind orders AbstractCallableDescriptor objects by the string form of a shared
 * ValueTransform applied to each.
 */
package unnamed;

import java.util.Comparator;

public final class MemberComparator implements Comparator<Object> {
    /**
     * 0 selects the classifier-name ordering, and any other value selects the transform ordering.
     */
    public final int kind;
    /**
     * Holds the member name quoted in error messages for kind 0, or the ValueTransform for the
     * other kinds.
     */
    public final Object subject;

    public MemberComparator(Object obj, int i) {
        this.kind = i;
        this.subject = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        Object subject = this.subject;
        switch (i) {
            case 0:
                String memberName = (String) subject;
                Classifier classifier = ((ProviderCall) obj).getClassifier();
                int result = 0;
                if (classifier != null) {
                    Class unknownClass;
                    // The labelled block lets an unknown classifier on either argument jump to one
                    // shared report that names the offending class.
                    resolve: {
                        String name;
                        if (classifier instanceof ReflectDescriptor) {
                            name = ScopedTaskBase.toJavaClass((ReflectDescriptor) classifier).getName();
                        } else {
                            if (!(classifier instanceof TypeParameterRef)) {
                                unknownClass = classifier.getClass();
                                break resolve;
                            }
                            name = ((TypeParameterRef) classifier).name;
                        }
                        Classifier otherClassifier = ((ProviderCall) obj2).getClassifier();
                        if (otherClassifier == null) {
                            // A null classifier on the second argument is reported with the member
                            // name. If control comes back from the helper, the comparison yields
                            // 0.
                            ThrowHelper2.throwIllegalStateWithQuote(memberName, "Upper bounds are always denotable. Upper bounds appear non-denotable for member: '");
                            return result;
                        }
                        String otherName;
                        if (otherClassifier instanceof ReflectDescriptor) {
                            otherName = ScopedTaskBase.toJavaClass((ReflectDescriptor) otherClassifier).getName();
                            // Only names are compared, so a class name can be ordered against a
                            // type-parameter name, for example "T" against "java.lang.String".
                            return DailyFreeNavigator.compareValues(name, otherName);
                        }
                        if (otherClassifier instanceof TypeParameterRef) {
                            otherName = ((TypeParameterRef) otherClassifier).name;
                            return DailyFreeNavigator.compareValues(name, otherName);
                        }
                        unknownClass = otherClassifier.getClass();
                    }
                    ThrowHelper2.throwIllegalStateWithObject(ProviderFactory.instance.kotlinClass(unknownClass), "Unknown upper bound classifier: ");
                } else {
                    ThrowHelper2.throwIllegalStateWithQuote(memberName, "Upper bounds are always denotable. Upper bounds appear non-denotable for member: '");
                }
                return result;
            default:
                // Both operands go through the same transform, which runs once per argument on
                // every compare, and their toString results are compared.
                AbstractCallableDescriptor abstractCallableDescriptor = (AbstractCallableDescriptor) obj;
                ValueTransform transform = (ValueTransform) subject;
                String str = transform.invoke(abstractCallableDescriptor).toString();
                AbstractCallableDescriptor other = (AbstractCallableDescriptor) obj2;
                return DailyFreeNavigator.compareValues(str, transform.invoke(other).toString());
        }
    }
}
