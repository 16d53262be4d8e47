/*
 * View binding holding a ConstraintLayout root, one image view and two text views. kind is stored,
 * but every branch of getRoot returns the same layout, so the root never depends on it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutBinding implements ViewBinding {
    public final int kind;
    public final ConstraintLayout layout;
    public final SimpleDraweeView image;
    public final CustomTextView title;
    public final CustomTextView subtitle;

    /**
     * kind comes from the last argument; the four views are stored as given, with no null checks.
     */
    public LayoutBinding(ConstraintLayout constraintLayout, SimpleDraweeView simpleDraweeView, CustomTextView customTextView, CustomTextView customTextView2, int i) {
        this.kind = i;
        this.layout = constraintLayout;
        this.image = simpleDraweeView;
        this.title = customTextView;
        this.subtitle = customTextView2;
    }

    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return this.layout;
            case 1:
                return this.layout;
            case 2:
                return this.layout;
            default:
                return this.layout;
        }
    }
}
