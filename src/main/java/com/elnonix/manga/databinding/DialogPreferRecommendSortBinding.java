/*
 * Binds a layout whose ConstraintLayout root holds three plain View lines and four CustomTextView
 * entries, exposing each as a final field. inflate creates the tree from
 * R.layout.dialog_prefer_recommend_sort and delegates to bind. bind resolves the seven children in
 * a fixed order and constructs the binding only once every one is found. Because the constructor
 * is private, every instance comes from bind, so each field is non-null for the binding's life.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogPreferRecommendSortBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so a view of any class with id line_bottom satisfies the lookup; the
     * same holds for lineFavorite and lineUpdate.
     */
    @NonNull
    public final View lineBottom;

    @NonNull
    public final View lineFavorite;

    @NonNull
    public final View lineUpdate;

    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvFavorite;

    @NonNull
    public final CustomTextView tvHot;

    @NonNull
    public final CustomTextView tvUpdate;

    private DialogPreferRecommendSortBinding(@NonNull ConstraintLayout rootView, @NonNull View lineBottom,
            @NonNull View lineFavorite, @NonNull View lineUpdate, @NonNull CustomTextView tvCancel,
            @NonNull CustomTextView tvFavorite, @NonNull CustomTextView tvHot,
            @NonNull CustomTextView tvUpdate) {
        this.rootView = rootView;
        this.lineBottom = lineBottom;
        this.lineFavorite = lineFavorite;
        this.lineUpdate = lineUpdate;
        this.tvCancel = tvCancel;
        this.tvFavorite = tvFavorite;
        this.tvHot = tvHot;
        this.tvUpdate = tvUpdate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPreferRecommendSortBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so
        // the caller supplies them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreferRecommendSortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while passing false lets the inflater build LayoutParams suited to
        // parent without adding the view; addView then attaches it only when asked.
        View root = inflater.inflate(R.layout.dialog_prefer_recommend_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPreferRecommendSortBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run top to bottom and stop at the first null, so when several ids are absent
        // only the earliest is reported; for example, if tv_cancel and tv_hot are both missing,
        // the message names tv_cancel.
        missingId: {
            id = R.id.line_bottom;
            View lineBottom = ViewBindings.findChildViewById(rootView, id);
            if (lineBottom == null) {
                break missingId;
            }

            id = R.id.line_favorite;
            View lineFavorite = ViewBindings.findChildViewById(rootView, id);
            if (lineFavorite == null) {
                break missingId;
            }

            id = R.id.line_update;
            View lineUpdate = ViewBindings.findChildViewById(rootView, id);
            if (lineUpdate == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_favorite;
            CustomTextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
            if (tvFavorite == null) {
                break missingId;
            }

            id = R.id.tv_hot;
            CustomTextView tvHot = ViewBindings.findChildViewById(rootView, id);
            if (tvHot == null) {
                break missingId;
            }

            id = R.id.tv_update;
            CustomTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdate == null) {
                break missingId;
            }

            return new DialogPreferRecommendSortBinding((ConstraintLayout) rootView, lineBottom, lineFavorite,
                    lineUpdate, tvCancel, tvFavorite, tvHot, tvUpdate);
        }
        // id still holds the value set just before the failed lookup, so getResourceName yields
        // the full package:type/entry name of that view's id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
