/*
 * RecyclerView holder whose DailyInfoBinding field starts null and must be assigned by its user.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder10 extends RecyclerView.ViewHolder {
    public DailyInfoBinding binding;

    public ItemViewHolder10(View view) {
        super(view);
    }
}
