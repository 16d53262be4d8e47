/*
 * Forwards ViewPager callbacks to a PagerTitleStrip: page scrolls, adapter swaps and adapter data
 * changes all reach the strip. A refresh with the current item and a clamped offset runs on every
 * data change, and on scroll state changes only while the stored scroll state is 0.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerTitleStripObserver extends DataSetObserver implements PageChangeListener, AdapterChangeListener {
    public int scrollState;
    public final PagerTitleStrip titleStrip;

    public PagerTitleStripObserver(PagerTitleStrip pagerTitleStrip) {
        this.titleStrip = pagerTitleStrip;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager, PagerAdapterBase adapter, PagerAdapterBase adapter2) {
        this.titleStrip.a(adapter, adapter2);
    }

    @Override
    public final void onPageScrolled(int i, float f) {
        // Past the halfway point the next page is passed on, e.g. position 2 at offset 0.7 becomes
        // 3.
        if (f > 0.5f) {
            i++;
        }
        this.titleStrip.c(i, f, false);
    }

    @Override
    public final void setScrollState(int position) {
        this.scrollState = position;
    }

    public final void onChanged() {
        PagerTitleStrip strip = this.titleStrip;
        strip.b(strip.a.getCurrentItem(), strip.a.getAdapter());
        float offset = strip.f;
        // The negated comparison turns both negative and NaN offsets into 0.
        if (!(offset >= 0.0f)) {
            offset = 0.0f;
        }
        strip.c(strip.a.getCurrentItem(), offset, true);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // Tests the state stored by setScrollState, not the new state argument.
        if (this.scrollState == 0) {
            PagerTitleStrip strip = this.titleStrip;
            strip.b(strip.a.getCurrentItem(), strip.a.getAdapter());
            float offset = strip.f;
            if (!(offset >= 0.0f)) {
                offset = 0.0f;
            }
            strip.c(strip.a.getCurrentItem(), offset, true);
        }
    }
}
