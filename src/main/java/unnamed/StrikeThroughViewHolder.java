/*
 * Row holder that draws the binding's tvOutOfAccess text struck through, set once when the holder
 * is built.
 */
package unnamed;

import android.graphics.Paint;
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
        // setFlags replaces every paint flag, so anti-aliasing has to be turned back on after it.
        struckText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        struckText.getPaint().setAntiAlias(true);
    }
}
