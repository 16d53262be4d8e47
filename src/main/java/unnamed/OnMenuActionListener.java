/*
 * Callbacks for a menu item being selected and for menu item data being updated.
 */
package unnamed;

import android.view.MenuItem;

public interface OnMenuActionListener {

    void onItemSelected(MenuModel menu, MenuItem menuItem);

    void onItemUpdated(MenuModel menu, MenuItemData menuItemData);
}
