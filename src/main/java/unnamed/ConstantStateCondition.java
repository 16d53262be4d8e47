/*
 * A BaseBundle2 whose resolveMode ignores its argument and returns the value fixed at
 * construction.
 */
package unnamed;

public final class ConstantStateCondition extends BaseBundle2 {
    public final int value;

    public ConstantStateCondition(int i) {
        this.value = i;
    }

    @Override
    public final int resolveMode(int i) {
        return this.value;
    }
}
