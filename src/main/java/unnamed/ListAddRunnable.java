/*
 * Deferred action that appends its stored string to the adapter's logged-modules collection and
 * returns the unit value, so the adapter can record a key when a callback fires.
 */
package unnamed;

import com.elnonix.manga.main.newuser5.NewUserRec5Adapter;
public final class ListAddRunnable implements ObjectSupplier {
    public final int mode;

    public final NewUserRec5Adapter holder;
    public final String value;

    public ListAddRunnable(NewUserRec5Adapter holder, String value, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        String value = this.value;
        NewUserRec5Adapter newUserRec5Adapter = this.holder;
        // Mode 0 and every other value take the same path, so mode never changes the outcome.
        switch (i) {
            case 0:
                newUserRec5Adapter.getLoggedModules().add(value);
                return unitValue;
            default:
                newUserRec5Adapter.getLoggedModules().add(value);
                return unitValue;
        }
    }
}
