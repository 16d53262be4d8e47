/*
 * Abstract base for RecyclerView view holders that only passes its item view up to the parent.
 */
package unnamed;

import android.view.View;

public abstract class BaseViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
