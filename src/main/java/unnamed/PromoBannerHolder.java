package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The daily-free promo row: one image that opens the genre page. */
public final class PromoBannerHolder extends RecyclerView.ViewHolder {
    public final AdContainerBinding binding;

    public PromoBannerHolder(AdContainerBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
