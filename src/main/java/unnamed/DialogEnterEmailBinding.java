/*
 * Wraps the email dialog's inflated layout and gives out its seven child views as typed fields,
 * among them the Material text field (tilEmail) and its input (etEmail). inflate creates the tree
 * and passes it to bind, which searches each id in turn and returns a holder only when every view
 * exists; otherwise it throws NullPointerException naming the first id not found. The class only
 * holds references: reading the entered address and wiring the buttons happen in the code that
 * uses these fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of R.layout.dialog_enter_email (the email task's dialog, task.EnterEmailDialog): the
 * title and text, the address field, the submit button, the change-email link and the close icon.
 */
public final class DialogEnterEmailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextInputLayout tilEmail;
    @NonNull
    public final CustomTextView tvChange;
    @NonNull
    public final CustomTextView tvContent;
    @NonNull
    public final CustomTextView tvSubmit;
    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Private, so a holder only comes from bind, with every view already confirmed present.
     */
    private DialogEnterEmailBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText etEmail,
            @NonNull ImageView ivClose, @NonNull TextInputLayout tilEmail, @NonNull CustomTextView tvChange,
            @NonNull CustomTextView tvContent, @NonNull CustomTextView tvSubmit, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.ivClose = ivClose;
        this.tilEmail = tilEmail;
        this.tvChange = tvChange;
        this.tvContent = tvContent;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEnterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only supplies LayoutParams here; attachToParent alone decides
        // whether the root is then added to it.
        View root = inflater.inflate(R.layout.dialog_enter_email, parent, false);
        // Needs a non-null parent when true; with null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEnterEmailBinding bind(@NonNull View rootView) {
        // id is set before the labelled block and overwritten before each later search. When a
        // lookup returns null, the break therefore leaves id at that lookup's value.
        int id = R.id.et_email;
        missing:
        {
            // The search covers all descendants of the root, so et_email is found at whatever
            // depth the layout nests it.
            TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) break missing;
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missing;
            id = R.id.til_email;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) break missing;
            id = R.id.tv_change;
            CustomTextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) break missing;
            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) break missing;
            id = R.id.tv_submit;
            CustomTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) break missing;
            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missing;
            // Checks run et_email, iv_close, til_email, tv_change, tv_content, tv_submit,
            // tv_title. If tv_change and tv_title are both absent, the error names tv_change. The
            // root cast comes only after all of them.
            return new DialogEnterEmailBinding((ConstraintLayout) rootView, etEmail, ivClose, tilEmail, tvChange,
                    tvContent, tvSubmit, tvTitle);
        }
        // The message uses the resource's full name, of the form package:id/et_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
