/*
 * Holds the views of a continue card for callers that have already found them. The constructor
 * stores them without checks, and getRoot returns the view that was given as root.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

/** A daily-free continue card: cover, free tag, reading progress and title. kind tells layouts apart. */
public final class ItemViewBinding implements ViewBinding {
    public final View root;
    public final EventSimpleDraweeView cover;
    public final CustomTextView freeTag;
    public final CustomTextView progress;
    public final CustomTextView title;
    public final int kind;

    /**
     * No lookup happens here, so a wrong or null view passed in shows up only when a caller uses
     * that field.
     */
    public ItemViewBinding(View root, EventSimpleDraweeView cover, CustomTextView freeTag, CustomTextView progress,
            CustomTextView title, int kind) {
        this.root = root;
        this.cover = cover;
        this.freeTag = freeTag;
        this.progress = progress;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
