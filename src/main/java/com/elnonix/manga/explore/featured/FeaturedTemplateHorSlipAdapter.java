package com.elnonix.manga.explore.featured;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo4Binding;

import model.FeaturedBannerItem;
import model.FeaturedData;

import java.util.List;

import v4.v_2;

/**
 * Horizontal row that binds every entry of the plate's list. Each holder also receives the size of
 * the whole list.
 */
public final class FeaturedTemplateHorSlipAdapter extends RecyclerView.Adapter<FeaturedTemplateCommonHolder> {
    private FeaturedData featuredData;
    private final FeaturedAdapter.Listener listener;
    private final int pageId;
    private final List<String> logedList;
    private final String tabChannel;

    public FeaturedTemplateHorSlipAdapter(FeaturedAdapter.Listener listener, int pageId, List<String> logedList, String tabChannel) {
        v_2.h(logedList, "logedList");
        v_2.h(tabChannel, "tabChannel");
        this.listener = listener;
        this.pageId = pageId;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
    }

    /**
     * Every call requests a full rebind, even when data without a list is ignored and the previous
     * entries remain.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setData(FeaturedData data) {
        v_2.h(data, "data");
        // Data without a list leaves the previous data in place
        if (data.getList() != null) {
            this.featuredData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedTemplateCommonHolder holder, int position) {
        v_2.h(holder, "holder");
        FeaturedData featuredData = this.featuredData;
        // getItemCount reports this same list's size, and 0 without a list, so position indexes
        // within it.
        FeaturedBannerItem item = featuredData != null && featuredData.getList() != null ? featuredData.getList().get(position) : null;
        // The total passed is the list size, for example 5 for a five-entry list, the same value
        // getItemCount reports.
        holder.bindHorView(item, featuredData, position, featuredData != null && featuredData.getList() != null ? featuredData.getList().size() : 0, listener, logedList);
    }

    @NonNull
    @Override
    public FeaturedTemplateCommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        v_2.h(parent, "parent");
        ItemFeaturedTemplateInfo4Binding binding = ItemFeaturedTemplateInfo4Binding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_template_info_4, parent, false));
        v_2.g(binding, "bind(\n                La\u2026e_info_4, parent, false))");
        // pageId goes to the holder in the same argument slot where FeaturedTemplate8ItemAdapter
        // passes pageSourceType.
        return new FeaturedTemplateCommonHolder(binding, pageId, this.tabChannel);
    }

    @Override
    public int getItemCount() {
        FeaturedData data = this.featuredData;
        if (data != null) {
            List<FeaturedBannerItem> list = data.getList();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }
}
