/*
 * View binding for a layout whose root is a ConstraintLayout holding one ImageView; getRoot
 * returns that root and ivImage gives the image view directly.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivImage;

    public ImageItemBinding(ConstraintLayout constraintLayout, ImageView imageView) {
        this.rootView = constraintLayout;
        this.ivImage = imageView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
