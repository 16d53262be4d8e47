/*
 * Exposes the cover, content text and confirm button of R.layout.dialog_deeplink_change_language.
 * Both inflate overloads end in bind. bind looks up the three children in order inside a labeled
 * block and either constructs the binding or leaves the block and throws for the id it last tried.
 */
package databinding;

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
 * Binds R.layout.dialog_deeplink_change_language (DeekLinkChangeLanguageDialog): the linked book's
 * cover, the message naming the book and its language, and the confirm button.
 */
public final class DialogDeeplinkChangeLanguageBinding implements ViewBinding {

    /**
     * The fields are final and set once in the private constructor, so only bind can create an
     * instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SimpleDraweeView ivCover;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvConfirm;

    /**
     * No checks are made here; bind has already confirmed that each view was found.
     */
    private DialogDeeplinkChangeLanguageBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvConfirm) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.tvContent = tvContent;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeeplinkChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeeplinkChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without attaching
        // it.
        View root = inflater.inflate(R.layout.dialog_deeplink_change_language, parent, false);
        // Unlike the Kotlin bindings, the call on the next line does not guard against null, so
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeeplinkChangeLanguageBinding bind(@NonNull View rootView) {
        // id always holds the lookup currently being attempted, so after a break it names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of the block, which skips the later lookups and the
        // return. Control then falls through to the exception. For example, a missing tv_content
        // leaves id equal to R.id.tv_content, and tv_confirm is never searched.
        missingId: {
            id = R.id.iv_cover;
            SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // This return is reached only when all three lookups succeeded. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new DialogDeeplinkChangeLanguageBinding((ConstraintLayout) rootView, ivCover,
                    tvContent, tvConfirm);
        }
        // Reached only through a break. The resource name of the missing id goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
