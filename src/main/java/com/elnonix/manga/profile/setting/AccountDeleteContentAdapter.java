/*
 * Shows one title row followed by one row per content string. Position 0 is always the title,
 * bound through a view binding, and each position from 1 onward maps to contentList at position
 * minus one. setData replaces the title and copies the strings into the adapter's own list before
 * a full refresh, so later changes to the caller's list do not reach the rows.
 */
package com.elnonix.manga.profile.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemDeleteAccountTitleBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AccountDeleteContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final class ContentHolder extends RecyclerView.ViewHolder {
        public final TextView tvContent;

        public ContentHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_content);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_content)");
            this.tvContent = (TextView) findViewById;
        }
    }

    public static final class TitleHolder extends RecyclerView.ViewHolder {
        public final ItemDeleteAccountTitleBinding binding;

        public TitleHolder(ItemDeleteAccountTitleBinding itemDeleteAccountTitleBinding) {
            super(itemDeleteAccountTitleBinding.getRoot());
            this.binding = itemDeleteAccountTitleBinding;
        }
    }

    private final ArrayList<String> contentList;
    private final LayoutInflater mLayoutInflater;

    private String title;

    /**
     * Starts with an empty title and no content, so before setData the list shows a single blank
     * title row.
     */
    public AccountDeleteContentAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(mContext)");
        this.mLayoutInflater = from;
        this.title = "";
        this.contentList = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).binding.tvTitle.setText(this.title);
        } else if (viewHolder instanceof ContentHolder) {
            ((ContentHolder) viewHolder).tvContent.setText(this.contentList.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 comes only from position 0 in getItemViewType; any other type gets a content row.
        if (viewType == 0) {
            ItemDeleteAccountTitleBinding bind = ItemDeleteAccountTitleBinding.bind(this.mLayoutInflater.inflate(R.layout.item_delete_account_title, parent, false));
            Intrinsics.checkNotNullExpressionValue(bind, "bind(mLayoutInflater.inf…nt_title, parent, false))");
            return new TitleHolder(bind);
        }
        View inflate = this.mLayoutInflater.inflate(R.layout.item_delete_account_content, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "mLayoutInflater.inflate(…t_content, parent, false)");
        return new ContentHolder(inflate);
    }

    public final void setData(String title2, List<String> data) {
        // These checks throw on a null title or list before any state is changed, so a bad call
        // leaves the old rows intact.
        Intrinsics.checkNotNullParameter(title2, "title");
        Intrinsics.checkNotNullParameter(data, "data");
        this.title = title2;
        this.contentList.clear();
        // Copies the elements, so the adapter keeps no reference to the caller's list.
        this.contentList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always at least 1 for the title row; e.g. three strings give four rows.
        return this.contentList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }
}
