/*
 * Gives typed access to the number-entry popup's table layout: inflate builds the layout from
 * resources and hands it to bind, which looks up the ten digit keys, the delete and OK keys and
 * the number display by ID and fails fast if any is absent. The resulting object holds the root
 * and those thirteen views as final fields, so callers wire listeners and read or write the
 * display through it instead of repeating lookups.
 */
package com.elnonix.manga.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Immutable holder: every field is set once in the private constructor, so an instance exists only
 * when all views were found.
 */
public final class PopupNumberEditBinding implements ViewBinding {
    /**
     * Kept as TableLayout so getRoot can return the concrete type; bind casts the root to it.
     */
    @NonNull
    private final TableLayout rootView;

    @NonNull
    public final CustomTextView btn0;

    @NonNull
    public final CustomTextView btn1;

    @NonNull
    public final CustomTextView btn2;

    @NonNull
    public final CustomTextView btn3;

    @NonNull
    public final CustomTextView btn4;

    @NonNull
    public final CustomTextView btn5;

    @NonNull
    public final CustomTextView btn6;

    @NonNull
    public final CustomTextView btn7;

    @NonNull
    public final CustomTextView btn8;

    @NonNull
    public final CustomTextView btn9;

    @NonNull
    public final CustomTextView btnDel;

    @NonNull
    public final CustomTextView btnOk;

    @NonNull
    public final CustomTextView tvNum;

    /**
     * Private so instances come only from bind, which has already checked that none of the
     * arguments is null.
     */
    private PopupNumberEditBinding(@NonNull TableLayout rootView, @NonNull CustomTextView btn0,
            @NonNull CustomTextView btn1, @NonNull CustomTextView btn2, @NonNull CustomTextView btn3,
            @NonNull CustomTextView btn4, @NonNull CustomTextView btn5, @NonNull CustomTextView btn6,
            @NonNull CustomTextView btn7, @NonNull CustomTextView btn8, @NonNull CustomTextView btn9,
            @NonNull CustomTextView btnDel, @NonNull CustomTextView btnOk,
            @NonNull CustomTextView tvNum) {
        this.rootView = rootView;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnDel = btnDel;
        this.btnOk = btnOk;
        this.tvNum = tvNum;
    }

    @Override
    @NonNull
    public TableLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupNumberEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root gets no layout params from a container and is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupNumberEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes become params for it, but attaching
        // is left to the next step so that bind always receives the inflated root, not the parent.
        View root = inflater.inflate(R.layout.popup_number_edit, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView, so a
        // parent is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupNumberEditBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // view not found; lookups run in field order, btn0 through tvNum.
        missingId: {
            id = R.id.btn0;
            CustomTextView btn0 = ViewBindings.findChildViewById(rootView, id);
            if (btn0 == null) {
                break missingId;
            }

            id = R.id.btn1;
            CustomTextView btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn2;
            CustomTextView btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn3;
            CustomTextView btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn4;
            CustomTextView btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn5;
            CustomTextView btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn6;
            CustomTextView btn6 = ViewBindings.findChildViewById(rootView, id);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn7;
            CustomTextView btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn8;
            CustomTextView btn8 = ViewBindings.findChildViewById(rootView, id);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn9;
            CustomTextView btn9 = ViewBindings.findChildViewById(rootView, id);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.btn_del;
            CustomTextView btnDel = ViewBindings.findChildViewById(rootView, id);
            if (btnDel == null) {
                break missingId;
            }

            id = R.id.btn_ok;
            CustomTextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.tv_num;
            CustomTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException
            // if the given root is not a TableLayout.
            return new PopupNumberEditBinding((TableLayout) rootView, btn0, btn1, btn2, btn3, btn4,
                    btn5, btn6, btn7, btn8, btn9, btnDel, btnOk, tvNum);
        }
        // Example: if btn5 is missing, btn0 to btn4 are found, id is R.id.btn5, and the message
        // ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
