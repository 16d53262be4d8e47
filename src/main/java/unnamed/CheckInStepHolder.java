package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** One check-in day row of CheckInStepAdapter (task.checkin), with its binding. */
public final class CheckInStepHolder extends RecyclerView.ViewHolder {
    public final AwardBinding binding;

    public CheckInStepHolder(AwardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
