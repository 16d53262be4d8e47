/*
 * Holds the number picker and confirm text of the dialog_date_picker layout for a date-picking
 * dialog's code to use. The inflate overloads build the tree and pass it to bind. bind verifies
 * that both children exist before constructing the object.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogDatePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A NumberPicker rather than a date widget, so any range or value formatting is configured by
     * the caller on this field.
     */
    @NonNull
    public final NumberPicker datePicker;

    @NonNull
    public final CustomTextView tvConfirm;

    private DialogDatePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker datePicker,
            @NonNull CustomTextView tvConfirm) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is deferred to addView so that the returned binding's root is the inflated
        // layout, not the parent.
        View root = inflater.inflate(R.layout.dialog_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDatePickerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.date_picker;
            NumberPicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogDatePickerBinding((LinearLayout) rootView, datePicker, tvConfirm);
        }
        // Only date_picker or tv_confirm can appear in this message, whichever was looked up when
        // the break happened.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
