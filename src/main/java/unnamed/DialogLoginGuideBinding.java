/*
 * Gives the login guide dialog typed access to its four text views: content, continue, login and
 * title. inflate builds the view tree and passes it to bind, which resolves the four ids in turn
 * and constructs the holder only when all of them exist; otherwise it throws NullPointerException.
 * The holder does no work of its own: texts and listeners are set by the code that reads its
 * fields.
 */
package unnamed;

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

/**
 * Binds R.layout.dialog_login_guide, the login guide shown to guests (title, text, continue and
 * log in).
 */
public final class DialogLoginGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvContinue;

    @NonNull
    public final CustomTextView tvLogin;

    @NonNull
    public final CustomTextView tvTitle;

    /**
     * Reachable only from bind, so no instance exists with a null field.
     */
    private DialogLoginGuideBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvContinue, @NonNull CustomTextView tvLogin, @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvContinue = tvContinue;
        this.tvLogin = tvLogin;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, so the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here. attachToParent only decides whether parent.addView
        // runs below, and that call throws if parent is null.
        View root = inflater.inflate(R.layout.dialog_login_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first missing view is reported by its id. */
    @NonNull
    public static DialogLoginGuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is tv_content, tv_continue, tv_login, tv_title, so a layout lacking both
            // tv_login and tv_title fails on tv_login.
            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            CustomTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_login;
            CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes last, after every child is found. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException rather than the
            // missing-view message.
            return new DialogLoginGuideBinding((ConstraintLayout) rootView, tvContent, tvContinue, tvLogin, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
