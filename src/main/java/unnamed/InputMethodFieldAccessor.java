/*
 * Reads and clears fields of an InputMethodManager through Field handles the caller supplies. The
 * fields must already be accessible, since an IllegalAccessException becomes false or null instead
 * of being thrown.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodFieldAccessor extends InputMethodAccessor {
    public final Field manager;
    public final Field viewField;
    public final Field servedViewField;

    public InputMethodFieldAccessor(Field manager, Field viewField, Field servedViewField) {
        this.manager = manager;
        this.viewField = viewField;
        this.servedViewField = servedViewField;
    }

    @Override
    public final boolean clearServedView(InputMethodManager imm) {
        try {
            this.servedViewField.set(imm, null);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    @Override
    public final Object getServedObject(InputMethodManager imm) {
        try {
            return this.manager.get(imm);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    /**
     * This also returns null when the field holds something other than a View.
     */
    @Override
    public final View getServedView(InputMethodManager imm) {
        try {
            return (View) this.viewField.get(imm);
        } catch (IllegalAccessException | ClassCastException e) {
            return null;
        }
    }
}
