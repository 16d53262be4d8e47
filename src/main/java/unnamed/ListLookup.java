/*
 * Looks up entries in a raw list by class id: a class id is eligible only when no entry carries
 * it, and collecting appends every entry that does.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class ListLookup implements MatchFilter {

	public final ArrayList items;

	public ListLookup(ArrayList items) {
		this.items = items;
	}

	@Override
	public final boolean isEligible(ClassIdAnnotation classId) {
		ArrayList items = this.items;
		if (!items.isEmpty()) {
			for (Object item : items) {
				// Both casts run on each item, so an element that is not a ClassLookupEntry throws
				// ClassCastException.
				if (ObjectUtils.areEqual(((ClassLookupEntry) (LookupEntry) item).classId, classId)) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public final void collectInto(ClassIdAnnotation classId, ArrayList result) {
		for (Object item : this.items) {
			if (ObjectUtils.areEqual(((ClassLookupEntry) (LookupEntry) item).classId, classId)) {
				result.add(item);
			}
		}
	}

	@Override
	public final Collection findMatches(ClassIdAnnotation classId, ValueTransform filter) {
		TransformedSequence mapped = kotlin.sequences.a.Y(new ReaderHolder3(this.items, 1), PredicateHolder.defaultPredicate);
		// Mode 1 makes the predicate compare each mapped value's class id with the given one,
		// skipping root-package values.
		FilterPredicate predicate = new FilterPredicate(classId, 1);
		return kotlin.sequences.a.c0(new FilteredIterable(mapped, true, predicate));
	}
}
