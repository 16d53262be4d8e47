/*
 * Plain mutable holder for a title, description and ClientSet.
 */
package unnamed;

public final class ItemInfo {

    public String title;

    public String description;

    public ClientSet config;

    public ItemInfo() {
    }
}
