package unnamed;

import android.widget.PopupWindow;

/**
 * Forwards each dismissal of a popup window to its owner by calling onDismissed.
 */
public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    public final PopupOwner owner;

    public PopupDismissListener2(PopupOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.onDismissed();
    }
}
