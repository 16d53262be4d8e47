/*
 * View binding whose root and header list both hold PinnedHeaderRecyclerView references; getRoot
 * returns the root view for the caller to attach.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import com.elnonix.manga.libbase.view.pinnedheader.PinnedHeaderRecyclerView;

public final class PinnedHeaderBinding implements ViewBinding {

    public final PinnedHeaderRecyclerView rootView;

    public final PinnedHeaderRecyclerView headerListView;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public PinnedHeaderBinding(PinnedHeaderRecyclerView rootView, PinnedHeaderRecyclerView headerListView) {
        super();
        this.rootView = rootView;
        this.headerListView = headerListView;
    }
}
