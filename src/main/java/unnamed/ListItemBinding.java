/*
 * Groups a list item's root ConstraintLayout, a RecyclerView and three CustomTextViews, all
 * supplied by the caller, behind the ViewBinding interface.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;

public final class ListItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * getRoot returns rootLayout whatever value this holds.
     */
    public final int variant;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final CustomTextView firstText;
    public final CustomTextView secondText;
    public final CustomTextView thirdText;

    /**
     * Views are stored without null checks. The three text views share a type, so swapping their
     * order still compiles but binds the wrong view.
     */
    public ListItemBinding(ConstraintLayout layout, RecyclerView recyclerView, CustomTextView firstText,
            CustomTextView secondText, CustomTextView thirdText, int variant) {
        this.variant = variant;
        this.rootLayout = layout;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }
}
