/*
 * Binds the item_search_empty2 layout: three CustomTextViews (tvContent, tvContentTag, tvEmpty)
 * and two plain views (vLine, vLine2) under a ConstraintLayout root. Both inflate overloads
 * inflate the layout and hand its root to bind, which also accepts roots inflated elsewhere. bind
 * fetches the five children in a fixed order. It returns a holder only when all are present, and
 * otherwise throws naming the first missing id.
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

public final class ItemSearchEmpty2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvContentTag;

    @NonNull
    public final CustomTextView tvEmpty;

    @NonNull
    public final View vLine;

    /**
     * Its id in the layout is v_line_2, so the field name and the resource name differ in form.
     */
    @NonNull
    public final View vLine2;

    private ItemSearchEmpty2Binding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvContent, @NonNull CustomTextView tvContentTag,
            @NonNull CustomTextView tvEmpty, @NonNull View vLine, @NonNull View vLine2) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvContentTag = tvContentTag;
        this.tvEmpty = tvEmpty;
        this.vLine = vLine;
        this.vLine2 = vLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchEmpty2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent: no container layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchEmpty2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params. Since attachToRoot is false,
        // the returned view is the item's root, which bind expects.
        View root = inflater.inflate(R.layout.item_search_empty2, parent, false);
        // Needs a non-null parent whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchEmpty2Binding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the error path below always knows which child
        // broke out.
        missingId: {
            id = R.id.tv_content;
            // The assignment casts the found view to CustomTextView. A different class at
            // tv_content throws ClassCastException rather than the missing-view error.
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_content_tag;
            CustomTextView tvContentTag = ViewBindings.findChildViewById(rootView, id);
            if (tvContentTag == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            CustomTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // The id looked up here is R.id.v_line_2, not a name derived from the field vLine2.
            id = R.id.v_line_2;
            View vLine2 = ViewBindings.findChildViewById(rootView, id);
            if (vLine2 == null) {
                break missingId;
            }

            // Reached only once all five lookups succeeded. The root must be a ConstraintLayout
            // for the cast to hold.
            return new ItemSearchEmpty2Binding((ConstraintLayout) rootView, tvContent, tvContentTag,
                    tvEmpty, vLine, vLine2);
        }
        // Example: with tv_empty and v_line_2 both absent, the search stops at tv_empty, so only
        // tv_empty appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
