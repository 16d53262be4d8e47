/*
 * Relays data-set change and invalidation events to one of four kinds of target, chosen by mode.
 * The target is cast on every call, so it must match the mode given at construction. Tab and pager
 * targets handle both events the same way. The search host and the popup react differently to
 * each. Any mode above 2 is treated as a pager.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class MultiTargetObserver extends DataSetObserver {

    public final int mode;
    public final Object target;

    public MultiTargetObserver(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (this.mode) {
            case 0:
                SearchHost searchHost = (SearchHost) this.target;
                // dataValid is set before notifying, so whatever the notify triggers already sees
                // the new state.
                searchHost.dataValid = true;
                searchHost.notifyDataSetChanged();
                return;
            case 1:
                ListPopupWindow listPopupWindow = (ListPopupWindow) this.target;
                // A hidden popup stays hidden; only a popup that is showing is shown again with
                // the new data.
                if (listPopupWindow.mPopup.isShowing()) {
                    listPopupWindow.show();
                    return;
                }
                return;
            case 2:
                ((TabLayout) this.target).populateFromPagerAdapter();
                return;
            default:
                ((ViewPager) this.target).dataSetChanged();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.mode) {
            case 0:
                SearchHost searchHost = (SearchHost) this.target;
                searchHost.dataValid = false;
                searchHost.notifyDataSetInvalidated();
                return;
            case 1:
                ((ListPopupWindow) this.target).dismiss();
                return;
            case 2:
                ((TabLayout) this.target).populateFromPagerAdapter();
                return;
            default:
                ((ViewPager) this.target).dataSetChanged();
                return;
        }
    }
}
