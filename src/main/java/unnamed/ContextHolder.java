/*
 * Abstract base that keeps an Android Context fixed at construction, plus an assignable popup
 * field.
 */
package unnamed;

import android.content.Context;

public abstract class ContextHolder {

    public final Context context;

    public androidx.appcompat.widget.b popup;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
