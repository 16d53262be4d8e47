/*
 * Abstract base that exposes one DataSetObservable for subclasses and their observers, plus an
 * abstract callback for an item change within a ViewPager.
 */
package unnamed;

import android.database.DataSetObservable;

import androidx.viewpager.widget.ViewPager;

public abstract class PagerAdapterBase {
    public final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract void onItemChanged(ViewPager container, Object itemPosition);

    public final void synchronizeUpdates() {
        synchronized (this) {
            return;
        }
    }
}
