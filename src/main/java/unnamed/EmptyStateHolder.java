package unnamed;

import kotlin.collections.EmptyList;

public final class EmptyStateHolder {

	/**
	 * Created once during class initialisation, which the JVM runs once per class loader.
	 */
	public static final EmptyStateHolder instance = new EmptyStateHolder();

	// Shared instance built over an empty list
	public static final CompositeVisitor emptyState = new CompositeVisitor(EmptyList.INSTANCE);
}
