/*
 * A RecyclerView view holder that only wraps the view it is given; TYPE_ITEM is the constant 0.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder2 extends RecyclerView.ViewHolder {
    public static final int TYPE_ITEM;

    static {
        TYPE_ITEM = 0;
    }

    public SimpleViewHolder2(View view) {
        super(view);
    }
}
