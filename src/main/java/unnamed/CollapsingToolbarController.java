/*
 * Interface for an ItemView that can be set expanded or shown only while expanded.
 */
package unnamed;

public interface CollapsingToolbarController extends ItemView {

    void setExpanded(boolean flag);

    void setOnlyShowWhenExpanded(boolean flag);
}
