/*
 * Holds views of the free-recommend item that were found elsewhere. It does not implement
 * ViewBinding and does no lookup of its own: the caller finds each view and passes it in.
 */
package unnamed;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

/** The views of item_free_recommend that FreeRecommendAdapter binds. */
public final class ItemFreeRecommendBinding {
    public final ConstraintLayout root;
    public final EventSimpleDraweeView ivCover;
    public final ImageView ivReceived;
    public final CustomTextView tvError;
    public final CustomTextView tvName;
    public final CustomTextView tvTag;

    /**
     * Stores the views as given and checks none of them, so a null passed here surfaces only when
     * that field is used.
     */
    public ItemFreeRecommendBinding(ConstraintLayout root, EventSimpleDraweeView ivCover, ImageView ivReceived,
            CustomTextView tvError, CustomTextView tvName, CustomTextView tvTag, int unused) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivReceived = ivReceived;
        this.tvError = tvError;
        this.tvName = tvName;
        this.tvTag = tvTag;
    }
}
