/*
 * Holds typed references to the five child views of the item_fans_ranking layout, whose root must
 * be a RelativeLayout: a SimpleDraweeView, an ImageView and three CustomTextViews. Inflating goes
 * through bind, which checks each child in a fixed order and builds the binding only when all five
 * are present. Otherwise it throws with the resource name of the first one missing.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFansRankingBinding implements ViewBinding {

    /**
     * Private and returned by getRoot as a RelativeLayout, the type the cast in bind demands.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final ImageView ivRank;

    @NonNull
    public final CustomTextView tvGifted;

    @NonNull
    public final CustomTextView tvNickname;

    @NonNull
    public final CustomTextView tvRank;

    /**
     * Only bind calls this, and only after every lookup has returned non-null.
     */
    private ItemFansRankingBinding(@NonNull RelativeLayout rootView,
                                   @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivRank,
                                   @NonNull CustomTextView tvGifted,
                                   @NonNull CustomTextView tvNickname,
                                   @NonNull CustomTextView tvRank) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivRank = ivRank;
        this.tvGifted = tvGifted;
        this.tvNickname = tvNickname;
        this.tvRank = tvRank;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFansRankingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the root gets no layout parameters from its
        // XML attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFansRankingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent;
        // attaching is then done by addView, so attachToParent set to true with a null parent is
        // not allowed.
        View root = inflater.inflate(R.layout.item_fans_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFansRankingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        missingId:
        {
            // Lookups follow the order of the fields; if iv_avatar and tv_rank are both missing,
            // only iv_avatar is reported.
            id = R.id.iv_avatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_rank;
            ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.tv_gifted;
            CustomTextView tvGifted = ViewBindings.findChildViewById(rootView, id);
            if (tvGifted == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            CustomTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_rank;
            CustomTextView tvRank = ViewBindings.findChildViewById(rootView, id);
            if (tvRank == null) {
                break missingId;
            }

            // The RelativeLayout cast comes after all lookups, so a wrong root type throws
            // ClassCastException rather than the missing-view error.
            return new ItemFansRankingBinding((RelativeLayout) rootView, ivAvatar, ivRank,
                    tvGifted, tvNickname, tvRank);
        }
        // id is the last ID tried, and its resource name, e.g. com.elnonix.manga:id/tv_gifted,
        // goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
