/*
 * A single-method predicate that decides whether a given menu item is accepted.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public interface Filter2 {
    boolean accept(MenuItemImpl itemData);
}
