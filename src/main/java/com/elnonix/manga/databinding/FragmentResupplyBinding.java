/*
 * Gives typed access to seven child views of R.layout.fragment_resupply beneath a ConstraintLayout
 * root. inflate creates the tree and passes its root to bind. bind looks up each required id in
 * turn and fails with the resource name of the first id it cannot find. The binding keeps the
 * ViewStub itself, so content the stub inflates later is not reachable through these fields.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentResupplyBinding implements ViewBinding {
    /**
     * Cast from the view given to bind only after all seven lookups succeed. A root of the wrong
     * type therefore surfaces as ClassCastException only when every child was found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvUsage;

    @NonNull
    public final ViewFlipper vFlipper;

    /**
     * Refers to the stub, not its content. ViewStub.inflate() replaces the stub in the hierarchy
     * and returns the new view, and views from the error layout must be found through that
     * returned view.
     */
    @NonNull
    public final ViewStub vsError;

    private FragmentResupplyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivInfo,
            @NonNull RecyclerView rvContainer, @NonNull SmartRefreshLayout srlContainer,
            @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvUsage, @NonNull ViewFlipper vFlipper,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.ivInfo = ivInfo;
        this.rvContainer = rvContainer;
        this.srlContainer = srlContainer;
        this.tvTitle = tvTitle;
        this.tvUsage = tvUsage;
        this.vFlipper = vFlipper;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResupplyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given: layout parameters declared on the root are dropped and the root
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResupplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout parameters from parent.
        // addView then attaches it, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_resupply, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResupplyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order. The first null breaks out with id still set to the missing
        // id, and the remaining lookups are skipped. If tv_title is absent, for instance, iv_info
        // to srl_container pass and the exception names tv_title.
        missingId: {
            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.srl_container;
            SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
            if (srlContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_usage;
            CustomTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvUsage == null) {
                break missingId;
            }

            id = R.id.v_flipper;
            ViewFlipper vFlipper = ViewBindings.findChildViewById(rootView, id);
            if (vFlipper == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            return new FragmentResupplyBinding((ConstraintLayout) rootView, ivInfo, rvContainer, srlContainer, tvTitle,
                    tvUsage, vFlipper, vsError);
        }
        // getResourceName gives the package:type/entry form used in the exception text, rather
        // than the bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
