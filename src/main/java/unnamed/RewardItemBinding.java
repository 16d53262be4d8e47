/*
 * Carries the views of one subscription-list row so the list's adapter can reach them without
 * lookups of its own. No view is found here. The constructor takes eighteen ready views in a fixed
 * order and only stores them, so whoever builds the binding must pass each view in the slot of its
 * field. getRoot returns the first argument, while the last one, rootView, is stored in a field of
 * its own.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of one comic row of the subscription list (R.layout.item_subscribe_content), as the
 * list's adapter looks them up: cover, name, chapters, update text, the wait-free bar and the
 * free tags, the pin and update signs, the bell and the edit check box.
 */
public final class RewardItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatCheckBox cbSelect;
    /**
     * A ConstraintLayout Group: setting its visibility sets the visibility of every view it
     * references at once.
     */
    public final Group groupWaitFree;
    public final ImageView iconPremiumUp;
    public final CustomTextView iconUp;
    public final EventTextView ivBell;
    public final EventSimpleDraweeView ivCover;
    public final ImageView ivTop;
    public final ImageView ivWaitFree;
    public final ProgressBar pbWaitFree;
    public final CustomTextView tvDailyFree;
    public final CustomTextView tvLastChapterName;
    public final CustomTextView tvLimitFree;
    public final CustomTextView tvName;
    public final CustomTextView tvReadSpeed;
    public final CustomTextView tvUpdated;
    public final CustomTextView tvWaitFree;
    /** The same view as root. */
    public final ConstraintLayout rootView;

    /**
     * Arguments come in the same order as the fields are declared, root first and rootView last.
     * None is checked, so a null passed in stays null in its field.
     */
    public RewardItemBinding(ConstraintLayout root, AppCompatCheckBox cbSelect, Group groupWaitFree,
            ImageView iconPremiumUp, CustomTextView iconUp, EventTextView ivBell,
            EventSimpleDraweeView ivCover, ImageView ivTop, ImageView ivWaitFree,
            ProgressBar pbWaitFree, CustomTextView tvDailyFree, CustomTextView tvLastChapterName,
            CustomTextView tvLimitFree, CustomTextView tvName, CustomTextView tvReadSpeed,
            CustomTextView tvUpdated, CustomTextView tvWaitFree, ConstraintLayout rootView) {
        this.root = root;
        this.cbSelect = cbSelect;
        this.groupWaitFree = groupWaitFree;
        this.iconPremiumUp = iconPremiumUp;
        this.iconUp = iconUp;
        this.ivBell = ivBell;
        this.ivCover = ivCover;
        this.ivTop = ivTop;
        this.ivWaitFree = ivWaitFree;
        this.pbWaitFree = pbWaitFree;
        this.tvDailyFree = tvDailyFree;
        this.tvLastChapterName = tvLastChapterName;
        this.tvLimitFree = tvLimitFree;
        this.tvName = tvName;
        this.tvReadSpeed = tvReadSpeed;
        this.tvUpdated = tvUpdated;
        this.tvWaitFree = tvWaitFree;
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // getRoot hands out root; this class never reads rootView.
        return root;
    }
}
