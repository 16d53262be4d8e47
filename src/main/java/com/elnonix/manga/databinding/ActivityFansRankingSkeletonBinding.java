/*
 * Gives typed access to seven repeated rows in the activity_fans_ranking_skeleton layout. Each row
 * has an item container, an avatar view, a rank view and a nickname text. inflate builds the tree
 * and hands the root to bind, which searches for all twenty-eight required ids and constructs the
 * binding only when every one is present. The first absent id ends the search and is reported by
 * name through a NullPointerException, so no field is ever null. The numbered fields are separate
 * references that nothing collects into an array, so code treating the rows alike must name each
 * field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityFansRankingSkeletonBinding implements ViewBinding {

    /**
     * Holds the view bind received, cast to LinearLayout. If the layout's top view is another
     * class, bind fails with ClassCastException, not the missing-view exception.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class under this id, and callers must cast
     * before using subclass methods. The same holds for ivAvatar2 to ivAvatar7 and ivRank1 to
     * ivRank7.
     */
    @NonNull
    public final View ivAvatar1;

    @NonNull
    public final View ivAvatar2;

    @NonNull
    public final View ivAvatar3;

    @NonNull
    public final View ivAvatar4;

    @NonNull
    public final View ivAvatar5;

    @NonNull
    public final View ivAvatar6;

    @NonNull
    public final View ivAvatar7;

    @NonNull
    public final View ivRank1;

    @NonNull
    public final View ivRank2;

    @NonNull
    public final View ivRank3;

    @NonNull
    public final View ivRank4;

    @NonNull
    public final View ivRank5;

    @NonNull
    public final View ivRank6;

    @NonNull
    public final View ivRank7;

    /**
     * The rlItem fields, like the tvNickname fields after them, carry their layout classes. If the
     * layout switches an id to another class, the assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout rlItem1;

    @NonNull
    public final RelativeLayout rlItem2;

    @NonNull
    public final RelativeLayout rlItem3;

    @NonNull
    public final RelativeLayout rlItem4;

    @NonNull
    public final RelativeLayout rlItem5;

    @NonNull
    public final RelativeLayout rlItem6;

    @NonNull
    public final RelativeLayout rlItem7;

    /**
     * Row n's nickname is tied to rlItemn, ivAvatarn and ivRankn only by the shared number suffix.
     * The code itself never links them.
     */
    @NonNull
    public final CustomTextView tvNickname1;

    @NonNull
    public final CustomTextView tvNickname2;

    @NonNull
    public final CustomTextView tvNickname3;

    @NonNull
    public final CustomTextView tvNickname4;

    @NonNull
    public final CustomTextView tvNickname5;

    @NonNull
    public final CustomTextView tvNickname6;

    @NonNull
    public final CustomTextView tvNickname7;

    /**
     * Parameter order must stay in step with the argument list in bind. With twenty-eight
     * neighbours of matching types, such as seven View avatars followed by seven View ranks, a
     * swapped argument still compiles and quietly binds the wrong view.
     */
    private ActivityFansRankingSkeletonBinding(@NonNull LinearLayout rootView,
            @NonNull View ivAvatar1, @NonNull View ivAvatar2, @NonNull View ivAvatar3,
            @NonNull View ivAvatar4, @NonNull View ivAvatar5, @NonNull View ivAvatar6,
            @NonNull View ivAvatar7, @NonNull View ivRank1, @NonNull View ivRank2,
            @NonNull View ivRank3, @NonNull View ivRank4, @NonNull View ivRank5,
            @NonNull View ivRank6, @NonNull View ivRank7, @NonNull RelativeLayout rlItem1,
            @NonNull RelativeLayout rlItem2, @NonNull RelativeLayout rlItem3,
            @NonNull RelativeLayout rlItem4, @NonNull RelativeLayout rlItem5,
            @NonNull RelativeLayout rlItem6, @NonNull RelativeLayout rlItem7,
            @NonNull CustomTextView tvNickname1, @NonNull CustomTextView tvNickname2,
            @NonNull CustomTextView tvNickname3, @NonNull CustomTextView tvNickname4,
            @NonNull CustomTextView tvNickname5, @NonNull CustomTextView tvNickname6,
            @NonNull CustomTextView tvNickname7) {
        // Plain assignments with no checks. The private constructor is reached only from bind,
        // after every lookup has passed.
        this.rootView = rootView;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatar4 = ivAvatar4;
        this.ivAvatar5 = ivAvatar5;
        this.ivAvatar6 = ivAvatar6;
        this.ivAvatar7 = ivAvatar7;
        this.ivRank1 = ivRank1;
        this.ivRank2 = ivRank2;
        this.ivRank3 = ivRank3;
        this.ivRank4 = ivRank4;
        this.ivRank5 = ivRank5;
        this.ivRank6 = ivRank6;
        this.ivRank7 = ivRank7;
        this.rlItem1 = rlItem1;
        this.rlItem2 = rlItem2;
        this.rlItem3 = rlItem3;
        this.rlItem4 = rlItem4;
        this.rlItem5 = rlItem5;
        this.rlItem6 = rlItem6;
        this.rlItem7 = rlItem7;
        this.tvNickname1 = tvNickname1;
        this.tvNickname2 = tvNickname2;
        this.tvNickname3 = tvNickname3;
        this.tvNickname4 = tvNickname4;
        this.tvNickname5 = tvNickname5;
        this.tvNickname6 = tvNickname6;
        this.tvNickname7 = tvNickname7;
    }

    /**
     * Returns the same LinearLayout on every call, the top of the tree that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * parent LayoutParams. Use the three-argument form when a ViewGroup is known.
     */
    @NonNull
    public static ActivityFansRankingSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFansRankingSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's root and not parent.
        // parent is still used to build LayoutParams for that root.
        View root = inflater.inflate(R.layout.activity_fans_ranking_skeleton, parent, false);
        // A true flag needs a non-null parent, or addView throws NullPointerException. Because the
        // view is added before bind, a bind failure leaves the root attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in groups: avatars 1 to 7, then ranks, items and nicknames, not row by row. So
     * the id reported for a missing view is the first absent one in that grouped order.
     */
    @NonNull
    public static ActivityFansRankingSkeletonBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_avatar_1;
            View ivAvatar1 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_1);
            if (ivAvatar1 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_2;
            View ivAvatar2 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_2);
            if (ivAvatar2 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_3;
            View ivAvatar3 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_3);
            if (ivAvatar3 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_4;
            View ivAvatar4 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_4);
            if (ivAvatar4 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_5;
            View ivAvatar5 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_5);
            if (ivAvatar5 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_6;
            View ivAvatar6 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_6);
            if (ivAvatar6 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_7;
            View ivAvatar7 = ViewBindings.findChildViewById(rootView, R.id.iv_avatar_7);
            if (ivAvatar7 == null) {
                break missingId;
            }

            id = R.id.iv_rank_1;
            View ivRank1 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_1);
            if (ivRank1 == null) {
                break missingId;
            }

            id = R.id.iv_rank_2;
            View ivRank2 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_2);
            if (ivRank2 == null) {
                break missingId;
            }

            id = R.id.iv_rank_3;
            View ivRank3 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_3);
            if (ivRank3 == null) {
                break missingId;
            }

            id = R.id.iv_rank_4;
            View ivRank4 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_4);
            if (ivRank4 == null) {
                break missingId;
            }

            id = R.id.iv_rank_5;
            View ivRank5 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_5);
            if (ivRank5 == null) {
                break missingId;
            }

            id = R.id.iv_rank_6;
            View ivRank6 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_6);
            if (ivRank6 == null) {
                break missingId;
            }

            id = R.id.iv_rank_7;
            View ivRank7 = ViewBindings.findChildViewById(rootView, R.id.iv_rank_7);
            if (ivRank7 == null) {
                break missingId;
            }

            id = R.id.rl_item_1;
            RelativeLayout rlItem1 = ViewBindings.findChildViewById(rootView, R.id.rl_item_1);
            if (rlItem1 == null) {
                break missingId;
            }

            id = R.id.rl_item_2;
            RelativeLayout rlItem2 = ViewBindings.findChildViewById(rootView, R.id.rl_item_2);
            if (rlItem2 == null) {
                break missingId;
            }

            // Example: with rl_item_3 absent, the fourteen avatar and rank lookups and the first
            // two item lookups succeed, id stops at R.id.rl_item_3, and no nickname id is searched
            // even if some are missing too.
            id = R.id.rl_item_3;
            RelativeLayout rlItem3 = ViewBindings.findChildViewById(rootView, R.id.rl_item_3);
            if (rlItem3 == null) {
                break missingId;
            }

            id = R.id.rl_item_4;
            RelativeLayout rlItem4 = ViewBindings.findChildViewById(rootView, R.id.rl_item_4);
            if (rlItem4 == null) {
                break missingId;
            }

            id = R.id.rl_item_5;
            RelativeLayout rlItem5 = ViewBindings.findChildViewById(rootView, R.id.rl_item_5);
            if (rlItem5 == null) {
                break missingId;
            }

            id = R.id.rl_item_6;
            RelativeLayout rlItem6 = ViewBindings.findChildViewById(rootView, R.id.rl_item_6);
            if (rlItem6 == null) {
                break missingId;
            }

            id = R.id.rl_item_7;
            RelativeLayout rlItem7 = ViewBindings.findChildViewById(rootView, R.id.rl_item_7);
            if (rlItem7 == null) {
                break missingId;
            }

            id = R.id.tv_nickname_1;
            CustomTextView tvNickname1 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_1);
            if (tvNickname1 == null) {
                break missingId;
            }

            id = R.id.tv_nickname_2;
            CustomTextView tvNickname2 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_2);
            if (tvNickname2 == null) {
                break missingId;
            }

            id = R.id.tv_nickname_3;
            CustomTextView tvNickname3 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_3);
            if (tvNickname3 == null) {
                break missingId;
            }

            id = R.id.tv_nickname_4;
            CustomTextView tvNickname4 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_4);
            if (tvNickname4 == null) {
                break missingId;
            }

            id = R.id.tv_nickname_5;
            CustomTextView tvNickname5 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_5);
            if (tvNickname5 == null) {
                break missingId;
            }

            id = R.id.tv_nickname_6;
            CustomTextView tvNickname6 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_6);
            if (tvNickname6 == null) {
                break missingId;
            }

            // Passing this final check means all twenty-eight lookups returned a view.
            id = R.id.tv_nickname_7;
            CustomTextView tvNickname7 = ViewBindings.findChildViewById(rootView, R.id.tv_nickname_7);
            if (tvNickname7 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. A root that is not a LinearLayout fails
            // this cast with ClassCastException.
            return new ActivityFansRankingSkeletonBinding((LinearLayout) rootView, ivAvatar1,
                    ivAvatar2, ivAvatar3, ivAvatar4, ivAvatar5, ivAvatar6, ivAvatar7, ivRank1,
                    ivRank2, ivRank3, ivRank4, ivRank5, ivRank6, ivRank7, rlItem1, rlItem2, rlItem3,
                    rlItem4, rlItem5, rlItem6, rlItem7, tvNickname1, tvNickname2, tvNickname3,
                    tvNickname4, tvNickname5, tvNickname6, tvNickname7);
        }
        // Reached only through a break. id still holds the failed lookup's id, and getResourceName
        // expands it to a full name such as "com.elnonix.manga:id/tv_nickname_7".
        String missingId = rootView.getResources().getResourceName(id);
        // Each run of bind stops at its first failure, so one exception names one missing id, and
        // adding it back to the layout can expose the next absent id further along the order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
