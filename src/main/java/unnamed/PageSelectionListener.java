/*
 * ViewPager2 page-change callback whose behavior is fixed by mode. Mode 0 calls into the pager
 * when scrolling goes idle and when a new page is selected; any other mode only moves focus on
 * page selection.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PageSelectionListener extends PageChangeListener2 {

    public final int mode;
    public final ViewPager2 pager;

    public PageSelectionListener(ViewPager2 pager, int mode) {
        super();
        this.mode = mode;
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (mode) {
            case 0:
                // State 0 is ViewPager2.SCROLL_STATE_IDLE, so j runs only once scrolling stops.
                if (i == 0) {
                    pager.j();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        int mode = this.mode;
        ViewPager2 pager = this.pager;
        switch (mode) {
            case 0:
                // d is updated and t.K() called only when the position changed, so reselecting the
                // same page does nothing.
                if (pager.d != position) {
                    pager.d = position;
                    pager.t.K();
                }
                return;
            default:
                // If the pager still holds focus after clearing it, focus is requested on j with
                // direction 2 (FOCUS_FORWARD).
                pager.clearFocus();
                if (pager.hasFocus()) {
                    pager.j.requestFocus(2);
                }
                return;
        }
    }
}
