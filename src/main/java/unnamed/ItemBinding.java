/*
 * Holds the views of one layout, a ConstraintLayout root with an image and two text views, as a
 * ViewBinding. The which field is stored, but getRoot returns the same root layout for every value
 * of it, so it never changes which view is reported.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;

public final class ItemBinding implements ViewBinding {
    public final int which;
    public final ConstraintLayout root;
    public final ImageView image;
    public final CustomTextView title;
    public final CustomTextView description;

    public ItemBinding(ConstraintLayout layout, ImageView image, CustomTextView title, CustomTextView description, int which) {
        this.which = which;
        this.root = layout;
        this.image = image;
        this.title = title;
        this.description = description;
    }

    @Override
    public final View getRoot() {
        switch (this.which) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}
