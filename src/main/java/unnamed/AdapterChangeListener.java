/*
 * Callback contract that reports a ViewPager's old and new PagerAdapterBase when its adapter is
 * swapped.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface AdapterChangeListener {
    void onAdapterChanged(ViewPager viewPager, PagerAdapterBase oldAdapter, PagerAdapterBase newAdapter);
}
