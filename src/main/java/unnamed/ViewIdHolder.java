package unnamed;

import com.elnonix.manga.R;

/**
 * Exposes the view-tree ViewModel store owner view id as a static field.
 */
public abstract class ViewIdHolder {
    public static int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
}
