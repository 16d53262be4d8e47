/*
 * Holds the views of one premium trial benefit row: the root layout, a content text view, a
 * progress text view and an int type. The static inflate method builds the row without a parent
 * and checks its required children. If a child is missing it logs and returns null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalralin.libstyle.CustomTextView;

public final class PremiumTrialBenefitBinding implements androidx.viewbinding.ViewBinding {
    public final int type;
    public final ConstraintLayout root;
    public final CustomTextView tvContent;
    public final CustomTextView tvProgress;

    /**
     * Sets type to 1 and does not keep its third view argument.
     */
    public PremiumTrialBenefitBinding(
            ConstraintLayout layout,
            CustomTextView customTextView,
            CustomTextView otherView,
            CustomTextView customTextView2
    ) {
        this.type = 1;
        this.root = layout;
        this.tvContent = customTextView;
        this.tvProgress = customTextView2;
    }

    /**
     * Stores the given type unchanged; inflate passes 4.
     */
    public PremiumTrialBenefitBinding(
            ConstraintLayout layout,
            CustomTextView customTextView,
            CustomTextView customTextView2,
            int i
    ) {
        this.type = i;
        this.root = layout;
        this.tvContent = customTextView;
        this.tvProgress = customTextView2;
    }

    @Override
    public final View getRoot() {
        return (View) root;
    }

    public static PremiumTrialBenefitBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutIds.item_premium_trial_benefit, null, false);
        int id = ViewIds2.tv_content;
        // id always holds the last id looked up, so the log names the first missing view, for
        // example tv_progress when only that one is absent. v_dot must exist but is not kept.
        CustomTextView contentView = (CustomTextView) ViewLookup.findChildViewById(id, view);
        if (contentView != null) {
            id = ViewIds2.tv_progress;
            CustomTextView progressView = (CustomTextView) ViewLookup.findChildViewById(id, view);
            if (progressView != null) {
                id = ViewIds2.v_dot;
                if (ViewLookup.findChildViewById(id, view) != null) {
                    return new PremiumTrialBenefitBinding((ConstraintLayout) view, contentView, progressView, 4);
                }
            }
        }

        ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }
}
