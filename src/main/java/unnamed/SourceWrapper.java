/*
 * Holds a menu item source together with a mutable closed flag.
 */
package unnamed;

public final class SourceWrapper implements SourceHandle {
    public boolean closed;
    public final MenuItemData source;

    public SourceWrapper(MenuItemData menuItemData) {
        this.source = menuItemData;
    }
}
