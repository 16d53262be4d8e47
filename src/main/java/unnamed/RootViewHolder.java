/*
 * ViewBinding holding a ConstraintLayout root plus one event text view and one custom text view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class RootViewHolder implements ViewBinding {
    /**
     * Read only by getRoot's switch, where every variant returns the same layout.
     */
    public final int variant;
    public final ConstraintLayout layout;

    /**
     * Exposed for callers to bind; getRoot never returns these text views.
     */
    public final EventTextView eventText;
    public final CustomTextView customText;

    public RootViewHolder(
            ConstraintLayout layout,
            EventTextView eventText,
            CustomTextView customText,
            int variant) {

        this.variant = variant;
        this.layout = layout;
        this.eventText = eventText;
        this.customText = customText;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                return layout;
            default:
                return layout;
        }
    }
}
