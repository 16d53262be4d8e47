/*
 * Holds typed, final references to the views of one inflated layout so callers can reach them
 * without their own ID lookups. Either inflate overload inflates the layout and hands its root to
 * bind, or a caller passes an already inflated root to bind directly. bind looks up each required
 * child by resource ID in a fixed order, and on the first one that is absent it throws with that
 * ID's resource name; otherwise it calls the private constructor, which only stores the views.
 * Nothing is cached or shared between instances, so each call returns a new binding over whatever
 * hierarchy it was given.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Implements ViewBinding, whose one required method, getRoot, returns the root stored at
 * construction. All view fields are public final and set once, so a binding never tracks views
 * added or replaced in the hierarchy later.
 */
public final class ActivityPremiumBinding implements ViewBinding {
    /**
     * The same object as vRoot; kept private and exposed through getRoot, and typed as
     * ConstraintLayout because bind casts the root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Each ConstraintLayout field holds a child container found by ID; bind rejects the root if
     * any one of them is absent, so none is null on a constructed binding.
     */
    @NonNull
    public final ConstraintLayout clAdvance;
    @NonNull
    public final ConstraintLayout clAvatar;
    @NonNull
    public final ConstraintLayout clBenifits;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ConstraintLayout clFrame;
    @NonNull
    public final ConstraintLayout clFreeComics;
    @NonNull
    public final ConstraintLayout clGift;
    @NonNull
    public final ConstraintLayout clNoAds;
    @NonNull
    public final ConstraintLayout clPremiumBenefits;
    @NonNull
    public final ConstraintLayout clUserInfo;
    /**
     * Space views draw nothing; these references let callers change their size or visibility like
     * any other view.
     */
    @NonNull
    public final Space idSpace;
    @NonNull
    public final Space idSpaceGift;
    /**
     * A Fresco SimpleDraweeView rather than a plain ImageView, so its image is set through that
     * library's methods such as setImageURI.
     */
    @NonNull
    public final SimpleDraweeView ivAvatar;
    @NonNull
    public final ImageView ivLoginArrow;
    @NonNull
    public final ImageView ivNoAds;
    @NonNull
    public final ImageView ivTitle;
    @NonNull
    public final ImageView ivVipFrame;
    @NonNull
    public final NestedScrollView llData;
    /**
     * bind only finds these RecyclerViews and sets no adapter or layout manager on them; a
     * RecyclerView shows no items until both are given.
     */
    @NonNull
    public final RecyclerView rvAdvance;
    @NonNull
    public final RecyclerView rvAvatar;
    @NonNull
    public final RecyclerView rvFreeComics;
    @NonNull
    public final RecyclerView rvGift;
    @NonNull
    public final Space spaceBenfits;
    @NonNull
    public final Space spacePremiumBenifits;
    /**
     * The androidx.appcompat Toolbar, not the platform android.widget.Toolbar, which matters when
     * passing it to an API that expects one class or the other.
     */
    @NonNull
    public final Toolbar toolbar;
    /**
     * Every text view here is typed as CustomTextView; findChildViewById returns a generic type,
     * so a view of another class under this ID fails with ClassCastException at the assignment in
     * bind, not inside the lookup.
     */
    @NonNull
    public final CustomTextView tvAdvance;
    @NonNull
    public final CustomTextView tvAdvanceMore;
    @NonNull
    public final CustomTextView tvAttentions;
    @NonNull
    public final CustomTextView tvAvatar;
    @NonNull
    public final CustomTextView tvAvatarSetting;
    @NonNull
    public final CustomTextView tvBenifits1;
    @NonNull
    public final CustomTextView tvBenifits2;
    @NonNull
    public final CustomTextView tvBenifits3;
    @NonNull
    public final CustomTextView tvBenifits4;
    @NonNull
    public final CustomTextView tvBenifits5;
    @NonNull
    public final CustomTextView tvBenifits6;
    @NonNull
    public final CustomTextView tvBenifits7;
    @NonNull
    public final CustomTextView tvFrameSub;
    @NonNull
    public final CustomTextView tvFreeComics;
    @NonNull
    public final CustomTextView tvFreeComicsLabel;
    @NonNull
    public final CustomTextView tvFreeComicsMore;
    @NonNull
    public final CustomTextView tvGift;
    @NonNull
    public final CustomTextView tvLabel;
    @NonNull
    public final CustomTextView tvLogin;
    @NonNull
    public final CustomTextView tvName;
    @NonNull
    public final CustomTextView tvNoAds;
    @NonNull
    public final CustomTextView tvPremiumBenefits;
    @NonNull
    public final CustomTextView tvPremiumBenifits1;
    @NonNull
    public final CustomTextView tvPremiumBenifits2;
    @NonNull
    public final CustomTextView tvPremiumBenifits3;
    @NonNull
    public final CustomTextView tvPremiumBenifits4;
    @NonNull
    public final CustomTextView tvPremiumBenifits5;
    @NonNull
    public final CustomTextView tvPremiumBenifits6;
    @NonNull
    public final CustomTextView tvPremiumBenifits7;
    @NonNull
    public final CustomTextView tvSub;
    @NonNull
    public final CustomTextView tvSubLabel;
    @NonNull
    public final CustomTextView tvSubManager;
    /**
     * Refers to the very same view as rootView, since bind passes the cast root twice; it is not a
     * separate child.
     */
    @NonNull
    public final ConstraintLayout vRoot;
    /**
     * Holds the ViewStub itself. Once inflated, a ViewStub removes itself from the hierarchy, so
     * this field then points at a detached stub, and the inflated view has to be taken from the
     * stub's inflate return value or looked up separately.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Private, so bind is the only way to build a binding; it assumes every argument has already
     * been checked for null and performs no checks of its own.
     */
    private ActivityPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAdvance,
            @NonNull ConstraintLayout clAvatar, @NonNull ConstraintLayout clBenifits,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clFrame,
            @NonNull ConstraintLayout clFreeComics, @NonNull ConstraintLayout clGift, @NonNull ConstraintLayout clNoAds,
            @NonNull ConstraintLayout clPremiumBenefits, @NonNull ConstraintLayout clUserInfo, @NonNull Space idSpace,
            @NonNull Space idSpaceGift, @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivLoginArrow,
            @NonNull ImageView ivNoAds, @NonNull ImageView ivTitle, @NonNull ImageView ivVipFrame,
            @NonNull NestedScrollView llData, @NonNull RecyclerView rvAdvance, @NonNull RecyclerView rvAvatar,
            @NonNull RecyclerView rvFreeComics, @NonNull RecyclerView rvGift, @NonNull Space spaceBenfits,
            @NonNull Space spacePremiumBenifits, @NonNull Toolbar toolbar, @NonNull CustomTextView tvAdvance,
            @NonNull CustomTextView tvAdvanceMore, @NonNull CustomTextView tvAttentions,
            @NonNull CustomTextView tvAvatar, @NonNull CustomTextView tvAvatarSetting,
            @NonNull CustomTextView tvBenifits1, @NonNull CustomTextView tvBenifits2,
            @NonNull CustomTextView tvBenifits3, @NonNull CustomTextView tvBenifits4,
            @NonNull CustomTextView tvBenifits5, @NonNull CustomTextView tvBenifits6,
            @NonNull CustomTextView tvBenifits7, @NonNull CustomTextView tvFrameSub,
            @NonNull CustomTextView tvFreeComics, @NonNull CustomTextView tvFreeComicsLabel,
            @NonNull CustomTextView tvFreeComicsMore, @NonNull CustomTextView tvGift, @NonNull CustomTextView tvLabel,
            @NonNull CustomTextView tvLogin, @NonNull CustomTextView tvName, @NonNull CustomTextView tvNoAds,
            @NonNull CustomTextView tvPremiumBenefits, @NonNull CustomTextView tvPremiumBenifits1,
            @NonNull CustomTextView tvPremiumBenifits2, @NonNull CustomTextView tvPremiumBenifits3,
            @NonNull CustomTextView tvPremiumBenifits4, @NonNull CustomTextView tvPremiumBenifits5,
            @NonNull CustomTextView tvPremiumBenifits6, @NonNull CustomTextView tvPremiumBenifits7,
            @NonNull CustomTextView tvSub, @NonNull CustomTextView tvSubLabel, @NonNull CustomTextView tvSubManager,
            @NonNull ConstraintLayout vRoot, @NonNull ViewStub vsError) {
        // Plain field stores in parameter order. Adding a view means adding a field, a parameter
        // here, an assignment, and a matching lookup and argument in bind, each at the same
        // position in its list.
        this.rootView = rootView;
        this.clAdvance = clAdvance;
        this.clAvatar = clAvatar;
        this.clBenifits = clBenifits;
        this.clContent = clContent;
        this.clFrame = clFrame;
        this.clFreeComics = clFreeComics;
        this.clGift = clGift;
        this.clNoAds = clNoAds;
        this.clPremiumBenefits = clPremiumBenefits;
        this.clUserInfo = clUserInfo;
        this.idSpace = idSpace;
        this.idSpaceGift = idSpaceGift;
        this.ivAvatar = ivAvatar;
        this.ivLoginArrow = ivLoginArrow;
        this.ivNoAds = ivNoAds;
        this.ivTitle = ivTitle;
        this.ivVipFrame = ivVipFrame;
        this.llData = llData;
        this.rvAdvance = rvAdvance;
        this.rvAvatar = rvAvatar;
        this.rvFreeComics = rvFreeComics;
        this.rvGift = rvGift;
        this.spaceBenfits = spaceBenfits;
        this.spacePremiumBenifits = spacePremiumBenifits;
        this.toolbar = toolbar;
        this.tvAdvance = tvAdvance;
        this.tvAdvanceMore = tvAdvanceMore;
        this.tvAttentions = tvAttentions;
        this.tvAvatar = tvAvatar;
        this.tvAvatarSetting = tvAvatarSetting;
        this.tvBenifits1 = tvBenifits1;
        this.tvBenifits2 = tvBenifits2;
        this.tvBenifits3 = tvBenifits3;
        this.tvBenifits4 = tvBenifits4;
        this.tvBenifits5 = tvBenifits5;
        this.tvBenifits6 = tvBenifits6;
        this.tvBenifits7 = tvBenifits7;
        this.tvFrameSub = tvFrameSub;
        this.tvFreeComics = tvFreeComics;
        this.tvFreeComicsLabel = tvFreeComicsLabel;
        this.tvFreeComicsMore = tvFreeComicsMore;
        this.tvGift = tvGift;
        this.tvLabel = tvLabel;
        this.tvLogin = tvLogin;
        this.tvName = tvName;
        this.tvNoAds = tvNoAds;
        this.tvPremiumBenefits = tvPremiumBenefits;
        this.tvPremiumBenifits1 = tvPremiumBenifits1;
        this.tvPremiumBenifits2 = tvPremiumBenifits2;
        this.tvPremiumBenifits3 = tvPremiumBenifits3;
        this.tvPremiumBenifits4 = tvPremiumBenifits4;
        this.tvPremiumBenifits5 = tvPremiumBenifits5;
        this.tvPremiumBenifits6 = tvPremiumBenifits6;
        this.tvPremiumBenifits7 = tvPremiumBenifits7;
        this.tvSub = tvSub;
        this.tvSubLabel = tvSubLabel;
        this.tvSubManager = tvSubManager;
        this.vRoot = vRoot;
        this.vsError = vsError;
    }

    /**
     * Requires rootView to be a ConstraintLayout that holds every listed ID among its descendants;
     * returns a new binding or throws. Calling it twice on one root gives two bindings over the
     * same views.
     */
    @NonNull
    public static ActivityPremiumBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
int id;
// Labeled block: any failed lookup breaks out past the return and lands on the error path below,
// with id still holding the ID that failed.
missingId: {
// findChildViewById returns null when no view with this ID is found under rootView, and that null
// is the only failure each check tests for.
id = R.id.cl_advance;
ConstraintLayout clAdvance = ViewBindings.findChildViewById(rootView, id);
if (clAdvance == null) {
break missingId;
}

// Lookups run in a fixed order and the first miss stops the scan. For example, if cl_advance is
// found but cl_avatar is not, id equals R.id.cl_avatar at the break, and the error names only that
// view even if later ones are also missing.
id = R.id.cl_avatar;
ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
if (clAvatar == null) {
break missingId;
}

id = R.id.cl_benifits;
ConstraintLayout clBenifits = ViewBindings.findChildViewById(rootView, id);
if (clBenifits == null) {
break missingId;
}

id = R.id.cl_content;
ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
if (clContent == null) {
break missingId;
}

id = R.id.cl_frame;
ConstraintLayout clFrame = ViewBindings.findChildViewById(rootView, id);
if (clFrame == null) {
break missingId;
}

id = R.id.cl_free_comics;
ConstraintLayout clFreeComics = ViewBindings.findChildViewById(rootView, id);
if (clFreeComics == null) {
break missingId;
}

id = R.id.cl_gift;
ConstraintLayout clGift = ViewBindings.findChildViewById(rootView, id);
if (clGift == null) {
break missingId;
}

id = R.id.cl_no_ads;
ConstraintLayout clNoAds = ViewBindings.findChildViewById(rootView, id);
if (clNoAds == null) {
break missingId;
}

id = R.id.cl_premium_benefits;
ConstraintLayout clPremiumBenefits = ViewBindings.findChildViewById(rootView, id);
if (clPremiumBenefits == null) {
break missingId;
}

id = R.id.cl_user_info;
ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
if (clUserInfo == null) {
break missingId;
}

id = R.id.id_space;
Space idSpace = ViewBindings.findChildViewById(rootView, id);
if (idSpace == null) {
break missingId;
}

id = R.id.id_space_gift;
Space idSpaceGift = ViewBindings.findChildViewById(rootView, id);
if (idSpaceGift == null) {
break missingId;
}

id = R.id.iv_avatar;
SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
if (ivAvatar == null) {
break missingId;
}

id = R.id.iv_login_arrow;
ImageView ivLoginArrow = ViewBindings.findChildViewById(rootView, id);
if (ivLoginArrow == null) {
break missingId;
}

id = R.id.iv_no_ads;
ImageView ivNoAds = ViewBindings.findChildViewById(rootView, id);
if (ivNoAds == null) {
break missingId;
}

id = R.id.iv_title;
ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
if (ivTitle == null) {
break missingId;
}

id = R.id.iv_vip_frame;
ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
if (ivVipFrame == null) {
break missingId;
}

id = R.id.ll_data;
NestedScrollView llData = ViewBindings.findChildViewById(rootView, id);
if (llData == null) {
break missingId;
}

id = R.id.rv_advance;
RecyclerView rvAdvance = ViewBindings.findChildViewById(rootView, id);
if (rvAdvance == null) {
break missingId;
}

id = R.id.rv_avatar;
RecyclerView rvAvatar = ViewBindings.findChildViewById(rootView, id);
if (rvAvatar == null) {
break missingId;
}

id = R.id.rv_free_comics;
RecyclerView rvFreeComics = ViewBindings.findChildViewById(rootView, id);
if (rvFreeComics == null) {
break missingId;
}

id = R.id.rv_gift;
RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
if (rvGift == null) {
break missingId;
}

id = R.id.space_benfits;
Space spaceBenfits = ViewBindings.findChildViewById(rootView, id);
if (spaceBenfits == null) {
break missingId;
}

id = R.id.spacePremiumBenifits;
Space spacePremiumBenifits = ViewBindings.findChildViewById(rootView, id);
if (spacePremiumBenifits == null) {
break missingId;
}

id = R.id.toolbar;
Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
if (toolbar == null) {
break missingId;
}

id = R.id.tv_advance;
CustomTextView tvAdvance = ViewBindings.findChildViewById(rootView, id);
if (tvAdvance == null) {
break missingId;
}

id = R.id.tv_advance_more;
CustomTextView tvAdvanceMore = ViewBindings.findChildViewById(rootView, id);
if (tvAdvanceMore == null) {
break missingId;
}

id = R.id.tv_attentions;
CustomTextView tvAttentions = ViewBindings.findChildViewById(rootView, id);
if (tvAttentions == null) {
break missingId;
}

id = R.id.tv_avatar;
CustomTextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
if (tvAvatar == null) {
break missingId;
}

id = R.id.tv_avatar_setting;
CustomTextView tvAvatarSetting = ViewBindings.findChildViewById(rootView, id);
if (tvAvatarSetting == null) {
break missingId;
}

id = R.id.tv_benifits1;
CustomTextView tvBenifits1 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits1 == null) {
break missingId;
}

id = R.id.tv_benifits2;
CustomTextView tvBenifits2 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits2 == null) {
break missingId;
}

id = R.id.tv_benifits3;
CustomTextView tvBenifits3 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits3 == null) {
break missingId;
}

id = R.id.tv_benifits4;
CustomTextView tvBenifits4 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits4 == null) {
break missingId;
}

id = R.id.tv_benifits5;
CustomTextView tvBenifits5 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits5 == null) {
break missingId;
}

id = R.id.tv_benifits6;
CustomTextView tvBenifits6 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits6 == null) {
break missingId;
}

id = R.id.tv_benifits7;
CustomTextView tvBenifits7 = ViewBindings.findChildViewById(rootView, id);
if (tvBenifits7 == null) {
break missingId;
}

id = R.id.tv_frame_sub;
CustomTextView tvFrameSub = ViewBindings.findChildViewById(rootView, id);
if (tvFrameSub == null) {
break missingId;
}

id = R.id.tv_free_comics;
CustomTextView tvFreeComics = ViewBindings.findChildViewById(rootView, id);
if (tvFreeComics == null) {
break missingId;
}

id = R.id.tv_free_comics_label;
CustomTextView tvFreeComicsLabel = ViewBindings.findChildViewById(rootView, id);
if (tvFreeComicsLabel == null) {
break missingId;
}

id = R.id.tv_free_comics_more;
CustomTextView tvFreeComicsMore = ViewBindings.findChildViewById(rootView, id);
if (tvFreeComicsMore == null) {
break missingId;
}

id = R.id.tv_gift;
CustomTextView tvGift = ViewBindings.findChildViewById(rootView, id);
if (tvGift == null) {
break missingId;
}

id = R.id.tv_label;
CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
if (tvLabel == null) {
break missingId;
}

id = R.id.tv_login;
CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
if (tvLogin == null) {
break missingId;
}

id = R.id.tv_name;
CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
if (tvName == null) {
break missingId;
}

id = R.id.tv_no_ads;
CustomTextView tvNoAds = ViewBindings.findChildViewById(rootView, id);
if (tvNoAds == null) {
break missingId;
}

id = R.id.tv_premium_benefits;
CustomTextView tvPremiumBenefits = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenefits == null) {
break missingId;
}

id = R.id.tv_premium_benifits1;
CustomTextView tvPremiumBenifits1 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits1 == null) {
break missingId;
}

id = R.id.tv_premium_benifits2;
CustomTextView tvPremiumBenifits2 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits2 == null) {
break missingId;
}

id = R.id.tv_premium_benifits3;
CustomTextView tvPremiumBenifits3 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits3 == null) {
break missingId;
}

id = R.id.tv_premium_benifits4;
CustomTextView tvPremiumBenifits4 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits4 == null) {
break missingId;
}

id = R.id.tv_premium_benifits5;
CustomTextView tvPremiumBenifits5 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits5 == null) {
break missingId;
}

id = R.id.tv_premium_benifits6;
CustomTextView tvPremiumBenifits6 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits6 == null) {
break missingId;
}

id = R.id.tv_premium_benifits7;
CustomTextView tvPremiumBenifits7 = ViewBindings.findChildViewById(rootView, id);
if (tvPremiumBenifits7 == null) {
break missingId;
}

id = R.id.tv_sub;
CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
if (tvSub == null) {
break missingId;
}

id = R.id.tv_sub_label;
CustomTextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
if (tvSubLabel == null) {
break missingId;
}

id = R.id.tv_sub_manager;
CustomTextView tvSubManager = ViewBindings.findChildViewById(rootView, id);
if (tvSubManager == null) {
break missingId;
}

// The root is not looked up but cast directly; a root of any other class throws ClassCastException
// here, before the remaining vs_error check runs.
ConstraintLayout vRoot = (ConstraintLayout) rootView;

// Checked after the cast, so a wrong root type is reported ahead of a missing stub.
id = R.id.vs_error;
ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
if (vsError == null) {
break missingId;
}

// Passes the cast root again as rootView, so rootView and vRoot end up identical. The argument
// order must match the constructor's parameter order exactly: many parameters share a type, so a
// swap would still compile and silently bind the wrong views.
return new ActivityPremiumBinding((ConstraintLayout) rootView, clAdvance, clAvatar,
clBenifits, clContent, clFrame, clFreeComics, clGift, clNoAds, clPremiumBenefits,
clUserInfo, idSpace, idSpaceGift, ivAvatar, ivLoginArrow, ivNoAds, ivTitle, ivVipFrame,
llData, rvAdvance, rvAvatar, rvFreeComics, rvGift, spaceBenfits, spacePremiumBenifits,
toolbar, tvAdvance, tvAdvanceMore, tvAttentions, tvAvatar, tvAvatarSetting, tvBenifits1,
tvBenifits2, tvBenifits3, tvBenifits4, tvBenifits5, tvBenifits6, tvBenifits7,
tvFrameSub, tvFreeComics, tvFreeComicsLabel, tvFreeComicsMore, tvGift, tvLabel,
tvLogin, tvName, tvNoAds, tvPremiumBenefits, tvPremiumBenifits1, tvPremiumBenifits2,
tvPremiumBenifits3, tvPremiumBenifits4, tvPremiumBenifits5, tvPremiumBenifits6,
tvPremiumBenifits7, tvSub, tvSubLabel, tvSubManager, vRoot, vsError);
}
// Reached only through a break; getResourceName turns the numeric id into its package:type/name
// form for the message.
String missingId = rootView.getResources().getResourceName(id);
// An unchecked NullPointerException, so callers are not forced to catch it; no half-built binding
// exists because the constructor was never reached.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

    /**
     * Shorthand for inflating with no parent, so the new root gets no layout params from a parent
     * and is not attached anywhere.
     */
    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false alongside the null parent keeps the addView branch in the overload from
        // running.
        return inflate(inflater, null, false);
    }

    /**
     * With a non-null parent, that parent supplies the layout params for the root even when
     * attachToParent is false. Parent must be non-null when attachToParent is true, because
     * addView is called on it.
     */
    @NonNull
    public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The integer is a layout resource ID handed to the inflater. attachToRoot is always false
        // here, so inflate returns the layout's own root rather than the parent, which bind needs
        // in order to cast it and search its children.
        View root = inflater.inflate(2131492946, parent, false);
        // Attaching happens here, after inflation, so parent.addView appends the root as its last
        // child using the params generated from parent during inflation.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root stored at construction, the same instance as vRoot, so both give the
        // same view.
        return rootView;
    }
}
