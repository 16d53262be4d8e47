/*
 * Inflates the limited-free notice layout and finds its cover image, tip text and OK button,
 * handing them back as typed final fields. inflate() builds the binding only when all three views
 * exist. Otherwise it throws, naming the first view it could not find.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binding of the reader's limited-free notice (dialog_limit_free_success): the book cover, the
 * time-left tip and the OK button.
 */
public final class LimitFreeSuccessBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvOk;

    @NonNull
    public final CustomTextView tvTips;

    private LimitFreeSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView ivCover,
            @NonNull CustomTextView tvOk, @NonNull CustomTextView tvTips) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvOk = tvOk;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LimitFreeSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it;
        // attaching happens separately below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_limit_free_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id tracks the view being looked up, so when a lookup returns null the nesting stops
        // there and the throw below reports that id.
        int id = R.id.iv_cover;
        SimpleDraweeView ivCover = ViewBindings.findChildViewById(root, id);
        if (ivCover != null) {
            id = R.id.tv_ok;
            CustomTextView tvOk = ViewBindings.findChildViewById(root, id);
            if (tvOk != null) {
                id = R.id.tv_tips;
                CustomTextView tvTips = ViewBindings.findChildViewById(root, id);
                if (tvTips != null) {
                    // The cast requires the layout's root to be a ConstraintLayout.
                    return new LimitFreeSuccessBinding((ConstraintLayout) root, ivCover, tvOk, tvTips);
                }
            }
        }
        // For example, if tv_ok cannot be found, id still holds R.id.tv_ok and the message ends
        // with that id's package-qualified name.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
