/*
 * Holds typed references to the views of R.layout.fragment_read_feedback so callers use fields
 * instead of looking views up by id. inflate builds the view tree and passes its root to bind.
 * bind resolves each required id under that root in a fixed order and stops at the first id it
 * cannot find, throwing an exception that names it. The root RelativeLayout is reachable twice,
 * through getRoot and as rlRoot, because rlRoot is the root itself rather than a child.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentReadFeedbackBinding implements ViewBinding {
    /**
     * Set only by the constructor from the view given to bind. bind casts that view to
     * RelativeLayout partway through its lookups, so a root of another type fails with
     * ClassCastException and no binding is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * error1 to error6 come from R.id.error_1 to R.id.error_6. Like every view field, each is
     * non-null in any constructed binding, because bind throws before construction if a lookup
     * fails.
     */
    @NonNull
    public final AppCompatRadioButton error1;

    @NonNull
    public final AppCompatRadioButton error2;

    @NonNull
    public final AppCompatRadioButton error3;

    @NonNull
    public final AppCompatRadioButton error4;

    @NonNull
    public final AppCompatRadioButton error5;

    @NonNull
    public final AppCompatRadioButton error6;

    @NonNull
    public final EditText etTranslations;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ConstraintLayout llPayMain;

    @NonNull
    public final RadioGroup rgFeedback;

    /**
     * Same object as rootView: bind assigns it by casting the root, not by a child lookup.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final NestedScrollView svFeedback;

    @NonNull
    public final CustomTextView tvCount;

    @NonNull
    public final CustomTextView tvFeedback;

    @NonNull
    public final CustomTextView tvReportTitle;

    @NonNull
    public final CustomTextView tvSubmit;

    private FragmentReadFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatRadioButton error1,
            @NonNull AppCompatRadioButton error2, @NonNull AppCompatRadioButton error3,
            @NonNull AppCompatRadioButton error4, @NonNull AppCompatRadioButton error5,
            @NonNull AppCompatRadioButton error6, @NonNull EditText etTranslations, @NonNull ImageView ivClose,
            @NonNull ConstraintLayout llPayMain, @NonNull RadioGroup rgFeedback, @NonNull RelativeLayout rlRoot,
            @NonNull NestedScrollView svFeedback, @NonNull CustomTextView tvCount,
            @NonNull CustomTextView tvFeedback, @NonNull CustomTextView tvReportTitle, @NonNull CustomTextView tvSubmit) {
        this.rootView = rootView;
        this.error1 = error1;
        this.error2 = error2;
        this.error3 = error3;
        this.error4 = error4;
        this.error5 = error5;
        this.error6 = error6;
        this.etTranslations = etTranslations;
        this.ivClose = ivClose;
        this.llPayMain = llPayMain;
        this.rgFeedback = rgFeedback;
        this.rlRoot = rlRoot;
        this.svFeedback = svFeedback;
        this.tvCount = tvCount;
        this.tvFeedback = tvFeedback;
        this.tvReportTitle = tvReportTitle;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater ignores the layout parameters declared on the root and leaves
     * the root detached. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static FragmentReadFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReadFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent with attach set to false lets the inflater build the root's layout
        // parameters from parent without adding it. Attaching is then done by addView below, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_read_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when attachToParent is true the returned binding's root
        // is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static FragmentReadFeedbackBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step assigns id before searching, so a break leaves id holding the id that was not
        // found, and later ids are never tried. For example, if error_1 to error_3 exist but
        // error_4 does not, id is R.id.error_4 at the break and error_5 onward are skipped.
        missingId: {
            id = R.id.error_1;
            AppCompatRadioButton error1 = ViewBindings.findChildViewById(rootView, id);
            if (error1 == null) {
                break missingId;
            }

            id = R.id.error_2;
            AppCompatRadioButton error2 = ViewBindings.findChildViewById(rootView, id);
            if (error2 == null) {
                break missingId;
            }

            id = R.id.error_3;
            AppCompatRadioButton error3 = ViewBindings.findChildViewById(rootView, id);
            if (error3 == null) {
                break missingId;
            }

            id = R.id.error_4;
            AppCompatRadioButton error4 = ViewBindings.findChildViewById(rootView, id);
            if (error4 == null) {
                break missingId;
            }

            id = R.id.error_5;
            AppCompatRadioButton error5 = ViewBindings.findChildViewById(rootView, id);
            if (error5 == null) {
                break missingId;
            }

            id = R.id.error_6;
            AppCompatRadioButton error6 = ViewBindings.findChildViewById(rootView, id);
            if (error6 == null) {
                break missingId;
            }

            id = R.id.et_translations;
            EditText etTranslations = ViewBindings.findChildViewById(rootView, id);
            if (etTranslations == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_pay_main;
            ConstraintLayout llPayMain = ViewBindings.findChildViewById(rootView, id);
            if (llPayMain == null) {
                break missingId;
            }

            id = R.id.rg_feedback;
            RadioGroup rgFeedback = ViewBindings.findChildViewById(rootView, id);
            if (rgFeedback == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so the root view cannot be found by
            // id that way and is cast instead. A root that is not a RelativeLayout throws here,
            // before sv_feedback and the later ids are checked.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            id = R.id.sv_feedback;
            NestedScrollView svFeedback = ViewBindings.findChildViewById(rootView, id);
            if (svFeedback == null) {
                break missingId;
            }

            id = R.id.tv_count;
            CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_feedback;
            CustomTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tv_report_title;
            CustomTextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReportTitle == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            CustomTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            return new FragmentReadFeedbackBinding((RelativeLayout) rootView, error1, error2, error3, error4, error5,
                    error6, etTranslations, ivClose, llPayMain, rgFeedback, rlRoot, svFeedback, tvCount, tvFeedback,
                    tvReportTitle, tvSubmit);
        }
        // Reached only through a break. getResourceName turns the int id into its
        // package:type/entry name for the message. It throws Resources.NotFoundException instead
        // if rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
