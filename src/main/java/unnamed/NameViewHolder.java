/*
 * RecyclerView holder that finds the item's name TextView once, at construction, and keeps it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class NameViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView nameView;

    public NameViewHolder(View view) {
        super(view);
        View nameText = view.findViewById(ViewIds2.tv_name);
        this.nameView = (TextView) nameText;
    }
}
