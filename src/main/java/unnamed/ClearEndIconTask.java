/*
 * Detach step for an end icon. In mode 0 it clears the layout's stored long-click listener,
 * removes it from the icon button and then refreshes the button's clickable state. Other modes do
 * nothing.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearEndIconTask extends EndIconHandler {
    public final int mode;

    public ClearEndIconTask(EndIconLayout layout, int mode) {
        super(layout);
        this.mode = mode;
    }

    @Override
    public final void detach() {
        int mode = this.mode;
        EndIconLayout layout = this.layout;
        switch (mode) {
            case 0:
                layout.longClickListener = null;
                CheckableImageButton checkableImageButton = layout.iconView;
                checkableImageButton.setOnLongClickListener(null);
                CompatHelper.updateClickableState(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
