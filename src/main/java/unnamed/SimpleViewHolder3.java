/*
 * Bare view holder for one item view, whose content binding stays null until a caller assigns it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder3 extends RecyclerView.ViewHolder {
    public WaitForFreeDetailBinding content;

    public SimpleViewHolder3(View view) {
        super(view);
    }
}
