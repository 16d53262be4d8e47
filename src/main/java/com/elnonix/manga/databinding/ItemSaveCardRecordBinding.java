/*
 * Wraps the item_save_card_record layout in a holder with typed references to four CustomTextViews
 * (tvBookName, tvChapter, tvCount, tvTime) and a plain divider view, vLine. Either inflate
 * overload inflates the layout and passes its root to bind; bind also accepts a root inflated
 * elsewhere. bind resolves the five children one after another and returns a holder only when all
 * of them exist. A missing child ends the lookup at once, and the exception that follows names
 * that child's id.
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

public final class ItemSaveCardRecordBinding implements ViewBinding {
    /**
     * Private root of the row. getRoot returns it with its ConstraintLayout type, so callers can
     * use it without a cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvBookName;

    @NonNull
    public final CustomTextView tvChapter;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvTime;

    @NonNull
    public final View vLine;

    private ItemSaveCardRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomTextView tvBookName, @NonNull CustomTextView tvChapter,
            @NonNull CustomTextView tvCount, @NonNull CustomTextView tvTime, @NonNull View vLine) {
        this.rootView = rootView;
        this.tvBookName = tvBookName;
        this.tvChapter = tvChapter;
        this.tvCount = tvCount;
        this.tvTime = tvTime;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent: the root gets no container layout params and nothing
     * is attached.
     */
    @NonNull
    public static ItemSaveCardRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSaveCardRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot set to false makes the inflater return the row's own root
        // rather than the parent. It still uses the parent, when given, to create layout params.
        View root = inflater.inflate(R.layout.item_save_card_record, parent, false);
        // Attaching is a separate addView step. It needs a non-null parent, and its result does
        // not change which view bind receives.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSaveCardRecordBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its resource id into id, so after a break, id identifies the
        // missing child.
        missingId: {
            id = R.id.tv_book_name;
            // A non-null result is cast to CustomTextView on assignment. A view of another class
            // at this id would throw ClassCastException instead of being reported as missing.
            CustomTextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }

            id = R.id.tv_chapter;
            CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
            if (tvChapter == null) {
                break missingId;
            }

            id = R.id.tv_count;
            CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_time;
            CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Only reached once all five children were found.
            return new ItemSaveCardRecordBinding((ConstraintLayout) rootView, tvBookName, tvChapter,
                    tvCount, tvTime, vLine);
        }
        // Only the first missing id in lookup order is reported. Example: a layout lacking
        // tv_count and v_line yields a message naming tv_count.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
