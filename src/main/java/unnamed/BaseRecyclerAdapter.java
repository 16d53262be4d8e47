/*
 * Abstract RecyclerView adapter base that declares no members of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
}
