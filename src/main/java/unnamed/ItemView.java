package unnamed;

/**
 * A view that holds a MenuItemData, read and replaced through this getter and setter pair.
 */
public interface ItemView {
    MenuItemData getItemData();

    void setItemData(MenuItemData itemData);
}
