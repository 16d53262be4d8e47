/*
 * Binds the dialog_reader_new_user_borrow_ticket_gift layout, whose root must be a
 * ConstraintLayout. bind finds the children in a fixed order. The view under cl_ticket is wrapped
 * in its own ItemTicketDetailBinding by passing it to that class's bind method. The first absent
 * id stops the process with a NullPointerException naming it; otherwise every view and the nested
 * binding go to the private constructor. Both inflate methods inflate without attaching,
 * optionally add the root to the parent, and then call bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class DialogReaderNewUserBorrowTicketGiftBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clMain;

    /**
     * A nested binding, not a view. Its root is the view found under cl_ticket, and the views
     * inside it are reached through this object.
     */
    @NonNull
    public final ItemTicketDetailBinding clTicket;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvGet;

    @NonNull
    public final CustomTextView tvTitle;

    private DialogReaderNewUserBorrowTicketGiftBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clMain,
            @NonNull ItemTicketDetailBinding clTicket, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvGet, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.clMain = clMain;
        this.clTicket = clTicket;
        this.tvContent = tvContent;
        this.tvGet = tvGet;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReaderNewUserBorrowTicketGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReaderNewUserBorrowTicketGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply LayoutParams while inflate
        // still returns the layout's own root for bind. attachToParent set to true with a null
        // parent makes addView throw.
        View root = inflater.inflate(R.layout.dialog_reader_new_user_borrow_ticket_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReaderNewUserBorrowTicketGiftBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be named in the exception.
        int id;
        // Each break carries the last id assigned above it to the exception at the end of the
        // method.
        missingId: {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = rootView.findViewById(R.id.cl_bottom);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.cl_main;
            // Unlike the root, clMain is looked up by id here, so it is a separate view that must
            // exist inside the layout.
            ConstraintLayout clMain = rootView.findViewById(R.id.cl_main);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.cl_ticket;
            // Kept as a plain View because it is only handed to ItemTicketDetailBinding.bind. It
            // is null-checked first so the missing-view message names cl_ticket itself.
            View clTicket = rootView.findViewById(R.id.cl_ticket);
            if (clTicket == null) {
                break missingId;
            }
            // Runs before tv_content and the later ids are checked. Anything this call throws ends
            // bind before those lookups.
            ItemTicketDetailBinding binding_clTicket = ItemTicketDetailBinding.bind(clTicket);

            id = R.id.tv_content;
            CustomTextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_get;
            CustomTextView tvGet = rootView.findViewById(R.id.tv_get);
            if (tvGet == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = rootView.findViewById(R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only after every child check has passed. A root of another class
            // then fails with a ClassCastException.
            return new DialogReaderNewUserBorrowTicketGiftBinding((ConstraintLayout) rootView,
                    clBottom, clMain, binding_clTicket, tvContent, tvGet, tvTitle);
        }
        // getResourceName turns the numeric id into its name for the message, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
