/*
 * Holds a set, a string and a kind, and when invoked adds the string to the set and returns the
 * shared unit value.
 */
package unnamed;

import java.util.Set;

public final class AddToSetAction implements ObjectSupplier {
    public final int kind;
    public final Set target;
    public final String value;

    public AddToSetAction(Set target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        String value = this.value;
        Set set = this.target;
        // Every case, including default, makes the same add call, so the kind value never changes
        // the effect.
        switch (this.kind) {
            case 0:
                set.add(value);
                break;
            case 1:
                set.add(value);
                break;
            default:
                set.add(value);
                break;
        }
        return unitValue;
    }
}
