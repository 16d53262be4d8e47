/*
 * View binding for the premium trial dialog. inflate builds the layout with no parent and finds
 * the close image, the benefits list and two text views by id. It wraps them with the root
 * ConstraintLayout, which getRoot returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;

public final class DialogPremiumTrialUseBinding implements ViewRootProvider {

    public final ConstraintLayout rootView;

    public final ImageView closeButton;

    public final LinearLayout benefitsLayout;

    public final CustomTextView confirmButton;

    public final CustomTextView titleView;

    public DialogPremiumTrialUseBinding(ConstraintLayout constraintLayout, ImageView imageView, LinearLayout linearLayout, CustomTextView customTextView, CustomTextView customTextView2) {
        this.rootView = constraintLayout;
        this.closeButton = imageView;
        this.benefitsLayout = linearLayout;
        this.confirmButton = customTextView;
        this.titleView = customTextView2;
    }

    public static DialogPremiumTrialUseBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(LayoutIds.dialog_premium_trial_use, null, false);
        // id is reassigned before each lookup, so when a view is missing it holds the first id
        // that was not found and the error names that resource. Lookups stop at the first miss,
        // and after ErrorLogger.fail the method returns null.
        int id = ToolbarIds.iv_close;
        ImageView imageView = (ImageView) ViewFinder.findChildById(id, inflate);
        if (imageView != null) {
            id = ToolbarIds.ll_benefits;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildById(id, inflate);
            if (linearLayout != null) {
                id = ToolbarIds.tv_confirm;
                CustomTextView customTextView = (CustomTextView) ViewFinder.findChildById(id, inflate);
                if (customTextView != null) {
                    id = ToolbarIds.tv_title;
                    CustomTextView customTextView2 = (CustomTextView) ViewFinder.findChildById(id, inflate);
                    if (customTextView2 != null) {
                        return new DialogPremiumTrialUseBinding((ConstraintLayout) inflate, imageView, linearLayout, customTextView, customTextView2);
                    }
                }
            }
        }
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
