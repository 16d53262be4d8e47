/*
 * Immutable bundle of the things one filter needs: an owning class descriptor or a collection, a
 * regex slot, a ValueTransform, and an array of DescriptionProvider rules. The shorter
 * constructors fill in defaults and chain to the full one, which is the only place fields are
 * assigned. Each of the four shorter constructors leaves regex null and sets exactly one of owner
 * or collection.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

import kotlin.text.Regex;

public final class FilterSet {
    public final ClassDescriptor owner;
    public final Regex regex;
    public final Collection collection;
    public final ValueTransform matcher;
    public final DescriptionProvider[] rules;

    public FilterSet(ClassDescriptor classDescriptor, DescriptionProvider[] rules) {
        // Uses DefaultTransforms.nullNoopNull as the matcher. The collection constructor below
        // uses nullNoopNullAltTwo instead.
        this(classDescriptor, rules, DefaultTransforms.nullNoopNull);
    }

    public FilterSet(Collection collection, DescriptionProvider[] rules) {
        this(collection, rules, DefaultTransforms.nullNoopNullAltTwo);
    }

    public FilterSet(ClassDescriptor classDescriptor, DescriptionProvider[] rules, ValueTransform matcher) {
        // Arrays.copyOf makes a shallow copy, so later changes to the caller's array do not affect
        // rules. A null rules array throws NullPointerException at rules.length.
        this(classDescriptor, (Regex) null, (Collection) null, matcher, (DescriptionProvider[]) Arrays.copyOf(rules, rules.length));
    }

    public FilterSet(Collection collection, DescriptionProvider[] rules, ValueTransform matcher) {
        this((ClassDescriptor) null, (Regex) null, collection, matcher, (DescriptionProvider[]) Arrays.copyOf(rules, rules.length));
    }

    /**
     * The varargs array is stored as given, with no copy, so only the four chaining constructors
     * protect against the caller changing it later.
     */
    public FilterSet(ClassDescriptor classDescriptor, Regex regex, Collection collection, ValueTransform matcher, DescriptionProvider... resolvers) {
        this.owner = classDescriptor;
        this.regex = regex;
        this.collection = collection;
        this.matcher = matcher;
        this.rules = resolvers;
    }
}
