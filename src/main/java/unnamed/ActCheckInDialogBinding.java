/*
 * Binds the check-in popup layout into typed view fields for its dialog screen. The inflate
 * overloads build the layout and pass its root to bind. bind looks up ten children in a fixed
 * order and either returns a holder with all of them or throws with the first missing ID. Every
 * lookup is kept as a field, so a new required view needs a field, a constructor argument and a
 * lookup in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * The views of R.layout.act_check_in_dialog (the check-in reward popup, task.checkin.CheckInDialogAct):
 * the title and streak line, the day row (rvCheckIn) with the milestone column (layoutExtra,
 * rvExtra), the day-30 reward line, the check-in button (tvCheckIn with its text tvCheckInButton)
 * and the close button.
 */
public final class ActCheckInDialogBinding implements ViewBinding {
    /**
     * Private; getRoot hands it out as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group: changing its visibility changes every view it references,
     * overriding visibilities set on those views directly.
     */
    @NonNull
    public final Group groupCheckInLastReward;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final FrameLayout layoutExtra;
    @NonNull
    public final RecyclerView rvCheckIn;
    @NonNull
    public final RecyclerView rvExtra;
    /**
     * Despite the tv prefix this is a ConstraintLayout; if the layout changes it to a TextView,
     * the lookup's assignment fails with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout tvCheckIn;
    @NonNull
    public final CustomTextView tvCheckInButton;
    @NonNull
    public final CustomTextView tvCheckInLastReward;
    @NonNull
    public final CustomTextView tvContinuousDays;
    @NonNull
    public final CustomTextView tvTitle;

    private ActCheckInDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupCheckInLastReward,
            @NonNull ImageView ivClose, @NonNull FrameLayout layoutExtra, @NonNull RecyclerView rvCheckIn,
            @NonNull RecyclerView rvExtra, @NonNull ConstraintLayout tvCheckIn, @NonNull CustomTextView tvCheckInButton,
            @NonNull CustomTextView tvCheckInLastReward, @NonNull CustomTextView tvContinuousDays,
            @NonNull CustomTextView tvTitle) {
        this.rootView = rootView;
        this.groupCheckInLastReward = groupCheckInLastReward;
        this.ivClose = ivClose;
        this.layoutExtra = layoutExtra;
        this.rvCheckIn = rvCheckIn;
        this.rvExtra = rvExtra;
        this.tvCheckIn = tvCheckIn;
        this.tvCheckInButton = tvCheckInButton;
        this.tvCheckInLastReward = tvCheckInLastReward;
        this.tvContinuousDays = tvContinuousDays;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActCheckInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActCheckInDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach set to false returns the root itself for bind; a given parent still supplies
        // layout params, and attaching follows by hand.
        View root = inflater.inflate(R.layout.act_check_in_dialog, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActCheckInDialogBinding bind(@NonNull View rootView) {
        // id is set before each lookup, starting with this one, so after a break it holds the ID
        // that was not found.
        int id = R.id.group_check_in_last_reward;
        missing:
        {
            Group groupCheckInLastReward = ViewBindings.findChildViewById(rootView, id);
            if (groupCheckInLastReward == null) break missing;
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missing;
            id = R.id.layout_extra;
            FrameLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
            if (layoutExtra == null) break missing;
            id = R.id.rv_check_in;
            RecyclerView rvCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (rvCheckIn == null) break missing;
            id = R.id.rv_extra;
            RecyclerView rvExtra = ViewBindings.findChildViewById(rootView, id);
            if (rvExtra == null) break missing;
            id = R.id.tv_check_in;
            ConstraintLayout tvCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckIn == null) break missing;
            id = R.id.tv_check_in_button;
            CustomTextView tvCheckInButton = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckInButton == null) break missing;
            id = R.id.tv_check_in_last_reward;
            CustomTextView tvCheckInLastReward = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckInLastReward == null) break missing;
            id = R.id.tv_continuous_days;
            CustomTextView tvContinuousDays = ViewBindings.findChildViewById(rootView, id);
            if (tvContinuousDays == null) break missing;
            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missing;
            // Reached only after all ten lookups succeed; a root that is not a ConstraintLayout
            // fails this cast with a ClassCastException.
            return new ActCheckInDialogBinding((ConstraintLayout) rootView, groupCheckInLastReward, ivClose,
                    layoutExtra, rvCheckIn, rvExtra, tvCheckIn, tvCheckInButton, tvCheckInLastReward,
                    tvContinuousDays, tvTitle);
        }
        // Resolves the missing ID to its full package:id/name resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view shows up as a NullPointerException at bind time, not later when its field
        // is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
