/*
 * Callbacks to prepare a menu builder and to handle a selected item.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.view.MenuItem;

public interface MenuActionListener {
    void onPrepareMenu(MenuBuilder builder);
    boolean onMenuItemSelected(MenuBuilder builder, MenuItem item);
}
