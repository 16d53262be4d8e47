package unnamed;

public interface Filter2 {
    /**
     * Returns whether itemData passes this filter.
     */
    boolean accept(MenuItemData itemData);
}
