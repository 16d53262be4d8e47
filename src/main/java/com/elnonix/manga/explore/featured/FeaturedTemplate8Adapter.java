/*
 * Shows a template's tabs as full-size pages, one per entry of its detail list, each holding a
 * nested grid that FeaturedTemplate8ItemAdapter fills with that tab's entries. setData replaces
 * the template only when it carries a list, then rebinds every page, and the page count follows
 * that list's size. Each Holder passes the whole template plus its own position to the inner
 * adapter, which picks the tab itself. The Holder builds a 120-span grid sized from the template's
 * column count, creates its inner adapter once and reuses it on later binds. A tab with an empty
 * entry list keeps its full-size page but turns it invisible.
 */
package com.elnonix.manga.explore.featured;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFeaturedTemplateTabBinding;


import java.util.List;


public final class FeaturedTemplate8Adapter extends RecyclerView.Adapter<FeaturedTemplate8Adapter.Holder> {
    private final FeaturedAdapter.Listener listener;
    /**
     * Never read here; only handed to each Holder and from there to the inner adapter.
     */
    private final int pageSourceType;
    private final List<String> logedList;
    /**
     * Null until setData receives a template with a list; while null, getItemCount reports zero
     * pages.
     */
    private ModelTemplate featuredData;
    private final String tabChannel;

    public FeaturedTemplate8Adapter(FeaturedAdapter.Listener listener, int pageSourceType, List<String> logedList, String tabChannel) {
        this.listener = listener;
        this.pageSourceType = pageSourceType;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(ModelTemplate data) {
        // Data without a list leaves the previous data in place
        if (data.getDetailList() != null) {
            this.featuredData = data;
        }
        // Runs even when the new data was ignored, so pages rebind against the previous template.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Passes the whole template rather than one tab, because the inner adapter needs every
        // earlier tab to compute its running offset.
        holder.bindView(this.featuredData, position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFeaturedTemplateTabBinding binding = ItemFeaturedTemplateTabBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_template_tab, parent, false));
        return new Holder(binding, listener, pageSourceType, logedList, tabChannel);
    }

    @Override
    public int getItemCount() {
        ModelTemplate featuredData = this.featuredData;
        if (featuredData != null) {
            List<ModelTemplateDetail> list = featuredData.getDetailList();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        private ItemFeaturedTemplateTabBinding binding;
        private final FeaturedAdapter.Listener listener;
        private final int pageSourceType;
        private final List<String> logedList;
        /**
         * Created on the first successful bind and kept, so a recycled Holder reuses the same
         * inner adapter and only swaps its data.
         */
        private FeaturedTemplate8ItemAdapter commonAdapter;
        private final String tabChannel;

        public Holder(ItemFeaturedTemplateTabBinding binding, FeaturedAdapter.Listener listener, int pageSourceType, List<String> logedList, String tabChannel) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            this.pageSourceType = pageSourceType;
            this.logedList = logedList;
            this.tabChannel = tabChannel;
            // Keeps the nested grid's container from taking focus.
            this.binding.rvContainer.setFocusable(false);
            this.binding.rvContainer.setFocusableInTouchMode(false);
        }

        public final void bindView(ModelTemplate data, int position) {
            if (data == null) {
                hidePage();
            } else {
                List<ModelTemplateDetail> list = data.getDetailList();
                if (list == null) {
                    hidePage();
                } else {
                    if (position - 1 > list.size()) {
                        hidePage();
                    } else {
                        ModelTemplateDetail it = list.get(position);
                        List<ModelTemplateDetail> subList = it.getDetailList();
                        // A null entry list still shows the page; only a non-null empty list hides
                        // it.
                        if (subList != null && subList.isEmpty()) {
                            hidePage();
                        } else {
                            // Pages fill the parent both ways, matching the size hidePage sets, so
                            // visible and hidden pages take the same room.
                            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            this.itemView.setVisibility(android.view.View.VISIBLE);
                            // Converts 12dp to pixels with rounding, e.g. density 3 gives 12 × 3 +
                            // 0.5 = 36.5, truncated to 36.
                            int padding = (int) (itemView.getContext().getResources().getDisplayMetrics().density * 12F + 0.5F);
                            // No bottom padding, only left, top and right.
                            this.binding.rvContainer.setPadding(padding, padding, padding, 0);
                            // 120 divides evenly by 1, 2, 3, 4, 5, 6 and 8, so those column counts
                            // fill a row exactly; 4 columns give 30 spans per cell.
                            final int spanCount = 120;
                            // A new layout manager is made on each bind, so a changed column count
                            // takes effect on rebind.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
                            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    ModelRanksNumber grid = data.getRanksNumber();
                                    // Reads the column count on each call; a missing count or one
                                    // at or below zero divides by 1, so each cell spans all 120
                                    // and sits alone in its row.
                                    return spanCount / (grid != null && grid.getCols() > 0 ? grid.getCols() : 1);
                                }
                            });
                            this.binding.rvContainer.setLayoutManager(gridLayoutManager);
                            if (commonAdapter == null) {
                                commonAdapter = new FeaturedTemplate8ItemAdapter(listener, pageSourceType, logedList, this.tabChannel);
                                this.binding.rvContainer.setAdapter(commonAdapter);
                            }

                            FeaturedTemplate8ItemAdapter commonAdapter = this.commonAdapter;
                            if (commonAdapter != null) {
                                // The position is the tab index the inner adapter uses to pick
                                // this page's entries and count the entries of earlier tabs.
                                commonAdapter.setData(data, position);
                                return;
                            }
                            hidePage();
                        }
                    }
                }
            }
        }

        /**
         * A tab without books shows an empty page: a page of the tab pager must fill the pager,
         * so it is hidden instead of shrunk.
         */
        private void hidePage() {
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.itemView.setVisibility(android.view.View.INVISIBLE);
        }

        public final ItemFeaturedTemplateTabBinding getBinding() {
            return binding;
        }

        public final void setBinding(ItemFeaturedTemplateTabBinding binding) {
            this.binding = binding;
        }
    }
}
