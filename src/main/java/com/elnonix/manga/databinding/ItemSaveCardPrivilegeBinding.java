/*
 * Wraps the item_save_card_privilege layout in a holder with typed references to sw, tvBookName,
 * tvChapter and vLine, so callers do not repeat id lookups. Both inflate overloads inflate the
 * layout and then pass its root to bind. Callers can also hand an already inflated root to bind
 * directly. bind looks up the four children in a fixed order and builds the holder only if every
 * one is found. Otherwise it throws an exception that names the first id it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSaveCardPrivilegeBinding implements ViewBinding {
    /**
     * Root of the inflated row, kept private and reached through getRoot. bind stores it as a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat sw;

    @NonNull
    public final CustomTextView tvBookName;

    @NonNull
    public final CustomTextView tvChapter;

    @NonNull
    public final View vLine;

    private ItemSaveCardPrivilegeBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchCompat sw, @NonNull CustomTextView tvBookName,
            @NonNull CustomTextView tvChapter, @NonNull View vLine) {
        this.rootView = rootView;
        this.sw = sw;
        this.tvBookName = tvBookName;
        this.tvChapter = tvChapter;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params from, and the row is
     * returned unattached.
     */
    @NonNull
    public static ItemSaveCardPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSaveCardPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params for the root.
        // Attaching is left to the next step, so the root of the row, not the parent, is what
        // reaches bind.
        View root = inflater.inflate(R.layout.item_save_card_privilege, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, or addView is
        // called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSaveCardPrivilegeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so breaking out of this block leaves id holding the view
        // that was not found.
        missingId: {
            id = R.id.sw;
            SwitchCompat sw = ViewBindings.findChildViewById(rootView, id);
            if (sw == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            CustomTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_chapter;
            CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
            if (tvChapter == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only after all four lookups return non-null. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ItemSaveCardPrivilegeBinding((ConstraintLayout) rootView, sw, tvBookName,
                    tvChapter, vLine);
        }
        // Example: if both sw and tv_chapter are absent, the loop stops at sw, so only sw's
        // resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
