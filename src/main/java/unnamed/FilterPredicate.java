/*
 * Mode 0 looks the target up in a class descriptor; any other mode tests whether a value's class
 * id equals the target.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class FilterPredicate implements ValueTransform {

	public final int mode;
	public final ClassIdAnnotation target;


	public FilterPredicate(ClassIdAnnotation target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final Object invoke(Object value) {
		switch (mode) {
			case 0: {
				ClassDescriptor descriptor = (ClassDescriptor) value;
				return descriptor.findClass(target);
			}
			default: {
				ClassIdAnnotation candidate = (ClassIdAnnotation) value;
				// Root-package values never match, even with an equal class id.
				return !candidate.packageName.isRoot() && candidate.getClassId().equals(target);
			}
		}
	}
}
