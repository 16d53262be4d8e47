package unnamed;

import android.view.View;

/**
 * Passes itemView straight to the superclass; holds no state of its own.
 */
public final class RecyclerViewHolder extends androidx.recyclerview.widget.y {
  public RecyclerViewHolder(View itemView) {
    super(itemView);
  }
}
