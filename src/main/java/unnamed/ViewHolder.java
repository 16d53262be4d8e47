/*
 * RecyclerView holder whose item binding is set by callers after construction.
 */
package unnamed;

import android.view.View;

public final class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public AdContainerBinding item;

    public ViewHolder(View view) {
        super(view);
    }
}
