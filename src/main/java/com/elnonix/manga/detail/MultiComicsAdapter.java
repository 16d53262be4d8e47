/*
 * Lists books as cover images in a RecyclerView, with an optional footer row at the end that comes
 * from BaseMoreAdapter. setData, addData and remove change one list of ModelBook, and each sends
 * the matching RecyclerView change notice. When the load mode is nonzero and there is at least one
 * book, getItemCount adds a footer slot. getItemViewType gives that slot a footer type, so the
 * base adapter uses loadingViewHolder or bottomViewHolder for it instead of onCreateHolder.
 */
package com.elnonix.manga.detail;

import com.elnonix.manga.libbase.util.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemComicsMultiDetailHeaderBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MultiComicsAdapter extends BaseMoreAdapter {
    /**
     * Holds every book row. A row's position equals its index here, and the footer slot, when
     * there is one, sits just past the end.
     */
    private final List<MultiDetailViewModel.ModelBook> data = new ArrayList();

    /**
     * Appends a page of books. The insert range starts at the old size, so the size must be read
     * before addAll: with 10 books and a page of 5, rows 10 to 14 are announced. When firstCount
     * is 0, a removal is also announced at the new item count.
     */
    public final void addData(List<MultiDetailViewModel.ModelBook> data, int firstCount) {
        Intrinsics.checkNotNullParameter(data, "data");
        int start = getDataCount();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
        if (firstCount == 0) {
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * Footer holder whose name text and spinner both start hidden.
     */
    @Override
    public BaseMoreAdapter.BottomViewHolder bottomViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_comics_header_loading, parent, false);
        View findViewById = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_name)");
        TextView name = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.pg_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.pg_progress)");
        ProgressBar progress = (ProgressBar) findViewById2;
        name.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        return new BaseMoreAdapter.DefaultBottomViewHolder(view);
    }

    /**
     * Returns null for any position outside the books, including the footer slot, instead of
     * throwing.
     */
    public final MultiDetailViewModel.ModelBook getItem(int position) {
        if (position < 0 || position >= getDataCount()) {
            return null;
        }
        return this.data.get(position);
    }

    /**
     * With no books there are no rows, not even a footer. Load mode 0 shows only the books; any
     * other mode adds the footer, so 8 books give 9 rows.
     */
    @Override
    public int getItemCount() {
        if (getDataCount() == 0) {
            return 0;
        }
        if (getLoadMode() == 0) {
            return getDataCount();
        }
        return getDataCount() + 1;
    }

    /**
     * Only the extra last row, which exists only when the count is larger than the number of
     * books, gets a footer type: 65537 in load mode 0 and 65538 otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        // the extra last item is the load-more footer
        return (getItemCount() <= getDataCount() || position != getItemCount() + -1) ? getItemType(position) : getLoadMode() == 0 ? 65537 : 65538;
    }

    @Override
    public BaseMoreAdapter.LoadingViewHolder loadingViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_comics_header_loading, parent, false);
        View findViewById = view.findViewById(R.id.tv_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_name)");
        TextView name = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.pg_progress);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.pg_progress)");
        ProgressBar progress = (ProgressBar) findViewById2;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MultiComicsAdapter$loadingViewHolder$1(view, progress, name);
    }

    /**
     * Binds only book rows. Footer holders fall through, so data.get(pos) stays within the list.
     * The cover width is 70dp in pixels, rounded: at density 3.0 that is 210.5, truncated to 210.
     * A null cover is passed as an empty string.
     */
    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            MultiDetailViewModel.ModelBook book = this.data.get(pos);
            ItemComicsMultiDetailHeaderBinding binding = ((Holder) holder).getBinding();
            SimpleDraweeView simpleDraweeView = binding.ivCover;
            Intrinsics.checkNotNullExpressionValue(simpleDraweeView, "ivCover");
            String cover = book.getCover();
            if (cover == null) {
                cover = "";
            }
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "root.context");
            ImageLoader.loadImage(simpleDraweeView, cover, (int) ((context.getResources().getDisplayMetrics().density * 70.0f) + 0.5f), 0.75f, false);
        }
    }

    /**
     * The index is read before the removal because the notice needs it. With 3 books, removing the
     * third gives index 2 while the size drops to 2, so the code falls back to a full refresh;
     * removing the first notifies only row 0. A book not in the list gives -1 and also a full
     * refresh. Matching goes through ModelBook.equals.
     */
    public final void remove(MultiDetailViewModel.ModelBook item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int index = this.data.indexOf(item);
        this.data.remove(item);
        if (index < 0 || index >= getDataCount()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(index);
        }
    }

    public final void setData(List<MultiDetailViewModel.ModelBook> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return this.data.size();
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    /**
     * Asks for the next page once a bound row is among the last four: with 20 rows, positions 16
     * to 19 qualify.
     */
    @Override
    public boolean shouldPreload(int pos) {
        return pos > getItemCount() - 5;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comics_multi_detail_header, parent, false);
        ItemComicsMultiDetailHeaderBinding binding = ItemComicsMultiDetailHeaderBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…l_header, parent, false))");
        return new Holder(binding);
    }

    /**
     * Keeps the binding so onBindHolder can reach the cover view directly.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        private final ItemComicsMultiDetailHeaderBinding binding;

        public Holder(ItemComicsMultiDetailHeaderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemComicsMultiDetailHeaderBinding getBinding() {
            return this.binding;
        }
    }
}
