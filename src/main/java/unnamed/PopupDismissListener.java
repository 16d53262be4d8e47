/*
 * Popup dismiss listener keyed by type; on dismiss each branch only reads a static field into a
 * local or returns, so no state here changes.
 */
package unnamed;

import android.widget.PopupWindow;

import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.mine.MyFragment;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final int type;

    public PopupDismissListener(int type) {
        this.type = type;
    }

    private final void reset() {
    }

    @Override
    public final void onDismiss() {
        switch (type) {
            case 0:
                break;
            case 1: {
                int index = DetailActivity.defaultIndex;
                break;
            }
            // The default branch falls through into case 2 and returns.
            default: {
                int[] titles = MyFragment.tabTitles;
            }
            case 2:
                return;
        }
    }
}
