/*
 * Holds direct references to the views of a screen whose root is a ConstraintLayout, so callers
 * reach each view through a final field instead of searching for it. inflate builds the view tree
 * and hands its root to bind. bind looks up every child by id, wraps the toolbar child in its own
 * LayoutToolbarTransBinding, and only then calls the private constructor. If any required view is
 * absent, bind throws instead of returning a partial binding, so every field of a returned object
 * is non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.libbase.databinding.LayoutToolbarTransBinding;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityPremiumPay2Binding implements ViewBinding {
    /**
     * Kept apart from vRoot, although bind passes the same root object into both; getRoot returns
     * this one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and set once in the constructor, and bind has already
     * checked that none of them is null.
     */
    @NonNull
    public final View benifitsLine;

    @NonNull
    public final HorizontalScrollView clAheadBookContainer;

    @NonNull
    public final ConstraintLayout clBenifits;

    @NonNull
    public final ConstraintLayout clGift1;

    @NonNull
    public final ConstraintLayout clGift2;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final SimpleDraweeView ivAheadBook;

    @NonNull
    public final SimpleDraweeView ivAheadBook1;

    @NonNull
    public final SimpleDraweeView ivAheadBook2;

    @NonNull
    public final SimpleDraweeView ivAheadBook3;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView ivCloseDiscount;

    @NonNull
    public final SimpleDraweeView ivDiscount;

    @NonNull
    public final ImageView ivGems1;

    @NonNull
    public final ImageView ivGems2;

    @NonNull
    public final ImageView ivVipFrame;

    @NonNull
    public final NestedScrollView llData;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final View titleBg;

    /**
     * Not a view but the nested binding of the toolbar child, so the toolbar's own views are
     * reached as fields of this object.
     */
    @NonNull
    public final LayoutToolbarTransBinding toolbar;

    @NonNull
    public final CustomTextView tvAheadBookCpCount;

    @NonNull
    public final CustomTextView tvAheadLabel;

    @NonNull
    public final CustomTextView tvAheadTitle;

    @NonNull
    public final CustomTextView tvAttentions;

    @NonNull
    public final CustomTextView tvBenifits1;

    @NonNull
    public final CustomTextView tvBenifits2;

    @NonNull
    public final CustomTextView tvBenifitsMore;

    @NonNull
    public final CustomTextView tvBenifitsTitle;

    @NonNull
    public final CustomTextView tvGemsCount1;

    @NonNull
    public final CustomTextView tvGemsCount2;

    @NonNull
    public final CustomTextView tvGemsLabel1;

    @NonNull
    public final CustomTextView tvGemsLabel2;

    /**
     * Declared as ImageView, so the view under this id must be an ImageView or a subclass of it.
     */
    @NonNull
    public final ImageView tvGiftPlus;

    @NonNull
    public final CustomTextView tvLabel;

    @NonNull
    public final CustomTextView tvLogin;

    @NonNull
    public final CustomTextView tvName;

    @NonNull
    public final CustomTextView tvSub;

    @NonNull
    public final CustomTextView tvSubLabel;

    @NonNull
    public final View vAheadBg;

    /**
     * Refers to the root ConstraintLayout itself, the same object as rootView, not to a child
     * found by id.
     */
    @NonNull
    public final ConstraintLayout vRoot;

    @NonNull
    public final View vSplit;

    /**
     * A ViewStub reference describes the stub only until it is inflated, because inflating
     * replaces the stub in its parent with the inflated view.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Private, so instances come only from bind, which performs every lookup and check before
     * calling it.
     */
    private ActivityPremiumPay2Binding(@NonNull ConstraintLayout rootView, @NonNull View benifitsLine,
            @NonNull HorizontalScrollView clAheadBookContainer,
            @NonNull ConstraintLayout clBenifits, @NonNull ConstraintLayout clGift1,
            @NonNull ConstraintLayout clGift2, @NonNull ConstraintLayout clUserInfo,
            @NonNull SimpleDraweeView ivAheadBook, @NonNull SimpleDraweeView ivAheadBook1,
            @NonNull SimpleDraweeView ivAheadBook2, @NonNull SimpleDraweeView ivAheadBook3,
            @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivCard,
            @NonNull ImageView ivCloseDiscount, @NonNull SimpleDraweeView ivDiscount,
            @NonNull ImageView ivGems1, @NonNull ImageView ivGems2,
            @NonNull ImageView ivVipFrame, @NonNull NestedScrollView llData,
            @NonNull RecyclerView rvContainer, @NonNull View titleBg,
            @NonNull LayoutToolbarTransBinding toolbar, @NonNull CustomTextView tvAheadBookCpCount,
            @NonNull CustomTextView tvAheadLabel, @NonNull CustomTextView tvAheadTitle,
            @NonNull CustomTextView tvAttentions, @NonNull CustomTextView tvBenifits1,
            @NonNull CustomTextView tvBenifits2, @NonNull CustomTextView tvBenifitsMore,
            @NonNull CustomTextView tvBenifitsTitle, @NonNull CustomTextView tvGemsCount1,
            @NonNull CustomTextView tvGemsCount2, @NonNull CustomTextView tvGemsLabel1,
            @NonNull CustomTextView tvGemsLabel2, @NonNull ImageView tvGiftPlus,
            @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvLogin,
            @NonNull CustomTextView tvName, @NonNull CustomTextView tvSub,
            @NonNull CustomTextView tvSubLabel, @NonNull View vAheadBg,
            @NonNull ConstraintLayout vRoot, @NonNull View vSplit, @NonNull ViewStub vsError) {
        // Assignment order follows the parameter list, and since every field is final these values
        // cannot be changed after construction.
        this.rootView = rootView;
        this.benifitsLine = benifitsLine;
        this.clAheadBookContainer = clAheadBookContainer;
        this.clBenifits = clBenifits;
        this.clGift1 = clGift1;
        this.clGift2 = clGift2;
        this.clUserInfo = clUserInfo;
        this.ivAheadBook = ivAheadBook;
        this.ivAheadBook1 = ivAheadBook1;
        this.ivAheadBook2 = ivAheadBook2;
        this.ivAheadBook3 = ivAheadBook3;
        this.ivAvatar = ivAvatar;
        this.ivCard = ivCard;
        this.ivCloseDiscount = ivCloseDiscount;
        this.ivDiscount = ivDiscount;
        this.ivGems1 = ivGems1;
        this.ivGems2 = ivGems2;
        this.ivVipFrame = ivVipFrame;
        this.llData = llData;
        this.rvContainer = rvContainer;
        this.titleBg = titleBg;
        this.toolbar = toolbar;
        this.tvAheadBookCpCount = tvAheadBookCpCount;
        this.tvAheadLabel = tvAheadLabel;
        this.tvAheadTitle = tvAheadTitle;
        this.tvAttentions = tvAttentions;
        this.tvBenifits1 = tvBenifits1;
        this.tvBenifits2 = tvBenifits2;
        this.tvBenifitsMore = tvBenifitsMore;
        this.tvBenifitsTitle = tvBenifitsTitle;
        this.tvGemsCount1 = tvGemsCount1;
        this.tvGemsCount2 = tvGemsCount2;
        this.tvGemsLabel1 = tvGemsLabel1;
        this.tvGemsLabel2 = tvGemsLabel2;
        this.tvGiftPlus = tvGiftPlus;
        this.tvLabel = tvLabel;
        this.tvLogin = tvLogin;
        this.tvName = tvName;
        this.tvSub = tvSub;
        this.tvSubLabel = tvSubLabel;
        this.vAheadBg = vAheadBg;
        this.vRoot = vRoot;
        this.vSplit = vSplit;
        this.vsError = vsError;
    }

    /**
     * Looks up each required view in a fixed order and returns a binding only when all of them are
     * found; the first lookup that yields null ends the search and makes bind throw.
     */
    @NonNull
    public static ActivityPremiumPay2Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // was missing.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it, while
        // the return at the block's end skips that code when every view exists.
        missingId: {
            id = R.id.benifitsLine;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when no view with this id exists there.
            View benifitsLine = ViewBindings.findChildViewById(rootView, id);
            if (benifitsLine == null) {
                // break leaves the whole block at once, so none of the later views is looked up.
                break missingId;
            }

            id = R.id.clAheadBookContainer;
            // The generic result is cast to the declared local type on assignment, so a view of
            // the wrong class under this id throws ClassCastException rather than reaching the
            // null check.
            HorizontalScrollView clAheadBookContainer = ViewBindings.findChildViewById(rootView, id);
            if (clAheadBookContainer == null) {
                break missingId;
            }

            id = R.id.clBenifits;
            ConstraintLayout clBenifits = ViewBindings.findChildViewById(rootView, id);
            if (clBenifits == null) {
                break missingId;
            }

            // Order decides the message: if clGift1 and tvName are both absent, the break here
            // fires first, so the exception names clGift1's resource and tvName is never looked
            // up.
            id = R.id.clGift1;
            ConstraintLayout clGift1 = ViewBindings.findChildViewById(rootView, id);
            if (clGift1 == null) {
                break missingId;
            }

            id = R.id.clGift2;
            ConstraintLayout clGift2 = ViewBindings.findChildViewById(rootView, id);
            if (clGift2 == null) {
                break missingId;
            }

            id = R.id.clUserInfo;
            ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }

            // The four ivAheadBook lookups are each required, and a layout that drops any one of
            // them makes bind fail.
            id = R.id.ivAheadBook;
            SimpleDraweeView ivAheadBook = ViewBindings.findChildViewById(rootView, id);
            if (ivAheadBook == null) {
                break missingId;
            }

            id = R.id.ivAheadBook1;
            SimpleDraweeView ivAheadBook1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAheadBook1 == null) {
                break missingId;
            }

            id = R.id.ivAheadBook2;
            SimpleDraweeView ivAheadBook2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAheadBook2 == null) {
                break missingId;
            }

            id = R.id.ivAheadBook3;
            SimpleDraweeView ivAheadBook3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAheadBook3 == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivCard;
            ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.ivCloseDiscount;
            ImageView ivCloseDiscount = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseDiscount == null) {
                break missingId;
            }

            id = R.id.ivDiscount;
            SimpleDraweeView ivDiscount = ViewBindings.findChildViewById(rootView, id);
            if (ivDiscount == null) {
                break missingId;
            }

            id = R.id.ivGems1;
            ImageView ivGems1 = ViewBindings.findChildViewById(rootView, id);
            if (ivGems1 == null) {
                break missingId;
            }

            id = R.id.ivGems2;
            ImageView ivGems2 = ViewBindings.findChildViewById(rootView, id);
            if (ivGems2 == null) {
                break missingId;
            }

            id = R.id.ivVipFrame;
            ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivVipFrame == null) {
                break missingId;
            }

            id = R.id.llData;
            NestedScrollView llData = ViewBindings.findChildViewById(rootView, id);
            if (llData == null) {
                break missingId;
            }

            id = R.id.rvContainer;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.titleBg;
            View titleBg = ViewBindings.findChildViewById(rootView, id);
            if (titleBg == null) {
                break missingId;
            }

            // The toolbar child is fetched as a plain View because only its nested binding is
            // kept, not the view itself.
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Any exception from this nested bind passes straight out of this method, since
            // nothing here catches it, and the remaining lookups do not run.
            LayoutToolbarTransBinding binding_toolbar = LayoutToolbarTransBinding.bind(toolbar);

            id = R.id.tvAheadBookCpCount;
            CustomTextView tvAheadBookCpCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAheadBookCpCount == null) {
                break missingId;
            }

            id = R.id.tvAheadLabel;
            CustomTextView tvAheadLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvAheadLabel == null) {
                break missingId;
            }

            id = R.id.tvAheadTitle;
            CustomTextView tvAheadTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAheadTitle == null) {
                break missingId;
            }

            id = R.id.tvAttentions;
            CustomTextView tvAttentions = ViewBindings.findChildViewById(rootView, id);
            if (tvAttentions == null) {
                break missingId;
            }

            id = R.id.tvBenifits1;
            CustomTextView tvBenifits1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenifits1 == null) {
                break missingId;
            }

            id = R.id.tvBenifits2;
            CustomTextView tvBenifits2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBenifits2 == null) {
                break missingId;
            }

            id = R.id.tvBenifitsMore;
            CustomTextView tvBenifitsMore = ViewBindings.findChildViewById(rootView, id);
            if (tvBenifitsMore == null) {
                break missingId;
            }

            id = R.id.tvBenifitsTitle;
            CustomTextView tvBenifitsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBenifitsTitle == null) {
                break missingId;
            }

            id = R.id.tvGemsCount1;
            CustomTextView tvGemsCount1 = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsCount1 == null) {
                break missingId;
            }

            id = R.id.tvGemsCount2;
            CustomTextView tvGemsCount2 = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsCount2 == null) {
                break missingId;
            }

            id = R.id.tvGemsLabel1;
            CustomTextView tvGemsLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsLabel1 == null) {
                break missingId;
            }

            id = R.id.tvGemsLabel2;
            CustomTextView tvGemsLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsLabel2 == null) {
                break missingId;
            }

            id = R.id.tvGiftPlus;
            ImageView tvGiftPlus = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftPlus == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvName;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvSub;
            CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }

            id = R.id.tvSubLabel;
            CustomTextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSubLabel == null) {
                break missingId;
            }

            id = R.id.vAheadBg;
            View vAheadBg = ViewBindings.findChildViewById(rootView, id);
            if (vAheadBg == null) {
                break missingId;
            }

            // vRoot needs no lookup or null check because it is the root itself; the cast throws
            // ClassCastException for a root that is not a ConstraintLayout.
            ConstraintLayout vRoot = (ConstraintLayout) rootView;

            // vRoot needs no id, so setting it between lookups does not change which missing view
            // gets reported.
            id = R.id.vSplit;
            View vSplit = ViewBindings.findChildViewById(rootView, id);
            if (vSplit == null) {
                break missingId;
            }

            id = R.id.vsError;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView is cast again here for the
            // private root field, so rootView and vRoot hold the same object.
            return new ActivityPremiumPay2Binding((ConstraintLayout) rootView, benifitsLine,
                clAheadBookContainer, clBenifits, clGift1, clGift2, clUserInfo, ivAheadBook,
                ivAheadBook1, ivAheadBook2, ivAheadBook3, ivAvatar, ivCard, ivCloseDiscount,
                ivDiscount, ivGems1, ivGems2, ivVipFrame, llData, rvContainer, titleBg,
                binding_toolbar, tvAheadBookCpCount, tvAheadLabel, tvAheadTitle, tvAttentions,
                tvBenifits1, tvBenifits2, tvBenifitsMore, tvBenifitsTitle, tvGemsCount1,
                tvGemsCount2, tvGemsLabel1, tvGemsLabel2, tvGiftPlus, tvLabel, tvLogin, tvName,
                tvSub, tvSubLabel, vAheadBg, vRoot, vSplit, vsError);
        }
        // Reached only through a break, so id holds the failing lookup, and getResourceName turns
        // it into the full resource name for the message; a missing tvName, for example, yields a
        // name ending in id/tvName.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException reports a layout that lacks a required view, not a null
        // argument, and callers see it from either inflate or bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityPremiumPay2Binding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached tree: with no parent, the layout params of the root element are not
        // applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPremiumPay2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the inflater build layout params for
        // that parent without attaching the view yet.
        View root = inflater.inflate(2131492949, parent, false);
        if (attachToParent) {
            // Attaching after inflation means bind receives the inflated root rather than the
            // parent; a true flag with a null parent throws here.
            parent.addView(root);
        }
        // If a child is missing, bind throws after the root may already have been added to the
        // parent.
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout object that vRoot holds.
        return rootView;
    }
}
