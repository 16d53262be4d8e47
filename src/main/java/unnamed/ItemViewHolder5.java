/*
 * Binds an item view as a selectable BaseViewHolder.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder5 extends BaseViewHolder implements SelectableItemView {

    public ItemViewHolder5(View view) {
        super(view);
    }
}
