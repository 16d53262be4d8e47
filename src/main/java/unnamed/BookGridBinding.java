/*
 * Holds the views of one daily-free book cell, which are handed in already looked up. It exposes
 * root through getRoot for ViewBinding users. kind is stored but nothing here reads it.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

/** A daily-free book cell: cover, genre, free chapters and title. kind tells the layouts apart. */
public final class BookGridBinding implements ViewBinding {
    /**
     * BookHolder passes this view to RecyclerView.ViewHolder as the row's item view.
     */
    public final View root;
    public final EventSimpleDraweeView coverView;
    public final CustomTextView categoryView;
    public final CustomTextView freeChaptersView;
    public final CustomTextView titleView;
    public final int kind;

    public BookGridBinding(View root, EventSimpleDraweeView coverView, CustomTextView categoryView,
            CustomTextView freeChaptersView, CustomTextView titleView, int kind) {
        this.root = root;
        this.coverView = coverView;
        this.categoryView = categoryView;
        this.freeChaptersView = freeChaptersView;
        this.titleView = titleView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
