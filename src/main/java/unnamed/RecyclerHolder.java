/*
 * RecyclerView view holder carrying an AccelerateCardViews binding that is assigned after
 * construction.
 */
package unnamed;

import android.view.View;

public final class RecyclerHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public RecyclerHolder(View view) {
        super(view);
    }

    public AccelerateCardViews binding;
}
