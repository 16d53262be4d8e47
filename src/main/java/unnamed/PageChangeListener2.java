/*
 * Page change listener base in which the scroll callbacks default to no-ops and only page
 * selection must be implemented.
 */
package unnamed;

public abstract class PageChangeListener2 {
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public abstract void onPageSelected(int position);
}
