/*
 * Data set observer that passes change and invalidation on to the chooser view's adapter in mode
 * 0; in any other mode it runs only the base behavior.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserDataObserver extends DataSetObserver {
    public final int mode;
    public final ActivityChooserView view;

    public ChooserDataObserver(ActivityChooserView actChooserView, int i) {
        super();
        this.mode = i;
        view = actChooserView;
    }

    @Override
    public final void onChanged() {
        switch (mode) {
            case 0:
                super.onChanged();
                view.mAdapter.notifyDataSetChanged();
                return;
            default:
                super.onChanged();
                // getClass on the adapter throws NullPointerException when the adapter is null, so
                // a change in this mode still needs an adapter present.
                view.mAdapter.getClass();
                return;
        }
    }

    @Override
    public void onInvalidated() {
        switch (mode) {
            case 0:
                super.onInvalidated();
                view.mAdapter.notifyDataSetInvalidated();
                return;
            default:
                super.onInvalidated();
                return;
        }
    }
}
