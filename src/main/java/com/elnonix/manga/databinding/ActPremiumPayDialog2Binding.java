/*
 * Binds act_premium_pay_dialog2 by finding its three required child views and keeping them with
 * the cast root. Both inflate overloads end in bind, which tries iv_close, rv_container and
 * vs_error in that order. It throws NullPointerException naming the first id not found; otherwise
 * it returns a binding whose fields are all non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Holds the views of act_premium_pay_dialog2 (the reader's Premium sheet), all required: the close
 * icon, the plan list and the error stub.
 */
public final class ActPremiumPayDialog2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final ViewStub vsError;

    /**
     * Private, so an instance only comes from bind after its checks. The parameters take the same
     * positions that the call in bind uses.
     */
    private ActPremiumPayDialog2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
            @NonNull RecyclerView rvContainer, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvContainer = rvContainer;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPremiumPayDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPremiumPayDialog2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only shapes the root's LayoutParams here; attaching is a separate
        // step, so bind always gets the inflated root.
        View root = inflater.inflate(R.layout.act_premium_pay_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPremiumPayDialog2Binding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the failed lookup. If iv_close exists but rv_container does not, id
        // holds R.id.rv_container and vs_error is never searched.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }
            return new ActPremiumPayDialog2Binding((ConstraintLayout) rootView, ivClose, rvContainer, vsError);
        }
        // The stored id becomes a package:type/entry name, so the message ends with the entry of
        // the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
