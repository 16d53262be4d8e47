/*
 * Gives typed access to the views of R.layout.fragment_reward_gift under a LinearLayout root,
 * among them a ViewPager, a SimpleDraweeView and a RewardGiftViewGroup. Callers go through
 * inflate, which builds the tree and hands its root to bind. bind resolves thirteen ids beneath
 * the root and takes vRoot from the root itself. The first id not found ends binding with an
 * exception naming it, so any constructed binding has every field set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.view.RewardGiftViewGroup;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentRewardGiftBinding implements ViewBinding {
    /**
     * Also exposed as vRoot. bind casts the given view to LinearLayout before the last two
     * lookups.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final SimpleDraweeView ivAuthorAvatar;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final CustomTextView tvAuthorDesc;

    @NonNull
    public final CustomTextView tvCoins;

    @NonNull
    public final CustomTextView tvGems;

    @NonNull
    public final CustomTextView tvGiftNum;

    @NonNull
    public final CustomTextView tvSend;

    /**
     * Typed as plain View, so only View methods are available on it without a cast. vSplit is
     * typed the same way.
     */
    @NonNull
    public final View vAuthorBg;

    /**
     * findChildViewById returns a generic type that is cast at the assignment in bind. A layout
     * that holds a different view class under v_gift_anim fails there with ClassCastException
     * rather than with the missing-view exception.
     */
    @NonNull
    public final RewardGiftViewGroup vGiftAnim;

    /**
     * Same object as rootView, taken by cast rather than lookup, because findChildViewById only
     * searches below the root.
     */
    @NonNull
    public final LinearLayout vRoot;

    @NonNull
    public final View vSplit;

    @NonNull
    public final ViewPager vpGift;

    /**
     * Called only by bind once all thirteen lookups and the root cast have succeeded.
     */
    private FragmentRewardGiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
            @NonNull SimpleDraweeView ivAuthorAvatar, @NonNull ImageView ivInfo, @NonNull LinearLayout llIndicator,
            @NonNull CustomTextView tvAuthorDesc, @NonNull CustomTextView tvCoins, @NonNull CustomTextView tvGems,
            @NonNull CustomTextView tvGiftNum, @NonNull CustomTextView tvSend, @NonNull View vAuthorBg,
            @NonNull RewardGiftViewGroup vGiftAnim, @NonNull LinearLayout vRoot, @NonNull View vSplit,
            @NonNull ViewPager vpGift) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivAuthorAvatar = ivAuthorAvatar;
        this.ivInfo = ivInfo;
        this.llIndicator = llIndicator;
        this.tvAuthorDesc = tvAuthorDesc;
        this.tvCoins = tvCoins;
        this.tvGems = tvGems;
        this.tvGiftNum = tvGiftNum;
        this.tvSend = tvSend;
        this.vAuthorBg = vAuthorBg;
        this.vGiftAnim = vGiftAnim;
        this.vRoot = vRoot;
        this.vSplit = vSplit;
        this.vpGift = vpGift;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRewardGiftBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's declared layout parameters are ignored and the caller
        // must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRewardGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater derive the root's layout
        // parameters from parent. addView then attaches it, which requires parent to be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_reward_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRewardGiftBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before every lookup, so at a break it names the view that was missing.
        // For example, if tv_coins is absent, iv_arrow through tv_author_desc pass, id is
        // R.id.tv_coins at the break, and tv_gems onward are never looked up.
        missingId: {
            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_author_avatar;
            SimpleDraweeView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.ll_indicator;
            LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.tv_author_desc;
            CustomTextView tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorDesc == null) {
                break missingId;
            }

            id = R.id.tv_coins;
            CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
            if (tvCoins == null) {
                break missingId;
            }

            id = R.id.tv_gems;
            CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
            if (tvGems == null) {
                break missingId;
            }

            id = R.id.tv_gift_num;
            CustomTextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftNum == null) {
                break missingId;
            }

            id = R.id.tv_send;
            CustomTextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            id = R.id.v_author_bg;
            View vAuthorBg = ViewBindings.findChildViewById(rootView, id);
            if (vAuthorBg == null) {
                break missingId;
            }

            id = R.id.v_gift_anim;
            RewardGiftViewGroup vGiftAnim = ViewBindings.findChildViewById(rootView, id);
            if (vGiftAnim == null) {
                break missingId;
            }

            // The cast happens between the v_gift_anim and v_split lookups. A root that is not a
            // LinearLayout therefore throws ClassCastException here even if v_split or vp_gift is
            // also missing.
            LinearLayout vRoot = (LinearLayout) rootView;

            id = R.id.v_split;
            View vSplit = ViewBindings.findChildViewById(rootView, id);
            if (vSplit == null) {
                break missingId;
            }

            id = R.id.vp_gift;
            ViewPager vpGift = ViewBindings.findChildViewById(rootView, id);
            if (vpGift == null) {
                break missingId;
            }

            // The root is cast a second time for the private rootView field. It is the same object
            // already held in vRoot.
            return new FragmentRewardGiftBinding((LinearLayout) rootView, ivArrow, ivAuthorAvatar, ivInfo, llIndicator,
                    tvAuthorDesc, tvCoins, tvGems, tvGiftNum, tvSend, vAuthorBg, vGiftAnim, vRoot, vSplit, vpGift);
        }
        // Reached only by a break. getResourceName converts the failing id into its full resource
        // name for the message, and throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
