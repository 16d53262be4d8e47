/*
 * View binding that holds a root ConstraintLayout, an avatar SimpleDraweeView and a title
 * CustomTextView. The constructor also stores a type code, but getRoot returns the same root
 * layout for every type value, so callers get the one ConstraintLayout whatever they passed.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ViewBindingHolder implements androidx.viewbinding.ViewBinding {
    public final int type;
    public final ConstraintLayout root;
    public final SimpleDraweeView avatar;
    public final CustomTextView title;

    public ViewBindingHolder(ConstraintLayout root, SimpleDraweeView avatar, CustomTextView title, int i) {
        this.type = i;
        this.root = root;
        this.avatar = avatar;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        int i = this.type;
        ConstraintLayout constraintLayout = this.root;
        // Case 0 and the default share one branch, so every type returns the root layout.
        switch (i) {
            case 0:
            default:
                return constraintLayout;
        }
    }
}
