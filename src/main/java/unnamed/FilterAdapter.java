/*
 * RecyclerView adapter that serves one of two kinds of list, chosen at construction by
 * adapterType: 0 shows category tabs and any other value shows SKU rows. Both kinds share the
 * items list and selectedPosition. Binding marks the row at selectedPosition as selected and
 * attaches a ClickDispatcher to each row, and getSelectedSku reads the selected SKU back.
 * onCreateViewHolder inflates the matching layout and, when a required child view is absent,
 * builds a message that names its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.original.ModelCategoryTab;
import com.elnonix.manga.libbase.payment.ModelSku;

import java.util.ArrayList;

public final class FilterAdapter extends RecyclerView.Adapter {

    /**
     * The constructor treats only 1 specially, while the bind and create switches treat only 0 as
     * the tab layout and every other value as the SKU layout.
     */
    public final int adapterType;
    public final ArrayList items;
    /**
     * Only type 1 starts at -1, meaning nothing is selected; other types start at the int default
     * 0, so position 0 counts as selected until this changes.
     */
    public int selectedPosition;
    public AdapterListener callback;


    public FilterAdapter(int adapterType) {
        this.adapterType = adapterType;
        switch (adapterType) {
            case 1:
                this.items = new ArrayList();
                this.selectedPosition = -1;
                return;
            default:
                this.items = new ArrayList();
                return;
        }
    }

    public ModelSku getSelectedSku() {
        // -1 yields null; any other value is cast to ModelSku, so items must hold ModelSku objects
        // and the index must lie within items.
        int i = this.selectedPosition;
        if (i == -1) {
            return null;
        }
        return (ModelSku) this.items.get(i);
    }

    @Override
    public final int getItemCount() {
        switch (this.adapterType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder yVar, int position) {
        ArrayList arrayList = this.items;
        int i = this.adapterType;
        boolean z = false;
        switch (i) {
            case 0:
                // The holder must be a CategoryTabViewHolder, which onCreateViewHolder returns for
                // type 0.
                CategoryTabViewHolder categoryTabViewHolder = (CategoryTabViewHolder) yVar;
                categoryTabViewHolder.getClass();
                ModelCategoryTab modelCategoryTab = (ModelCategoryTab) arrayList.get(position);
                CategoryTabBinding categoryTabBinding = categoryTabViewHolder.binding;
                categoryTabBinding.label.setText(modelCategoryTab.tabName);
                View customTextView = categoryTabBinding.label;
                if (position == this.selectedPosition) {
                    z = true;
                }
                customTextView.setSelected(z);
                UiUtils.setClickCallback(customTextView, new ClickDispatcher(modelCategoryTab, this, position, 3));
                break;
            default:
                SkuViewHolder skuViewHolder = (SkuViewHolder) yVar;
                skuViewHolder.getClass();
                ModelSku modelSku = (ModelSku) arrayList.get(position);
                CustomTextView tvTitle = skuViewHolder.binding.tvProgress;
                String str = modelSku.goodsTitle;
                String str2 = modelSku.goodsMarker;
                tvTitle.setText(str);
                CustomTextView tvMark = skuViewHolder.binding.tvContent;
                // A sold-out row always shows the mark with the sold text, while a stocked row
                // shows goodsMarker only when it is non-empty and otherwise hides the mark; 0 and
                // 8 are View.VISIBLE and View.GONE.
                if (modelSku.surplusStock == 0) {
                    tvMark.setText(StringResourceIds2.sold);
                    i = 0;
                } else {
                    i = (str2 == null || str2.length() == 0) ? 8 : 0;
                    if (i == 0) {
                        tvMark.setText(str2);
                    }
                }
                tvMark.setVisibility(i);
                // A selected off-shelf row stays enabled and selected. Otherwise the title is
                // enabled only with stock above zero and not off shelf, and selected only at
                // selectedPosition. For example, stock 0, on shelf and selected gives enabled
                // false and selected true.
                if (modelSku.offShelf && position == this.selectedPosition) {
                    tvTitle.setEnabled(true);
                    tvTitle.setSelected(true);
                } else {
                    if (modelSku.surplusStock > 0 && !modelSku.offShelf) {
                        z = true;
                    }
                    tvTitle.setEnabled(z);
                    tvTitle.setSelected(position == this.selectedPosition);
                }
                UiUtils.setClickCallback(tvTitle, new ClickDispatcher(this, position, modelSku, 11));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int viewType2 = this.adapterType;
        switch (viewType2) {
            case 0:
                parent.getClass();
                final View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_creator_category_filter, null, false);
                int tvTab = ViewIds2.tv_tab;
                final CustomTextView tvIcon = (CustomTextView) ViewLookup.findChildViewById(tvTab, inflate);
                if (tvIcon != null) {
                    final ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    CategoryTabBinding categoryTabBinding = new CategoryTabBinding(constraintLayout, tvIcon, 0);
                    // The holder is built from the root view, and its binding is assigned before
                    // it is returned.
                    CategoryTabViewHolder categoryviewholder = new CategoryTabViewHolder(constraintLayout);
                    categoryviewholder.binding = categoryTabBinding;
                    return categoryviewholder;
                }
                // Reached only when tv_tab is absent from the inflated layout, and the message
                // names that id's resource.
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(tvTab)));
                return null;
            default:
                parent.getClass();
                final View inflate2 = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_mall_sku, parent, false);
                int tvStock = IdRes.tv_mark;
                final CustomTextView tvIcon1 = (CustomTextView) ViewLookup.findChildViewById(tvStock, inflate2);
                if (tvIcon1 != null) {
                    // tvStock is reassigned before each lookup so that the message below names the
                    // id that was not found: tv_mark if the first lookup fails, tv_title if the
                    // second does.
                    tvStock = IdRes.tv_title;
                    final CustomTextView tvIcon2 = (CustomTextView) ViewLookup.findChildViewById(tvStock, inflate2);

                    if (tvIcon2 != null) {
                        final ConstraintLayout constraintLayout = (ConstraintLayout) inflate2;
                        PremiumTrialBenefitBinding skuBinding = new PremiumTrialBenefitBinding(constraintLayout, tvIcon1, tvIcon2, 2);
                        return new SkuViewHolder(skuBinding);
                    }
                }
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(tvStock)));
                return null;
        }
    }
}
