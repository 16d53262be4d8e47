package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * A binding of a layout with three looked-up views under its root: contentView, listView and
 * moreView in the order the constructor takes them (the premium page's early-access row: its block,
 * book list and "more" link; its explore-free row: book grid, tabs and "all" link). kind tells
 * the layouts apart and changes nothing.
 */
public final class WaitForFreeDetailBinding implements ViewBinding {
    public final ViewGroup root;
    public final View contentView;
    public final View listView;
    public final View moreView;
    public final int kind;

    public WaitForFreeDetailBinding(ViewGroup root, View contentView, View listView, View moreView, int kind) {
        this.root = root;
        this.contentView = contentView;
        this.listView = listView;
        this.moreView = moreView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
