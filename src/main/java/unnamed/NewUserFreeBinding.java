/*
 * Holds the three views of the new-user free banner and builds them from an already inflated root
 * with bind, the only way to get an instance since the constructor is private. bind looks up the
 * title first and the close button second, and fails on the first one missing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binding of the reader's new-user free banner (layout_reader_new_user_free, inflated from the
 * reader's cl_new_user_free stub): the banner, its title and its close button.
 */
public final class NewUserFreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final ImageView ivClose;

    private NewUserFreeBinding(@NonNull ConstraintLayout clRoot, @NonNull CustomTextView tvTitle,
            @NonNull ImageView ivClose) {
        this.clRoot = clRoot;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return clRoot;
    }

    @NonNull
    public static NewUserFreeBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so the exception below names whichever view was not
        // found.
        int id = R.id.tv_title;
        CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose != null) {
                // The root itself must be a ConstraintLayout; any other root type fails here with
                // a ClassCastException.
                return new NewUserFreeBinding((ConstraintLayout) rootView, tvTitle, ivClose);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
