package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** One check-in day row of CheckInStepListAdapter (task.checkin), with its binding. */
public final class CheckInStepListHolder extends RecyclerView.ViewHolder {
    public final AwardBinding binding;

    public CheckInStepListHolder(AwardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
