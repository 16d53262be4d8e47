/*
 * Wraps an AdContainerBinding in a RecyclerView view holder whose item view is the binding's root,
 * cast to EventSimpleDraweeView; viewType is always 0.
 */
package unnamed;

import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

public final class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public static final int viewType;
    public final AdContainerBinding holder;

    static {
        viewType = 0;
    }

    public ImageViewHolder(AdContainerBinding binding) {
        super((EventSimpleDraweeView) binding.root);
        this.holder = binding;
    }
}
