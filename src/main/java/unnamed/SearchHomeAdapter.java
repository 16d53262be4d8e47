/*
 * Drives a search home screen as one list of sections, with each row hosting its own nested
 * RecyclerView and child adapter. setData replaces five section lists and works out a row count
 * for each section. getItemCount and getItemViewType turn those counts into ranges of positions
 * that follow one another. onCreateViewHolder inflates a layout for each view type.
 * onBindViewHolder installs or reuses the matching child adapter and points it at this adapter's
 * lists, callback, keyword, source and trackedIds. The lists are shared by reference, so the child
 * adapters see whatever setData writes into them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

public final class SearchHomeAdapter extends androidx.recyclerview.widget.m {

    /**
     * Handed to every child adapter on bind. A change takes effect for a section the next time
     * that section is rebound.
     */
    public ClickListener2 callback;
    /**
     * Each of the first four counts is 0 or 1: a section takes a single row holding all its items,
     * and only when it has items. specialCount instead equals the number of special groups, with
     * one row per group.
     */
    public int categoryCount;
    public int hotCount;
    public int maybeCount;
    public int rankCount;
    public int specialCount;

    /**
     * These lists are final and are passed by reference to the child adapters. setData therefore
     * clears and refills them rather than replacing them, which keeps the nested lists in step.
     */
    public final ArrayList maybeItems = new ArrayList<>();

    public final ArrayList hotItems = new ArrayList<>();

    public String rankTitle = "";

    public final ArrayList rankItems = new ArrayList<>();

    public final ArrayList categoryItems = new ArrayList<>();

    public final ArrayList specialItems = new ArrayList<>();

    public String keyword = "";

    public String sourceLabel = "";

    /**
     * One list is shared by the child adapters of every section, so whatever one adapter records
     * is visible to the others. setData clears it, starting a fresh record for each new data set.
     */
    public final ArrayList trackedIds = new ArrayList<>();

    /**
     * Each list argument may be null and is then treated as empty. A null rankTitle becomes an
     * empty string, but keyword and source are stored as given, null included.
     */
    public final void setData(String keyword, String source, List maybeList, List hotList, String rankTitle, List rankList, List categoryList, List specialList) {
        this.maybeItems.clear();
        if (maybeList == null) {
            maybeList = new ArrayList();
        }
        this.maybeItems.addAll(maybeList);
        // isEmpty() ^ true equals !isEmpty(), so the section gets one row when it has items and
        // none otherwise.
        this.maybeCount = this.maybeItems.isEmpty() ^ true ? 1 : 0;
        this.hotItems.clear();
        if (hotList == null) {
            hotList = new ArrayList();
        }
        this.hotItems.addAll(hotList);
        this.hotCount = this.hotItems.isEmpty() ^ true ? 1 : 0;
        if (rankTitle == null) {
            rankTitle = "";
        }
        this.rankTitle = rankTitle;
        this.rankItems.clear();
        if (rankList == null) {
            rankList = new ArrayList();
        }
        this.rankItems.addAll(rankList);
        this.rankCount = this.rankItems.isEmpty() ^ true ? 1 : 0;
        this.categoryItems.clear();
        if (categoryList == null) {
            categoryList = new ArrayList();
        }
        this.categoryItems.addAll(categoryList);
        this.categoryCount = this.categoryItems.isEmpty() ^ true ? 1 : 0;
        this.specialItems.clear();
        if (specialList == null) {
            specialList = new ArrayList();
        }
        this.specialItems.addAll(specialList);
        // Special groups get one row per group even when a group's own book list is empty. Such
        // rows are collapsed to zero height when bound.
        this.specialCount = this.specialItems.size();
        this.keyword = keyword;
        this.sourceLabel = source;
        this.trackedIds.clear();
        // Only the outer list is notified here. Each child adapter is refreshed by its own
        // notifyDataSetChanged call when its row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Example: 3 maybe items, no hot items, rank and category present, and 2 special groups
        // give 1 + 0 + 1 + 1 + 2 = 5 rows.
        return this.maybeCount + this.hotCount + this.rankCount + this.categoryCount + this.specialCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int maybe = this.maybeCount;
        int hot = this.hotCount;
        int rank = this.rankCount;
        // Sections sit in the fixed order maybe, hot, rank, category, special, and are checked
        // from the last one backwards, so a section with count 0 takes no positions. With counts
        // 1, 0, 1, 1, 2: position 0 gives 1001, position 1 gives 1003 because 1 >= maybe + hot,
        // position 2 gives 1004, and positions 3 and 4 give 1005.
        if (position >= maybe + hot + rank + this.categoryCount) {
            return 1005;
        }
        if (position >= maybe + hot + rank) {
            return 1004;
        }
        if (position >= hot + maybe) {
            return 1003;
        }
        if (position >= maybe) {
            return 1002;
        }
        return 1001;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.y holder, int position) {
        // Holder classes match the view types from onCreateViewHolder: MaybeViewHolder for 1001,
        // FlexLayoutHolder for 1002, RankViewHolder for 1003, CategoryViewHolder for 1004, and
        // ListRecyclerHolder for the rest.
        if (holder instanceof MaybeViewHolder) {
            RecyclerView recyclerView = ((MaybeViewHolder) holder).binding.rvContainer;
            // A child adapter is created only when the nested RecyclerView has none of the right
            // type, so a recycled row keeps and reuses its adapter. The empty defaults set here
            // are overwritten just below.
            if (!(recyclerView.getAdapter() instanceof MaybeAdapter)) {
                MaybeAdapter maybeAdapter = new MaybeAdapter();
                maybeAdapter.items = new ArrayList<>();
                maybeAdapter.trackedIds = new ArrayList<>();
                maybeAdapter.keyword = "";
                maybeAdapter.source = "";
                recyclerView.setAdapter(maybeAdapter);
            }
            androidx.recyclerview.widget.m adapter = recyclerView.getAdapter();
            MaybeAdapter maybeAdapter2 = adapter instanceof MaybeAdapter ? (MaybeAdapter) adapter : null;
            if (maybeAdapter2 != null) {
                // Assigns this adapter's own list, not a copy. A later setData that clears and
                // refills maybeItems therefore also changes what the child adapter holds.
                maybeAdapter2.items = this.maybeItems;
                maybeAdapter2.callback = this.callback;
                maybeAdapter2.keyword = this.keyword;
                maybeAdapter2.source = this.sourceLabel;
                maybeAdapter2.trackedIds = this.trackedIds;
                maybeAdapter2.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (holder instanceof FlexLayoutHolder) {
            RecyclerView recyclerView2 = ((FlexLayoutHolder) holder).binding.rvContainer;
            if (!(recyclerView2.getAdapter() instanceof HotAdapter)) {
                HotAdapter hotAdapter = new HotAdapter();
                hotAdapter.items = new ArrayList<>();
                hotAdapter.rangeStart = -1;
                hotAdapter.rangeEnd = -1;
                hotAdapter.trackedIds = new ArrayList<>();
                hotAdapter.keyword = "";
                hotAdapter.source = "";
                recyclerView2.setAdapter(hotAdapter);
            }
            androidx.recyclerview.widget.m adapter2 = recyclerView2.getAdapter();
            HotAdapter hotAdapter2 = adapter2 instanceof HotAdapter ? (HotAdapter) adapter2 : null;
            if (hotAdapter2 != null) {
                // The range fields are reset to -1 on every bind, not only on creation, so values
                // left by an earlier bind of this recycled row do not carry over.
                hotAdapter2.rangeStart = -1;
                hotAdapter2.rangeEnd = -1;
                hotAdapter2.items = this.hotItems;
                hotAdapter2.callback = this.callback;
                hotAdapter2.keyword = this.keyword;
                hotAdapter2.source = this.sourceLabel;
                hotAdapter2.trackedIds = this.trackedIds;
                hotAdapter2.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (holder instanceof RankViewHolder) {
            RankBinding binding = ((RankViewHolder) holder).binding;
            RecyclerView recyclerView3 = binding.rvContainer;
            // The rank title is set on every bind, so a new rankTitle from setData shows once the
            // row is rebound.
            binding.tvTitle.setText(this.rankTitle);
            if (!(recyclerView3.getAdapter() instanceof SearchHomeRankAdapter2)) {
                SearchHomeRankAdapter2 searchHomeRankAdapter2 = new SearchHomeRankAdapter2();
                searchHomeRankAdapter2.items = new ArrayList<>();
                searchHomeRankAdapter2.trackedIds = new ArrayList<>();
                searchHomeRankAdapter2.keyword = "";
                searchHomeRankAdapter2.source = "";
                recyclerView3.setAdapter(searchHomeRankAdapter2);
            }
            androidx.recyclerview.widget.m adapter3 = recyclerView3.getAdapter();
            SearchHomeRankAdapter2 rankAdapter = adapter3 instanceof SearchHomeRankAdapter2 ? (SearchHomeRankAdapter2) adapter3 : null;
            if (rankAdapter != null) {
                rankAdapter.items = this.rankItems;
                rankAdapter.callback = this.callback;
                rankAdapter.keyword = this.keyword;
                rankAdapter.source = this.sourceLabel;
                rankAdapter.trackedIds = this.trackedIds;
                rankAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (holder instanceof CategoryViewHolder) {
            RecyclerView recyclerView4 = ((CategoryViewHolder) holder).binding.rvContainer;
            if (!(recyclerView4.getAdapter() instanceof SearchCategoryAdapter)) {
                SearchCategoryAdapter searchCategoryAdapter = new SearchCategoryAdapter();
                searchCategoryAdapter.items = new ArrayList<>();
                searchCategoryAdapter.trackedIds = new ArrayList<>();
                searchCategoryAdapter.keyword = "";
                searchCategoryAdapter.source = "";
                recyclerView4.setAdapter(searchCategoryAdapter);
            }
            androidx.recyclerview.widget.m adapter4 = recyclerView4.getAdapter();
            SearchCategoryAdapter searchCategoryAdapter2 = adapter4 instanceof SearchCategoryAdapter ? (SearchCategoryAdapter) adapter4 : null;
            if (searchCategoryAdapter2 != null) {
                searchCategoryAdapter2.items = this.categoryItems;
                searchCategoryAdapter2.callback = this.callback;
                searchCategoryAdapter2.keyword = this.keyword;
                searchCategoryAdapter2.source = this.sourceLabel;
                searchCategoryAdapter2.trackedIds = this.trackedIds;
                searchCategoryAdapter2.notifyDataSetChanged();
                return;
            }
            return;
        }
        if (holder instanceof ListRecyclerHolder) {
            // Turns the adapter position into an index into specialItems by subtracting the rows
            // of the four sections above. With counts 1, 0, 1, 1, position 4 gives index 1.
            int index = position - this.maybeCount - this.hotCount - this.rankCount - this.categoryCount;
            SearchViewModel.ModelSearchHomeSpecial special = (SearchViewModel.ModelSearchHomeSpecial) this.specialItems.get(index);
            List list = special.list;
            // A group with a null or empty book list keeps its row but is sized to zero height, so
            // the row count and positions still match specialItems.
            if (list == null || list.isEmpty()) {
                ViewUtils.setSize(holder.itemView, -1, 0);
                return;
            }
            // Sets the size back for non-empty groups, because this recycled holder may have been
            // collapsed during an earlier bind.
            ViewUtils.setSize(holder.itemView, -1, -2);
            RankBinding views = ((ListRecyclerHolder) holder).binding;
            RecyclerView recyclerView5 = views.rvContainer;
            views.tvTitle.setText(special.specialName);
            if (!(recyclerView5.getAdapter() instanceof SearchBookAdapter)) {
                SearchBookAdapter searchBookAdapter = new SearchBookAdapter();
                searchBookAdapter.items = new ArrayList<>();
                searchBookAdapter.trackedIds = new ArrayList<>();
                searchBookAdapter.keyword = "";
                searchBookAdapter.source = "";
                // Default exposure area for a newly created adapter. It is replaced on the same
                // bind by the value computed below.
                searchBookAdapter.exposureArea = "2.58.5";
                recyclerView5.setAdapter(searchBookAdapter);
            }
            // The number passed is the group index plus 5, so the first special group passes 5
            // with the prefix "2.58." and the second passes 6.
            String area = EventCodeKt.appendInt(position - this.maybeCount - this.hotCount - this.rankCount - this.categoryCount + 5, "2.58.");
            androidx.recyclerview.widget.m adapter5 = recyclerView5.getAdapter();
            SearchBookAdapter searchBookAdapter2 = adapter5 instanceof SearchBookAdapter ? (SearchBookAdapter) adapter5 : null;
            if (searchBookAdapter2 != null) {
                List items = special.list;
                searchBookAdapter2.items = items == null ? new ArrayList<>() : items;
                searchBookAdapter2.callback = this.callback;
                searchBookAdapter2.keyword = this.keyword;
                searchBookAdapter2.source = this.sourceLabel;
                searchBookAdapter2.trackedIds = this.trackedIds;
                searchBookAdapter2.exposureArea = area;
                searchBookAdapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final androidx.recyclerview.widget.y onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each case inflates its section layout without attaching it to the parent, checks that
        // the required child views exist, and wraps the layout in a binding and a holder. The
        // default case serves 1005 and any unlisted type.
        switch (viewType) {
            case 1001: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_home_maybe, viewGroup, false);
                // missingId is updated before each lookup, so when a lookup fails it still names
                // the view that was not found.
                int missingId = R.id.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChild(missingId, view);
                if (recyclerView != null) {
                    missingId = R.id.tv_label;
                    // tv_label and tv_title are only checked for presence here. Just the root
                    // layout and the RecyclerView go into the binding.
                    if ((CustomTextView) ViewLookup.findChild(missingId, view) != null) {
                        missingId = R.id.tv_title;
                        if ((CustomTextView) ViewLookup.findChild(missingId, view) != null) {
                            return new MaybeViewHolder(new SearchListBinding((ConstraintLayout) view, recyclerView, 2));
                        }
                    }
                }
                // When a required view is missing, the error is reported and null is returned
                // instead of a holder.
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 1002: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_home_hot, viewGroup, false);
                int missingId = R.id.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChild(missingId, view);
                if (recyclerView != null) {
                    missingId = R.id.tv_title;
                    if ((CustomTextView) ViewLookup.findChild(missingId, view) != null) {
                        return new FlexLayoutHolder(new SearchListBinding((ConstraintLayout) view, recyclerView, 1));
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 1003: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_home_rank, viewGroup, false);
                int missingId = R.id.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChild(missingId, view);
                if (recyclerView != null) {
                    missingId = R.id.tv_title;
                    // Unlike the maybe, hot and category layouts, the rank and special layouts
                    // keep the title view in their binding, because onBindViewHolder writes a
                    // title into it.
                    CustomTextView customTextView = (CustomTextView) ViewLookup.findChild(missingId, view);
                    if (customTextView != null) {
                        return new RankViewHolder(new RankBinding((ConstraintLayout) view, recyclerView, customTextView, 0));
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 1004: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_home_category, viewGroup, false);
                int missingId = R.id.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChild(missingId, view);
                if (recyclerView != null) {
                    missingId = R.id.tv_title;
                    if ((CustomTextView) ViewLookup.findChild(missingId, view) != null) {
                        return new CategoryViewHolder(new SearchListBinding((ConstraintLayout) view, recyclerView, 0));
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            default: {
                // Used for every special group row, whatever the group's position among the
                // groups.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_home_special, viewGroup, false);
                int missingId = R.id.rv_container;
                RecyclerView recyclerView = (RecyclerView) ViewLookup.findChild(missingId, view);
                if (recyclerView != null) {
                    missingId = R.id.tv_title;
                    CustomTextView customTextView = (CustomTextView) ViewLookup.findChild(missingId, view);
                    if (customTextView != null) {
                        return new ListRecyclerHolder(new RankBinding((ConstraintLayout) view, recyclerView, customTextView, 1));
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
        }
    }
}
