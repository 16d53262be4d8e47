/*
 * Member visitor that rejects constructors: visiting one throws IllegalStateException naming the
 * descriptor, whatever the kind.
 */
package unnamed;

public final class NoConstructorMemberVisitor extends AbsSeekBarHelper {


	public final int kind;

	public NoConstructorMemberVisitor(kotlin.reflect.jvm.internal.e container, int kind) {
		super(container);
		this.kind = kind;
	}

	@Override
	public final Object visitConstructor(ConstructorDescriptor descriptor, Object data) {
		// The data must be a UnitValue, or this cast fails before the kind is checked.
		UnitValue unit = (UnitValue) data;
		switch (kind) {
			case 0: {
				throw new IllegalStateException("No constructors should appear here: " + descriptor);
			}
			default: {
				throw new IllegalStateException("No constructors should appear here: " + descriptor);
			}
		}
	}
}
