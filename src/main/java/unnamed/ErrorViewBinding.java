/*
 * Binding for an error layout: bind looks up eight child views inside a ConstraintLayout root and
 * builds the holder, or reports the first id it cannot find. All view fields are final and set by
 * the constructor, and getRoot hands back the root whatever bindingType holds.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;

public final class ErrorViewBinding implements ViewBinding {

    /**
     * Passed in by the caller, and bind always passes 1. It selects a branch in getRoot, but both
     * branches return the same root.
     */
    public final int bindingType;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llError;

    @NonNull
    public final CustomTextView tvCheck;

    @NonNull
    public final CustomTextView tvEmail;

    @NonNull
    public final CustomTextView tvEmailBottom;

    @NonNull
    public final CustomTextView tvError;

    @NonNull
    public final CustomTextView tvNoNetwork;

    @NonNull
    public final CustomTextView tvRefresh;

    @NonNull
    public final CustomTextView tvSub;

    public ErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llError,
                            @NonNull CustomTextView tvCheck, @NonNull CustomTextView tvEmail,
                            @NonNull CustomTextView tvEmailBottom, @NonNull CustomTextView tvError,
                            @NonNull CustomTextView tvNoNetwork, @NonNull CustomTextView tvRefresh,
                            @NonNull CustomTextView tvSub, int bindingType) {
        this.bindingType = bindingType;
        this.rootView = rootView;
        this.llError = llError;
        this.tvCheck = tvCheck;
        this.tvEmail = tvEmail;
        this.tvEmailBottom = tvEmailBottom;
        this.tvError = tvError;
        this.tvNoNetwork = tvNoNetwork;
        this.tvRefresh = tvRefresh;
        this.tvSub = tvSub;
    }

    @Override
    public final View getRoot() {
        switch (bindingType) {
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Looks up the children in a fixed order and stops at the first one that is missing. Example:
     * if ll_error and tv_check are found but tv_email is not, id still holds R.id.tv_email when
     * the block is left, so the message names that view as package:id/tv_email.
     */
    public static ErrorViewBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block with id set to the view just looked up; only a full set of
        // eight views reaches the return inside.
        missingId: {
            id = R.id.ll_error;
            LinearLayout llError = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (llError == null) {
                break missingId;
            }

            id = R.id.tv_check;
            CustomTextView tvCheck = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvCheck == null) {
                break missingId;
            }

            id = R.id.tv_email;
            CustomTextView tvEmail = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_email_bottom;
            CustomTextView tvEmailBottom = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvEmailBottom == null) {
                break missingId;
            }

            id = R.id.tv_error;
            CustomTextView tvError = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tv_no_network;
            CustomTextView tvNoNetwork = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvNoNetwork == null) {
                break missingId;
            }

            id = R.id.tv_refresh;
            CustomTextView tvRefresh = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvRefresh == null) {
                break missingId;
            }

            id = R.id.tv_sub;
            CustomTextView tvSub = (CustomTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvSub == null) {
                break missingId;
            }

            // The root is cast only after all children are found; a root that is not a
            // ConstraintLayout fails here with a ClassCastException.
            return new ErrorViewBinding((ConstraintLayout) rootView, llError, tvCheck, tvEmail,
                    tvEmailBottom, tvError, tvNoNetwork, tvRefresh, tvSub, 1);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        ErrorUtils.raise("Missing required view with ID: ".concat(missingId));
        // Reached only if ErrorUtils.raise returns; the caller then gets null instead of a
        // binding.
        return null;
    }
}
