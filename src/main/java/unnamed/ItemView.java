package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * A view that holds a MenuItemImpl, read and replaced through this getter and setter pair.
 */
public interface ItemView {
    MenuItemImpl getItemData();

    void setItemData(MenuItemImpl itemData);
}
