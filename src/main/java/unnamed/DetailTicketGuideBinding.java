/*
 * Wraps the layout of the invite-success book dialog. inflate builds the views, bind checks and
 * collects them, and the private constructor only stores what bind found. bind is the only way to
 * make an instance, so every instance holds its three kept views non-null. A layout that lacks any
 * of the five checked IDs fails in bind rather than later.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of R.layout.dialog_invite_success_book (the books behind a friend's invite code):
 * the book row and the cancel and confirm buttons. cl_book and tv_title must be present too, but
 * are not kept.
 */
public final class DetailTicketGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvContainer;

    @NonNull
    public final CustomTextView tvCancel;

    @NonNull
    public final CustomTextView tvConfirm;

    private DetailTicketGuideBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvContainer,
            @NonNull CustomTextView tvCancel, @NonNull CustomTextView tvConfirm) {
        this.rootView = rootView;
        this.rvContainer = rvContainer;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailTicketGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is not attached, and layout params from the root's XML are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailTicketGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated without attaching and added afterwards, so bind works on the same
        // root either way. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_invite_success_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailTicketGuideBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first missing view.
        int id;
        // The labeled block is left early at the first missing view. Only a complete set reaches
        // the return.
        missingId: {
            id = R.id.cl_book;
            // cl_book is only checked for presence; its view is not kept.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rv_container;
            RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
            if (rvContainer == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            id = R.id.tv_title;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so a layout with another root type throws
            // ClassCastException here.
            return new DetailTicketGuideBinding((ConstraintLayout) rootView, rvContainer, tvCancel, tvConfirm);
        }
        // getResourceName turns the numeric ID into its package:type/name form, for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
