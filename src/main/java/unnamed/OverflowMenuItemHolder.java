/*
 * A touch-forwarding listener that drags a press on a view into that view's popup. mode picks one
 * of three view kinds: 0 is an action menu item view, 1 is an overflow button and 2 is an activity
 * chooser view. The superclass calls getPopup to find the popup, and onForwardingStarted and
 * onForwardingStopped to decide whether forwarding begins and to end it.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActivityChooserView;

public final class OverflowMenuItemHolder extends ForwardingTouchListener {
    public final int mode;
    public final View view;

    /**
     * Fixes mode 0. The same item view is both the touch source and the view whose popup is used.
     */
    public OverflowMenuItemHolder(ActionMenuItemView view) {
        super(view);
        this.mode = 0;
        this.view = view;
    }

    /**
     * view2 goes to the superclass as the touch source, and view is cast per mode. mode must match
     * view's real class.
     */
    public OverflowMenuItemHolder(View view, View view2, int i) {
        super(view2);
        this.mode = i;
        this.view = view;
    }

    @Override // unnamed.ForwardingTouchListener
    public final ShowableMenu getPopup() {
        int i = this.mode;
        View view = this.view;
        MenuPopup popup = null;
        switch (i) {
            case 0:
                // A missing callback or helper means there is no popup, and null is returned.
                PopupCallback callback = ((ActionMenuItemView) view).f;
                if (callback != null) {
                    MenuPopupHelper helper = ((ActionMenuPopupCallback) callback).presenter.u;
                    if (helper != null) {
                        popup = helper.getPopup();
                    }
                    return popup;
                }
                return null;
            case 1:
                MenuPopupHelper helper2 = ((OverflowMenuButton) view).presenter.t;
                if (helper2 != null) {
                    popup = helper2.getPopup();
                }
                return popup;
            default:
                // Any mode other than 0 and 1 casts to ActivityChooserView here.
                return ((ActivityChooserView) view).getListPopupWindow();
        }
    }

    @Override // unnamed.ForwardingTouchListener
    public final boolean onForwardingStarted() {
        int i = this.mode;
        View view = this.view;
        boolean result = false;
        switch (i) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                Filter2 filter2 = actionMenuItemView.d;
                // Forwarding starts in mode 0 only when the filter accepts the item and its popup
                // is already showing.
                if (filter2 != null && filter2.accept(actionMenuItemView.a)) {
                    ShowableMenu popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        result = true;
                    }
                    return result;
                }
                return result;
            case 1:
                ((OverflowMenuButton) view).presenter.n();
                // Mode 1 always reports forwarding as started, after calling n() on the presenter.
                return true;
            default:
                ActivityChooserView activityChooserView = (ActivityChooserView) view;
                // When b() is false and k is set, the missing-data-model error is raised through
                // ThrowHelper2. Otherwise forwarding counts as started.
                if (!activityChooserView.b() && activityChooserView.k) {
                    activityChooserView.a.getClass();
                    ThrowHelper2.throwIllegalState("No data model. Did you call #setDataModel?");
                    return result;
                }
                result = true;
                return result;
        }
    }

    @Override // unnamed.ForwardingTouchListener
    public boolean onForwardingStopped() {
        int i = this.mode;
        View view = this.view;
        switch (i) {
            case 1:
                androidx.appcompat.widget.b presenter = ((OverflowMenuButton) view).presenter;
                // Mode 1 returns false while presenter.v is set. Otherwise it calls l() and
                // returns true.
                if (presenter.v != null) {
                    return false;
                }
                presenter.l();
                return true;
            case 2:
                ((ActivityChooserView) view).a();
                return true;
            // Mode 0, and any mode above 2, falls back to the superclass here. getPopup treats
            // those higher modes as mode 2.
            default:
                return super.onForwardingStopped();
        }
    }
}
