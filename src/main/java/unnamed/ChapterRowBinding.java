package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * A binding of a layout with six looked-up views under its root, in the order the constructor
 * takes them (the premium page's "my list" row: the add icon, the empty block, the claimed-book
 * list, the empty block's count and out-of-access texts, and the status line). kind tells the
 * layouts apart and changes nothing.
 */
public final class ChapterRowBinding implements ViewBinding {
    public final ViewGroup rootLayout;
    public final View ivAddEmpty;
    public final View clEmpty;
    public final View rvList;
    public final View tvCountEmpty;
    public final View tvOutOfAccess;
    public final View tvStatus;
    public final int kind;

    public ChapterRowBinding(ViewGroup rootLayout, View ivAddEmpty, View clEmpty, View rvList,
                             View tvCountEmpty, View tvOutOfAccess, View tvStatus, int kind) {
        this.rootLayout = rootLayout;
        this.ivAddEmpty = ivAddEmpty;
        this.clEmpty = clEmpty;
        this.rvList = rvList;
        this.tvCountEmpty = tvCountEmpty;
        this.tvOutOfAccess = tvOutOfAccess;
        this.tvStatus = tvStatus;
        this.kind = kind;
    }

    public ChapterRowBinding(ViewGroup rootLayout, View ivAddEmpty, View clEmpty, View rvList,
                             View tvCountEmpty, View tvOutOfAccess, View tvStatus) {
        this(rootLayout, ivAddEmpty, clEmpty, rvList, tvCountEmpty, tvOutOfAccess, tvStatus, 0);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
