/*
 * Recycler view holder whose item view is the root LinearLayout of an ad container binding, with
 * the binding kept for access to its child views.
 */
package unnamed;

import android.widget.LinearLayout;

public final class ViewBindingHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final AdContainerBinding binding;

    public ViewBindingHolder2(AdContainerBinding adContainerBinding) {
        super((LinearLayout) adContainerBinding.root);
        this.binding = adContainerBinding;
    }
}
