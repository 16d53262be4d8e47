/*
 * Gives typed access to the views of the daily-free more layout: the ConstraintLayout root, one
 * RecyclerView, a SmartRefreshLayout and a ViewStub for an error view. inflate delegates to bind,
 * and bind is the only path to the private constructor. An instance therefore exists only when all
 * three children were found.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

/** Binding for R.layout.activity_daily_free_more: the new daily-free books list. */
public final class ActivityDailyFreeMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvBooks;

    @NonNull
    public final SmartRefreshLayout srlContainer;

    @NonNull
    public final ViewStub vsError;

    private ActivityDailyFreeMoreBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvBooks,
            @NonNull SmartRefreshLayout srlContainer, @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.rvBooks = rvBooks;
        this.srlContainer = srlContainer;
        this.vsError = vsError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDailyFreeMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDailyFreeMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent without attaching, so the root takes layout params
        // for that parent. A null parent leaves the root's own layout_ attributes unused.
        View root = inflater.inflate(R.layout.activity_daily_free_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDailyFreeMoreBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in the order rv_books, srl_container, vs_error. id always holds the one just
        // looked up, so the exception below names the first missing view; for example, it names
        // vs_error only when the other two were found.
        missingId: {
            id = R.id.rv_books;
            RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
            if (rvBooks == null) {
                break missingId;
            }
            id = R.id.srl_container;
            SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
            if (srlContainer == null) {
                break missingId;
            }
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }
            return new ActivityDailyFreeMoreBinding((ConstraintLayout) rootView, rvBooks, srlContainer, vsError);
        }
        // getResourceName gives the full package:type/entry name for the id, which the message
        // carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
