/*
 * Adapts a client action-expand listener so it receives items passed through the owner's
 * wrapMenuItem instead of the raw framework items; both callbacks return the client's answer
 * unchanged, so it still decides whether the expand or collapse goes ahead.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {

    public final MenuWrapperBase owner;
    public final MenuItem.OnActionExpandListener listener;

    public MenuItemExpandListenerWrapper(MenuWrapperBase menuWrapperBase, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.owner = menuWrapperBase;
        this.listener = onActionExpandListener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return this.listener.onMenuItemActionCollapse(this.owner.wrapMenuItem(menuItem));
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.owner.wrapMenuItem(menuItem));
    }
}
