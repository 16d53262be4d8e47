/*
 * Holds typed references to the views of item_free_code_detail, so a row is set up without
 * repeated lookups. bind is the only way to create one: it looks up six ids under the given root.
 * On the first missing id it logs and returns null; otherwise it casts each found view to its
 * field type and passes them all to the private constructor. The fields are final and public, so
 * they stay fixed for the binding's life.
 */
package se;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binding of item_free_code_detail, one book of a free code: its check box, cover, first category,
 * "in library" mark, name and the click area over the row.
 */
public final class CodeDetailBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AppCompatCheckBox checkBox;
    @NonNull public final EventSimpleDraweeView cover;
    @NonNull public final CustomTextView category;
    @NonNull public final CustomTextView favorite;
    @NonNull public final CustomTextView name;
    @NonNull public final View clickView;

    private CodeDetailBinding(ConstraintLayout root, AppCompatCheckBox checkBox, EventSimpleDraweeView cover,
            CustomTextView category, CustomTextView favorite, CustomTextView name, View clickView) {
        this.root = root;
        this.checkBox = checkBox;
        this.cover = cover;
        this.category = category;
        this.favorite = favorite;
        this.name = name;
        this.clickView = clickView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Null (after logging the missing id) when the row lacks one of its views. */
    public static CodeDetailBinding bind(@NonNull View rootView) {
        // The order of ids fixes each view's slot in views, and the casts in the constructor call
        // rely on those slots. Reordering one list without the other casts the wrong view.
        int[] ids = {R.id.cb_favorite, R.id.iv_cover, R.id.tv_category, R.id.tv_favorite, R.id.tv_name, R.id.v_click};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The missing id is logged by its resource name and the method returns null, so
                // callers must check the result.
                unnamed.ErrorLogger.logError("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
                return null;
            }
        }
        return new CodeDetailBinding((ConstraintLayout) rootView, (AppCompatCheckBox) views[0],
                (EventSimpleDraweeView) views[1], (CustomTextView) views[2], (CustomTextView) views[3],
                (CustomTextView) views[4], views[5]);
    }
}
