/*
 * Represents a set of kinds as a bit mask plus a list of excludes, with predefined filters built
 * in the static block from six single-bit constants. Constructing a filter clears from its mask
 * every kind that an exclude reports, and includes tests whether a given mask overlaps it.
 * Equality and hashing use both the mask and the excludes. toString prints the exact-match name
 * from KIND_NAMES, or else the names from NAMED_KINDS whose masks overlap, followed by the
 * excludes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class DescriptorKindFilter {
    public static final int BIT_ONE;
    public static final int BIT_TWO;
    public static final int BIT_THREE;
    public static final int BIT_FOUR;
    public static final int BIT_FIVE;
    public static final int BIT_SIX;
    /**
     * Set to 1 before the bits are derived and left at 128 after them.
     */
    public static int nextBit;

    public static final MiscHelper sourceType;
    public static final DescriptorKindFilter CALLABLES;
    public static final DescriptorKindFilter VARIABLES;
    public static final DescriptorKindFilter DEFAULT;
    public static final DescriptorKindFilter CLASSIFIERS;
    public static final DescriptorKindFilter ALL;
    public static final int DEFAULT_KINDS;
    public static final int MASK_BELOW_SIX;

    public static final LazyValue NAMED_KINDS;
    public static final LazyValue KIND_NAMES;

    /**
     * Bits left after the excludes are applied, so it never holds a bit that an exclude reported
     * at construction.
     */
    public final int kindMask;
    public final List excludes;

    static {
        nextBit = 1;
        sourceType = new MiscHelper(7);
        int firstBit = nextBit;
        BIT_ONE = firstBit;
        BIT_TWO = firstBit << 1;
        BIT_THREE = BIT_ONE << 2;
        BIT_FOUR = BIT_ONE << 3;
        BIT_FIVE = BIT_ONE << 4;
        BIT_SIX = BIT_ONE << 5;
        // The bits come out as 1, 2, 4, 8, 16 and 32. nextBit skips 64 and ends at 1 << 7 = 128,
        // while MASK_BELOW_SIX is (1 << 6) - 1 = 63, covering all six of them.
        nextBit = BIT_ONE << 7;
        MASK_BELOW_SIX = (BIT_ONE << 6) - 1;
        // DEFAULT_KINDS is 1 | 2 | 4 = 7.
        DEFAULT_KINDS = BIT_ONE | BIT_TWO | BIT_THREE;
        ALL = new DescriptorKindFilter(MASK_BELOW_SIX);
        CLASSIFIERS = new DescriptorKindFilter(BIT_FIVE | BIT_SIX);
        new DescriptorKindFilter(BIT_ONE);
        new DescriptorKindFilter(BIT_TWO);
        new DescriptorKindFilter(BIT_THREE);
        DEFAULT = new DescriptorKindFilter(DEFAULT_KINDS);
        new DescriptorKindFilter(BIT_FOUR);
        VARIABLES = new DescriptorKindFilter(BIT_FIVE);
        CALLABLES = new DescriptorKindFilter(BIT_SIX);
        new DescriptorKindFilter(BIT_TWO | BIT_FIVE | BIT_SIX);
        KIND_NAMES = kotlin.a.a(KindNameInitializers.KIND_NAMES);
        NAMED_KINDS = kotlin.a.a(KindNameInitializers.NAMED_KINDS);
    }

    public DescriptorKindFilter(int kindMask, List excludes) {
        this.excludes = excludes;
        // Clear every kind that an exclude removes entirely.
        Iterator iterator = excludes.iterator();
        while (iterator.hasNext()) {
            // For example, a mask of 7 with an exclude reporting 2 becomes 7 & ~2 = 5.
            kindMask &= ~((DescriptorExclude) iterator.next()).excludedKinds();
        }
        this.kindMask = kindMask;
    }

    public DescriptorKindFilter(int kindMask) {
        this(kindMask, EmptyList.INSTANCE);
    }

    /**
     * True when at least one bit is shared, not only when all are. CLASSIFIERS (48) includes 17
     * because bit 16 overlaps.
     */
    public final boolean includes(int kinds) {
        return (this.kindMask & kinds) != 0;
    }

    @Override  // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        Class otherClass = other != null ? other.getClass() : null;
        // Compares exact classes, so a null argument or an object of any other class gives false.
        if (!DescriptorKindFilter.class.equals(otherClass)) {
            return false;
        }

        DescriptorKindFilter filter = (DescriptorKindFilter) other;
        if (Objects2.areEqual(this.excludes, filter.excludes)) {
            return this.kindMask == filter.kindMask;
        }

        return false;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // Combines the excludes and the mask, the same two values equals compares, so equal
        // filters hash alike.
        return this.excludes.hashCode() * 31 + this.kindMask;
    }

    @Override  // java.lang.Object
    public final String toString() {
        String description;
        Object match;
        // First looks for a named entry whose mask equals kindMask exactly; match ends as null
        // when none does.
        Iterator iterator = ((List) KIND_NAMES.getValue()).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }

            match = iterator.next();
            if (((KindName) match).mask == this.kindMask) {
                break;
            }
        }

        if (((KindName) match) == null) {
            description = null;
        } else {
            description = ((KindName) match).name;
        }

        if (description == null) {
            // With no exact name, lists every named kind that overlaps the mask, so a mask of 3
            // lists each named kind containing bit 1 or bit 2.
            Iterable namedKinds = (List) NAMED_KINDS.getValue();
            ArrayList names = new ArrayList<>();
            for (KindName kindName : (Iterable<KindName>) namedKinds) {
                String name = this.includes(kindName.mask) ? kindName.name : null;
                if (name != null) {
                    names.add(name);
                }
            }

            description = kotlin.collections.a.g1(names, " | ", null, null, null, 62);
        }

        // The excludes list is appended in its own string form after the description.
        return StringBuilders.builderOf("DescriptorKindFilter(", description, ", ").append(this.excludes).append(')').toString();
    }
}
