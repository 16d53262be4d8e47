package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of a daily-free section row: its header (title, "more" arrow, background art) and its
 * book list. variant: 0 continue, 1 grid, 2 horizontal grid, 3 header only (no list, no art).
 */
public final class ItemBinding2 implements ViewBinding {
    public final View root;
    public final ImageView arrowView;
    public final ImageView bgView;
    public final View headerLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final int variant;

    public ItemBinding2(View root, ImageView arrowView, ImageView bgView, View headerLayout,
            RecyclerView recyclerView, TextView titleView, int variant) {
        this.root = root;
        this.arrowView = arrowView;
        this.bgView = bgView;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.variant = variant;
    }

    /** A header-only row: the root is the header. */
    public ItemBinding2(View root, ImageView arrowView, TextView titleView) {
        this(root, arrowView, null, root, null, titleView, 3);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
