/*
 * Binds the view tree of the activity_invitation layout to typed references, including a nested
 * binding for an included tips layout. The inflate overloads build the tree and pass it to bind,
 * which resolves each id in sequence and builds the object only when all are present. The
 * layout_tips view is resolved first as a plain View and then wrapped by
 * LayoutInvitationTipsBinding.bind, so this binding depends on that class's own checks. A missing
 * id at this level ends the lookup and throws a NullPointerException that names it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.BottomRoundRelativeLayout;
import com.jalralin.libstyle.CustomTextView;

/**
 * The root is a RelativeLayout here, unlike bindings with a ConstraintLayout root, so getRoot and
 * the cast in bind use that type.
 */
public final class ActivityInvitationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BottomRoundRelativeLayout brrlView;

    /**
     * Holds a child binding rather than a view; reach the included views through its fields and
     * its root through layoutTips.getRoot().
     */
    @NonNull
    public final LayoutInvitationTipsBinding layoutTips;

    @NonNull
    public final RelativeLayout rlCode;

    @NonNull
    public final RelativeLayout rlRewards;

    @NonNull
    public final CustomTextView tvCode;

    @NonNull
    public final CustomTextView tvCopy;

    @NonNull
    public final CustomTextView tvInvite;

    @NonNull
    public final CustomTextView tvInviteContent;

    @NonNull
    public final ViewFlipper vFlipper;

    @NonNull
    public final NestedScrollView vScroll;

    @NonNull
    public final ViewStub vsError;

    private ActivityInvitationBinding(@NonNull RelativeLayout rootView,
            @NonNull BottomRoundRelativeLayout brrlView, @NonNull LayoutInvitationTipsBinding layoutTips,
            @NonNull RelativeLayout rlCode, @NonNull RelativeLayout rlRewards,
            @NonNull CustomTextView tvCode, @NonNull CustomTextView tvCopy,
            @NonNull CustomTextView tvInvite, @NonNull CustomTextView tvInviteContent,
            @NonNull ViewFlipper vFlipper, @NonNull NestedScrollView vScroll,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.brrlView = brrlView;
        this.layoutTips = layoutTips;
        this.rlCode = rlCode;
        this.rlRewards = rlRewards;
        this.tvCode = tvCode;
        this.tvCopy = tvCopy;
        this.tvInvite = tvInvite;
        this.tvInviteContent = tvInviteContent;
        this.vFlipper = vFlipper;
        this.vScroll = vScroll;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false, so attaching relies entirely on the
        // explicit addView below.
        View root = inflater.inflate(R.layout.activity_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first lookup to return null ends the search; for example, a missing rl_code leaves id at
     * R.id.rl_code, and the views after it are never looked up.
     */
    @NonNull
    public static ActivityInvitationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.brrl_view;
            BottomRoundRelativeLayout brrlView = ViewBindings.findChildViewById(rootView, id);
            if (brrlView == null) {
                break missingId;
            }

            id = R.id.layout_tips;
            // Looked up as a plain View because only its presence is checked here; its typed
            // children are resolved by the nested bind call below.
            View layoutTips = ViewBindings.findChildViewById(rootView, id);
            if (layoutTips == null) {
                break missingId;
            }
            // Runs before rl_code and the later ids are checked, so a problem inside the included
            // layout surfaces from LayoutInvitationTipsBinding.bind before any missing view at
            // this level is reported.
            LayoutInvitationTipsBinding binding_layoutTips = LayoutInvitationTipsBinding.bind(layoutTips);

            id = R.id.rl_code;
            RelativeLayout rlCode = ViewBindings.findChildViewById(rootView, id);
            if (rlCode == null) {
                break missingId;
            }

            id = R.id.rl_rewards;
            RelativeLayout rlRewards = ViewBindings.findChildViewById(rootView, id);
            if (rlRewards == null) {
                break missingId;
            }

            id = R.id.tv_code;
            CustomTextView tvCode = ViewBindings.findChildViewById(rootView, id);
            if (tvCode == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            CustomTextView tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            id = R.id.tv_invite;
            CustomTextView tvInvite = ViewBindings.findChildViewById(rootView, id);
            if (tvInvite == null) {
                break missingId;
            }

            id = R.id.tv_invite_content;
            CustomTextView tvInviteContent = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteContent == null) {
                break missingId;
            }

            id = R.id.v_flipper;
            ViewFlipper vFlipper = ViewBindings.findChildViewById(rootView, id);
            if (vFlipper == null) {
                break missingId;
            }

            id = R.id.v_scroll;
            NestedScrollView vScroll = ViewBindings.findChildViewById(rootView, id);
            if (vScroll == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // The rootView cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout; the arguments must keep the constructor's order, since several share
            // the type CustomTextView.
            return new ActivityInvitationBinding((RelativeLayout) rootView, brrlView,
                    binding_layoutTips, rlCode, rlRewards, tvCode, tvCopy, tvInvite, tvInviteContent,
                    vFlipper, vScroll, vsError);
        }
        // Only reached through a break, so id holds the last id looked up, which is the one that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
