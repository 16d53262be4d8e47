package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;

public final class StrikeThroughViewHolder extends RecyclerView.ViewHolder {

    public final ChapterRowBinding binding;

    public StrikeThroughViewHolder(ChapterRowBinding binding) {
        super((ConstraintLayout) binding.rootLayout);
        this.binding = binding;
        TextView struckText = (CustomTextView) binding.tvOutOfAccess;
        // 16 is the strike-through paint flag
        struckText.getPaint().setFlags(16);
        struckText.getPaint().setAntiAlias(true);
    }
}
