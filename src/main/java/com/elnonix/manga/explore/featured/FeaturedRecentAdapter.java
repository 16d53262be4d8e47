/*
 * Binds the detail entries of one featured template to recent-read item holders. setData stores
 * the template and redraws. Each bind gives the holder its entry, the whole template, its position
 * and the entry count, along with the listener and logedList passed in from the parent. Holders
 * are built with the page id and tab channel set at construction.
 */
package com.elnonix.manga.explore.featured;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemFeaturedRecentReadBinding;

import com.elnonix.manga.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the banner items of one ModelTemplate. The item count follows its list, and there are none
 * when the data or list is null.
 */
public final class FeaturedRecentAdapter extends RecyclerView.Adapter<FeaturedRecentItemHolder> {
    /**
     * Last template that setData accepted. It stays null until then, which keeps the list empty.
     */
    private ModelTemplate featuredData;
    private final FeaturedAdapter.Listener listener;
    private final List<String> logedList;
    private final int pageId;
    private final String tabChannel;

    public FeaturedRecentAdapter(FeaturedAdapter.Listener listener, int pageId, List<String> logedList, String tabChannel) {
        Intrinsics.checkNotNullParameter(logedList, "logedList");
        Intrinsics.checkNotNullParameter(tabChannel, "tabChannel");
        this.listener = listener;
        this.pageId = pageId;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(ModelTemplate data) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (data.getDetailList() != null) {
            this.featuredData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FeaturedRecentItemHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ModelTemplate data = this.featuredData;
        List<ModelTemplateDetail> list = null;
        ModelTemplateDetail banner = (data != null && data.getDetailList() != null) ? data.getDetailList().get(position) : null;
        ModelTemplate currentData = this.featuredData;
        if (currentData != null) {
            list = currentData.getDetailList();
        }
        holder.bindView(banner, currentData, position, list != null ? list.size() : 0, this.listener, this.logedList);
    }

    @Override
    public FeaturedRecentItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_recent_read, parent, false);
        ItemFeaturedRecentReadBinding binding = ItemFeaturedRecentReadBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…ent_read, parent, false))");
        return new FeaturedRecentItemHolder(binding, this.pageId, this.tabChannel);
    }

    @Override
    public int getItemCount() {
        List<ModelTemplateDetail> list;
        ModelTemplate data = this.featuredData;
        if (data == null || (list = data.getDetailList()) == null) {
            return 0;
        }
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void updateBookInfo() {
        notifyDataSetChanged();
    }
}
