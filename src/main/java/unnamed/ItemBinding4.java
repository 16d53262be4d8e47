/*
 * Holds direct references to the child views of one inflated item layout, with the
 * ConstraintLayout root returned by getRoot. Two constructors fill the same twelve fields from
 * differently typed views, so each field's type is wide enough to hold the view from either
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.ScratchTextView;
import com.elnonix.manga.libbase.view.event.EventImageView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ItemBinding4 implements ViewBinding {
    /**
     * 2 when built by the first constructor, otherwise whatever the caller passes to the second.
     */
    public final int type;

    public final ConstraintLayout rootView;

    public final ImageView actionText;

    public final CustomTextView badgeText;

    public final View contentView;

    public final CustomTextView imageView;

    public final View actionText5;

    public final CustomTextView badgeText6;

    public final CustomTextView countText;

    public final CustomTextView primaryText;

    public final CustomTextView subtitleView;

    public final CustomTextView titleView;
    /**
     * The last two parameters land in badgeText6 and badgeText, so keep argument order in step
     * with the layout's views when calling this.
     */
    public ItemBinding4(
            ConstraintLayout rootView,
            ConstraintLayout contentView,
            ImageView actionText,
            EventImageView actionText5,
            DrawableTextView subtitleView,
            CustomTextView titleView,
            CustomTextView imageView,
            DrawableTextView countText,
            ScratchTextView primaryText,
            CustomTextView secondaryText,
            CustomTextView statusText) {
        this.type = 2;
        this.rootView = rootView;
        this.contentView = contentView;
        this.actionText = actionText;
        this.actionText5 = actionText5;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.imageView = imageView;
        this.countText = countText;
        this.primaryText = primaryText;
        this.badgeText6 = secondaryText;
        this.badgeText = statusText;
    }

    /**
     * Root for attaching the binding; the same object passed in as rootView.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
    /**
     * Lets the caller set type; here contentView is a drawee view rather than a ConstraintLayout,
     * and actionText5 is a text view rather than an image view.
     */
    public ItemBinding4(ConstraintLayout rootView, EventSimpleDraweeView contentView, ImageView actionText, CustomTextView titleView, CustomTextView imageView, CustomTextView badgeText6, CustomTextView badgeText, CustomTextView actionText5, CustomTextView subtitleView, CustomTextView countText, CustomTextView primaryText, int type) {
        this.type = type;
        this.rootView = rootView;
        this.contentView = contentView;
        this.actionText = actionText;
        this.titleView = titleView;
        this.imageView = imageView;
        this.badgeText6 = badgeText6;
        this.badgeText = badgeText;
        this.actionText5 = actionText5;
        this.subtitleView = subtitleView;
        this.countText = countText;
        this.primaryText = primaryText;
    }
}
