/*
 * Three operations over a ClassIdAnnotation: an eligibility test, appending results into a
 * caller's list, and returning matches given a ValueTransform.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public interface ClassMatcher {

    boolean isEligible(ClassIdAnnotation targetClass);

    void collectInto(ClassIdAnnotation targetClass, ArrayList collector);

    Collection findMatches(ClassIdAnnotation targetClass, ValueTransform transform);
}
