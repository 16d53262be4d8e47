/*
 * Binds the profile entrance card into final, typed view fields. inflate builds the layout and
 * passes its root to bind. bind looks up eleven children in a fixed order and either builds the
 * holder or throws with the first missing ID, so a holder exists only when every lookup succeeded.
 * Field names do not match the IDs, so bind holds the mapping.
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
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of the profile tab's entrance card (R.layout.item_profile_entrance) that the profile
 * list binds: the gems balance, the check-in reward, the scratch-card count, the task and wallet
 * entries and the top-up button. cl_other, cl_top_up, tv_gems_text and tv_wallet must be present
 * too, but are not kept.
 */
public final class AccelerateCardViews implements ViewBinding {
    /**
     * Kept private and handed out by getRoot, which narrows the return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout taskLayout;

    @NonNull
    public final ConstraintLayout walletLayout;

    @NonNull
    public final CustomTextView checkInText;

    /**
     * Bound to tv_gems; tv_gems_text is only checked for presence.
     */
    @NonNull
    public final CustomTextView gemsText;

    @NonNull
    public final CustomTextView scratchText;

    /**
     * Typed as EventTextView: if tv_task is some other view type, the assignment in bind fails
     * with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final EventTextView taskText;

    @NonNull
    public final CustomTextView topUpText;

    private AccelerateCardViews(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout taskLayout,
            @NonNull ConstraintLayout walletLayout, @NonNull CustomTextView checkInText,
            @NonNull CustomTextView gemsText, @NonNull CustomTextView scratchText,
            @NonNull EventTextView taskText, @NonNull CustomTextView topUpText) {
        this.rootView = rootView;
        this.taskLayout = taskLayout;
        this.walletLayout = walletLayout;
        this.checkInText = checkInText;
        this.gemsText = gemsText;
        this.scratchText = scratchText;
        this.taskText = taskText;
        this.topUpText = topUpText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccelerateCardViews inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the card itself, which bind needs, while
        // parent still supplies the layout params; attaching is then done by hand.
        View root = inflater.inflate(R.layout.item_profile_entrance, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccelerateCardViews bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure it names the first child that was not
        // found.
        int id;
        missingId: {
            id = R.id.cl_other;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.cl_top_up;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // taskLayout and walletLayout come from ll_task and ll_wallet, even though both are
            // ConstraintLayouts.
            id = R.id.ll_task;
            ConstraintLayout llTask = ViewBindings.findChildViewById(rootView, id);
            if (llTask == null) {
                break missingId;
            }
            id = R.id.ll_wallet;
            ConstraintLayout llWallet = ViewBindings.findChildViewById(rootView, id);
            if (llWallet == null) {
                break missingId;
            }
            // checkInText comes from tv_check_in_new.
            id = R.id.tv_check_in_new;
            CustomTextView tvCheckInNew = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckInNew == null) {
                break missingId;
            }
            id = R.id.tv_gems;
            CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
            if (tvGems == null) {
                break missingId;
            }
            id = R.id.tv_gems_text;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.tv_scratch;
            CustomTextView tvScratch = ViewBindings.findChildViewById(rootView, id);
            if (tvScratch == null) {
                break missingId;
            }
            id = R.id.tv_task;
            EventTextView tvTask = ViewBindings.findChildViewById(rootView, id);
            if (tvTask == null) {
                break missingId;
            }
            id = R.id.tv_top_up;
            CustomTextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
            if (tvTopUp == null) {
                break missingId;
            }
            id = R.id.tv_wallet;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            // Reached only once all eleven lookups have found a view; a card root that is not a
            // ConstraintLayout fails on this cast.
            return new AccelerateCardViews((ConstraintLayout) rootView, llTask, llWallet, tvCheckInNew, tvGems,
                    tvScratch, tvTask, tvTopUp);
        }
        // getResourceName gives that ID's package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
