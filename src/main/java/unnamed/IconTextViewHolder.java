/*
 * Finds the icon, name and hot views in an item view once at construction, so binding code can use
 * the fields instead of searching again.
 */
package unnamed;

import android.view.View;
import com.elnonix.manga.R;
import android.widget.ImageView;
import android.widget.TextView;

public final class IconTextViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView hot;
    public final TextView name;

    public IconTextViewHolder(View view) {
        super(view);
        View iconView = view.findViewById(R.id.iv_icon);
        // Each cast fails if the found view is of another type.
        this.icon = (ImageView) iconView;
        View nameView = view.findViewById(R.id.tv_name);
        this.name = (TextView) nameView;
        View hotView = view.findViewById(R.id.tv_hot);
        this.hot = (TextView) hotView;
    }
}
