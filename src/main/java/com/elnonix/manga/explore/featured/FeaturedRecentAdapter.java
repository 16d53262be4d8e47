package com.elnonix.manga.explore.featured;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemFeaturedRecentReadBinding;

import ha.FeaturedBannerItem;
import model.FeaturedData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the banner items of one FeaturedData. The item count follows its list, and there are none
 * when the data or list is null.
 */
public final class FeaturedRecentAdapter extends RecyclerView.Adapter<FeaturedRecentItemHolder> {
    private FeaturedData featuredData;
    private final FeaturedAdapter.Listener listener;
    private final List<String> logedList;
    private final int pageId;
    private final String tabChannel;

    /**
     * listener may be null. logedList is shared by reference with every holder.
     */
    public FeaturedRecentAdapter(FeaturedAdapter.Listener listener, int pageId, List<String> logedList, String tabChannel) {
        Intrinsics.checkNotNullParameter(logedList, "logedList");
        Intrinsics.checkNotNullParameter(tabChannel, "tabChannel");
        this.listener = listener;
        this.pageId = pageId;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
    }

    /**
     * Data with a null list is ignored and the previous data is kept, but a full refresh still
     * fires.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setData(FeaturedData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (data.getList() != null) {
            this.featuredData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FeaturedRecentItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FeaturedData data = this.featuredData;
        List<FeaturedBannerItem> list = null;
        // A null data object or list yields a null banner. Positions stay within the list size
        // because getItemCount reads the same list.
        FeaturedBannerItem banner = (data != null && data.getList() != null) ? data.getList().get(position) : null;
        FeaturedData currentData = this.featuredData;
        if (currentData != null) {
            list = currentData.getList();
        }
        // The list size is passed as 0 when there is no list.
        holder.bindView(banner, currentData, position, list != null ? list.size() : 0, this.listener, this.logedList);
    }

    @Override
    public FeaturedRecentItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493234, parent, false);
        ItemFeaturedRecentReadBinding binding = ItemFeaturedRecentReadBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…ent_read, parent, false))");
        return new FeaturedRecentItemHolder(binding, this.pageId, this.tabChannel);
    }

    @Override
    public int getItemCount() {
        List<FeaturedBannerItem> list;
        FeaturedData data = this.featuredData;
        if (data == null || (list = data.getList()) == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Rebinds every row with the current data without replacing it.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateBookInfo() {
        notifyDataSetChanged();
    }
}
