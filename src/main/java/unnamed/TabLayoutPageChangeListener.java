/*
 * Keeps a TabLayout in step with page-change callbacks, holding it only weakly so the listener
 * never keeps it alive; each callback does nothing once it is collected. onScrollStateChanged
 * records the current and previous states. onPageSelected and onScrolled read both states to
 * choose the boolean flags passed to the layout.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageChangeListener implements PageChangeListener {
    public int previousState;
    public int scrollState;
    public final WeakReference tabLayoutRef;

    public TabLayoutPageChangeListener(TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference(tabLayout);
    }

    @Override
    public final void onScrollStateChanged(int i) {
        this.previousState = this.scrollState;
        this.scrollState = i;
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.V = this.scrollState;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != i && i < tabLayout.getTabCount()) {
            int i2 = this.scrollState;
            // The flag is true when the state is 0, or when it is 2 straight after 0; for example,
            // state 2 after 1 gives false.
            tabLayout.n(tabLayout.j(i), i2 == 0 || (i2 == 2 && this.previousState == 0));
        }
    }

    @Override
    public final void onScrolled(int i, float f) {
        boolean z;
        TabLayout tabLayout = (TabLayout) this.tabLayoutRef.get();
        if (tabLayout != null) {
            int i2 = this.scrollState;
            boolean z2 = true;
            // z is false only for state 2 not preceded by 1, and z2 is false only for state 2
            // preceded by 0. So state 2 after 1 gives true and true, and state 2 after 0 gives
            // false and false.
            if (i2 != 2 || this.previousState == 1) {
                z = true;
            } else {
                z = false;
            }
            if (i2 == 2 && this.previousState == 0) {
                z2 = false;
            }
            tabLayout.p(i, f, z, z2, false);
        }
    }
}
