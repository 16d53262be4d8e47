/*
 * Builds a search home screen as one vertical list of sections, and each row hosts a nested
 * horizontal or wrapping RecyclerView. setData stores the section lists and counts rows: the
 * maybe, hot, rank and category sections each take one row when non-empty, and every special entry
 * takes its own row after them. getItemViewType maps a position onto a section by those counts,
 * and onCreateViewHolder builds the matching holder. onBindViewHolder hands the section's data,
 * the click listener, the shared loggedList and the two preMdl values to the row's child adapter.
 */
package com.elnonix.manga.search.search_home;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemSearchHomeCategoryBinding;
import com.elnonix.manga.databinding.ItemSearchHomeHotBinding;
import com.elnonix.manga.databinding.ItemSearchHomeMaybeBinding;
import com.elnonix.manga.databinding.ItemSearchHomeRankBinding;
import com.elnonix.manga.databinding.ItemSearchHomeSpecialBinding;
import com.elnonix.manga.search.SearchViewModel;
import com.elnonix.manga.view.MaxHeightFlexLayoutManager;

import searchlistener.ItemClickListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SearchViewModel.ModelSearchHomeBookItem> maybe = new ArrayList<>();
    private final List<SearchViewModel.ModelSearchHomeHot> hotSearch = new ArrayList<>();
    private String rankTitle = "";
    private final List<SearchViewModel.ModelSearchHomeRank> rankingList = new ArrayList<>();
    private final List<SearchViewModel.ModelSearchHomeCategory> hotCategories = new ArrayList<>();
    private final List<SearchViewModel.ModelSearchHomeSpecial> special = new ArrayList<>();

    /**
     * Each of the first four counts is 0 or 1 because its section fills a single row; specialCount
     * is the number of special entries.
     */
    private int maybeCount = 0;
    private int hotCount = 0;
    private int rankCount = 0;
    private int categoryCount = 0;
    private int specialCount = 0;

    /**
     * The listener is read at bind time, so setListener has to come before rows are bound for the
     * child adapters to receive it.
     */
    private ItemClickListener listener;
    private String preMdl = "";
    private String preMdlID = "";
    /**
     * This one list instance is passed to every child adapter and is emptied on each setData.
     */
    private final List<String> loggedList = new ArrayList<>();

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(@NotNull String preMdl, @NotNull String preMdlID,
                              List<SearchViewModel.ModelSearchHomeBookItem> maybe,
                              List<SearchViewModel.ModelSearchHomeHot> hotSearch,
                              String rankTitle,
                              List<SearchViewModel.ModelSearchHomeRank> rankingList,
                              List<SearchViewModel.ModelSearchHomeCategory> hotCategories,
                              List<SearchViewModel.ModelSearchHomeSpecial> special) {
        this.maybe.clear();
        // A null list is treated as empty, which also sets that section's count to 0.
        this.maybe.addAll(maybe == null ? new ArrayList<>() : maybe);
        this.maybeCount = !this.maybe.isEmpty() ? 1 : 0;

        this.hotSearch.clear();
        this.hotSearch.addAll(hotSearch == null ? new ArrayList<>() : hotSearch);
        this.hotCount = !this.hotSearch.isEmpty() ? 1 : 0;

        // A null title becomes empty, so the rank row's setText always gets a string.
        this.rankTitle = rankTitle == null ? "" : rankTitle;
        this.rankingList.clear();
        this.rankingList.addAll(rankingList == null ? new ArrayList<>() : rankingList);
        this.rankCount = !this.rankingList.isEmpty() ? 1 : 0;

        this.hotCategories.clear();
        this.hotCategories.addAll(hotCategories == null ? new ArrayList<>() : hotCategories);
        this.categoryCount = !this.hotCategories.isEmpty() ? 1 : 0;

        this.special.clear();
        this.special.addAll(special == null ? new ArrayList<>() : special);
        // Specials count per entry, not per section, so each entry gets its own row.
        this.specialCount = this.special.size();

        // Both values are passed unchanged to every child adapter on bind.
        this.preMdl = preMdl;
        this.preMdlID = preMdlID;

        // The list is cleared before notifying, so rebound children start from an empty shared
        // list.
        loggedList.clear();
        notifyDataSetChanged();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Types come from getItemViewType; 1005, and any other value, falls through to the special
        // holder.
        switch (viewType) {
            case 1001: {
                return new MaybeViewHolder(ItemSearchHomeMaybeBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_home_maybe, parent, false)));
            }
            case 1002: {
                return new HotViewHolder(ItemSearchHomeHotBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_home_hot, parent, false)));
            }
            case 1003: {
                return new RankViewHolder(ItemSearchHomeRankBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_home_rank, parent, false)));
            }
            case 1004: {
                return new CategoryViewHolder(ItemSearchHomeCategoryBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_home_category, parent, false)));
            }
            default: {
                return new SpecialViewHolder(ItemSearchHomeSpecialBinding.bind(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_home_special, parent, false)));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MaybeViewHolder) {
            // A child adapter is created only when the nested list has none of the right type, so
            // a recycled holder keeps its adapter and only gets new data.
            if (!(((MaybeViewHolder) holder).binding.rvContainer.getAdapter() instanceof SearchHomeMaybeAdapter)) {
                ((MaybeViewHolder) holder).binding.rvContainer.setAdapter(new SearchHomeMaybeAdapter());
            }
            RecyclerView.Adapter<?> adapter = ((MaybeViewHolder) holder).binding.rvContainer.getAdapter();
            SearchHomeMaybeAdapter mAdapter = adapter instanceof SearchHomeMaybeAdapter ?
                    (SearchHomeMaybeAdapter)adapter : null;
            if (mAdapter != null) {
                mAdapter.setData(maybe, listener, loggedList, preMdl, preMdlID);
            }
        } else if (holder instanceof HotViewHolder) {
            if (!(((HotViewHolder) holder).binding.rvContainer.getAdapter() instanceof SearchHomeHotAdapter)) {
                ((HotViewHolder) holder).binding.rvContainer.setAdapter(new SearchHomeHotAdapter());
            }
            RecyclerView.Adapter<?> adapter = ((HotViewHolder) holder).binding.rvContainer.getAdapter();
            SearchHomeHotAdapter mAdapter = adapter instanceof SearchHomeHotAdapter ?
                    (SearchHomeHotAdapter)adapter : null;
            if (mAdapter != null) {
                mAdapter.setData(hotSearch, listener, loggedList, preMdl, preMdlID);
            }
        } else if (holder instanceof RankViewHolder) {
            ((RankViewHolder) holder).binding.tvTitle.setText(rankTitle);
            // Like the other fixed rows, the rank row reuses its child adapter; its title is also
            // set again on every bind.
            if (!(((RankViewHolder) holder).binding.rvContainer.getAdapter() instanceof SearchHomeRankVpAdapter)) {
                ((RankViewHolder) holder).binding.rvContainer.setAdapter(new SearchHomeRankVpAdapter());
            }
            RecyclerView.Adapter<?> adapter = ((RankViewHolder) holder).binding.rvContainer.getAdapter();
            SearchHomeRankVpAdapter mAdapter = adapter instanceof SearchHomeRankVpAdapter ?
                    (SearchHomeRankVpAdapter)adapter : null;
            if (mAdapter != null) {
                mAdapter.setData(rankingList, listener, loggedList, preMdl, preMdlID);
            }
        } else if (holder instanceof CategoryViewHolder) {
            if (!(((CategoryViewHolder) holder).binding.rvContainer.getAdapter() instanceof SearchCategoryAdapter)) {
                ((CategoryViewHolder) holder).binding.rvContainer.setAdapter(new SearchCategoryAdapter());
            }
            RecyclerView.Adapter<?> adapter = ((CategoryViewHolder) holder).binding.rvContainer.getAdapter();
            SearchCategoryAdapter mAdapter = adapter instanceof SearchCategoryAdapter ?
                    (SearchCategoryAdapter)adapter : null;
            if (mAdapter != null) {
                mAdapter.setData(hotCategories, listener, loggedList, preMdl, preMdlID);
            }
        } else if (holder instanceof SpecialViewHolder) {
            // Specials start after the four fixed sections: with counts 1, 0, 1, 0, position 2
            // maps to special entry 0.
            SearchViewModel.ModelSearchHomeSpecial specialItem = special
                    .get(position - maybeCount - hotCount - rankCount - categoryCount);
            Collection<?> list = specialItem.getList();
            if (list == null || list.isEmpty()) {
                // Empty sections are collapsed to height 0 at full width
                // instead of being removed.
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = 0;
                holder.itemView.setLayoutParams(lp);
            } else {
                // Height goes back to WRAP_CONTENT because a recycled holder may still be
                // collapsed from an empty section.
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(lp);

                ((SpecialViewHolder) holder).binding.tvTitle.setText(specialItem.getSpecialName());
                if (!(((SpecialViewHolder) holder).binding.rvContainer.getAdapter() instanceof SearchHomeSpecialAdapter)) {
                    ((SpecialViewHolder) holder).binding.rvContainer.setAdapter(new SearchHomeSpecialAdapter());
                }
                RecyclerView.Adapter<?> adapter = ((SpecialViewHolder) holder).binding.rvContainer.getAdapter();
                SearchHomeSpecialAdapter mAdapter = adapter instanceof SearchHomeSpecialAdapter ?
                        (SearchHomeSpecialAdapter)adapter : null;
                if (mAdapter != null) {
                    // The last argument adds 5 to the section index, so special entry 0 gets
                    // "2.58.5" and entry 1 gets "2.58.6".
                    int sectionIndex = position - maybeCount - hotCount - rankCount - categoryCount;
                    mAdapter.setData(
                            specialItem.getList() == null ?
                                    new ArrayList<>() : specialItem.getList(),
                            listener, loggedList, preMdl, preMdlID,
                            "2.58." + (sectionIndex + 5));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example: maybe has 5 items, hot is empty, rank has 3, categories are empty and there are
        // 2 specials, giving 1 + 0 + 1 + 0 + 2 = 4 rows.
        return maybeCount + hotCount + rankCount + categoryCount + specialCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Thresholds are checked from the last section back, so an empty section's range is
        // skipped. With counts 1, 0, 1, 0, position 1 meets the 1003 check first and never gets
        // 1002, and position 0 gets 1001.
        if (position >= maybeCount + hotCount + rankCount + categoryCount) {
            return 1005;
        } else if (position >= maybeCount + hotCount + rankCount) {
            return 1004;
        } else if (position >= maybeCount + hotCount) {
            return 1003;
        } else if (position >= maybeCount) {
            return 1002;
        } else {
            return 1001;
        }
    }

    public final void setListener(@NotNull ItemClickListener listener) {
        // Only rows bound after this call see the new listener; rows already bound keep the one
        // they got until they are rebound.
        this.listener = listener;
    }

    public static final class MaybeViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemSearchHomeMaybeBinding binding;

        public MaybeViewHolder(@NotNull ItemSearchHomeMaybeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The maybe row is a single horizontal line in normal order.
            binding.rvContainer.setLayoutManager(
                    new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
            // The nested list is kept from taking focus, so it cannot pull focus away from the
            // outer list.
            binding.rvContainer.setFocusable(false);
            binding.rvContainer.setFocusableInTouchMode(false);
        }
    }

    public static final class HotViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemSearchHomeHotBinding binding;

        public HotViewHolder(@NotNull ItemSearchHomeHotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The second argument is 132dp in pixels, rounded by adding 0.5 before truncating: a
            // density of 2.0 gives 264, and 2.75 gives 363.
            FlexboxLayoutManager flexLayoutManager = new MaxHeightFlexLayoutManager(
                    binding.getRoot().getContext(),
                    (int)(132 * binding.getRoot().getContext().getResources().getDisplayMetrics().density + 0.5f)
            );
            // Hot entries run left to right, wrap onto new lines and are packed at the start of
            // each line.
            flexLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            binding.rvContainer.setLayoutManager(flexLayoutManager);
            binding.rvContainer.setFocusable(false);
            binding.rvContainer.setFocusableInTouchMode(false);
        }
    }

    public static final class RankViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemSearchHomeRankBinding binding;

        public RankViewHolder(@NotNull ItemSearchHomeRankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.rvContainer.setLayoutManager(
                    new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
            binding.rvContainer.setFocusable(false);
            binding.rvContainer.setFocusableInTouchMode(false);
        }
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemSearchHomeCategoryBinding binding;

        public CategoryViewHolder(@NotNull ItemSearchHomeCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.rvContainer.setLayoutManager(
                    new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
            binding.rvContainer.setFocusable(false);
            binding.rvContainer.setFocusableInTouchMode(false);
        }
    }

    public static final class SpecialViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemSearchHomeSpecialBinding binding;

        public SpecialViewHolder(@NotNull ItemSearchHomeSpecialBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Each special row gets its own horizontal line, set up the same way as the rank and
            // category rows.
            binding.rvContainer.setLayoutManager(
                    new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
            binding.rvContainer.setFocusable(false);
            binding.rvContainer.setFocusableInTouchMode(false);
        }
    }
}
