/*
 * Wraps a platform ActionProvider and relays its visibility changes: the menu reached through the
 * listener's target is marked as having a pending change and onItemsChanged(true) is called on it.
 */
package unnamed;

import android.content.Context;
import android.view.ActionProvider;

public final class ActionProviderWrapper extends ContextHolder implements ActionProvider.VisibilityListener {
    public ViewHelper listener;
    public final ActionProvider actionProvider;

    public ActionProviderWrapper(MenuItemWrapper menuItem, Context context, ActionProvider actionProvider) {
        super(context);
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean visible) {
        ViewHelper listener = this.listener;
        // Visibility changes that arrive before a listener is set are dropped.
        if (listener != null) {
            MenuModel menu = ((MenuItemData)listener.target).menu;
            menu.pendingChange = true;
            menu.onItemsChanged(true);
        }
    }
}
