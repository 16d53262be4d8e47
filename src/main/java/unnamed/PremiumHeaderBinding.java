/*
 * Holds the premium page header's views as final fields, each set once by the constructor from
 * views the caller has already found. The binding does no inflating or lookup of its own; getRoot
 * returns the ConstraintLayout passed first.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.elnonix.manga.libbase.view.event.EventTextView;

/**
 * The views of the premium page's header row (item_premium_page_header): title, the user's
 * avatar, name and membership label, the trial card, the subscribe and manage links and the
 * gift strip.
 */
public final class PremiumHeaderBinding implements ViewBinding {
    /**
     * The row's outer layout, and the view that getRoot reports for the whole header.
     */
    public final ConstraintLayout root;
    /**
     * The trial card is an EventConstraintLayout and tvSubscribe an EventTextView; the other texts
     * are plain CustomTextView.
     */
    public final EventConstraintLayout clTrial;
    public final SimpleDraweeView ivAvatar;
    public final ImageView ivCrown;
    /**
     * The gift strip is a list nested inside this row.
     */
    public final RecyclerView rvReward;
    public final Space spaceUserInfo;
    public final CustomTextView tvExTag;
    public final CustomTextView tvLabel;
    public final CustomTextView tvName;
    public final CustomTextView tvSubManager;
    public final EventTextView tvSubscribe;
    public final CustomTextView tvTitle;
    public final CustomTextView tvTrial2;
    public final ImageView vBlur;

    /**
     * The arguments follow the field order after root, so swapping two of the same type, such as
     * two CustomTextViews, still compiles but binds the wrong view.
     */
    public PremiumHeaderBinding(ConstraintLayout root, EventConstraintLayout clTrial,
                                SimpleDraweeView ivAvatar, ImageView ivCrown, RecyclerView rvReward,
                                Space spaceUserInfo, CustomTextView tvExTag, CustomTextView tvLabel,
                                CustomTextView tvName, CustomTextView tvSubManager,
                                EventTextView tvSubscribe, CustomTextView tvTitle,
                                CustomTextView tvTrial2, ImageView vBlur) {
        this.root = root;
        this.clTrial = clTrial;
        this.ivAvatar = ivAvatar;
        this.ivCrown = ivCrown;
        this.rvReward = rvReward;
        this.spaceUserInfo = spaceUserInfo;
        this.tvExTag = tvExTag;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
        this.tvSubManager = tvSubManager;
        this.tvSubscribe = tvSubscribe;
        this.tvTitle = tvTitle;
        this.tvTrial2 = tvTrial2;
        this.vBlur = vBlur;
    }

    /**
     * Returns the stored root unchanged.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
