/*
 * Backs two RecyclerView lists, chosen by the viewType given to the constructor: type 0 shows
 * daily-free book cards, and any other type shows rank-sort rows built from integer sort codes. In
 * each mode, onCreateViewHolder builds a binding, onBindViewHolder fills it, and loggedKeys
 * records event keys so that an exposure is logged once per data set. Taps go to whatever object
 * is in payload when the tap happens. Sort rows are loaded through setData, while card mode is
 * filled through the public fields.
 */
package unnamed;

import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.DraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.dailyfree.DailyFreeGuideHelper;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DailyFreeAdapter2
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects the daily-free card layout, and every other value selects the sort-row layout in
     * each switch below.
     */
    public final int viewType;
    /**
     * Holds ModelDailyFreeBook objects in card mode and Integer sort codes from 1 to 7 in row
     * mode; the adapter position indexes straight into it.
     */
    public final ArrayList items;
    /**
     * Tap listener: a DailyFreeEventHandler in card mode, or a Function1 taking the sort code in
     * row mode. While it is null, a card tap does nothing and a row tap still logs and reselects.
     */
    public Object payload;
    // selected sort row, or the fixed item width in the daily-free list
    public int selectedIndex;
    /**
     * Source page and block are copied into every event log; they stay empty strings until setData
     * assigns them.
     */
    public String sourcePage;
    public String sourceBlock;
    // attached RecyclerView in the daily-free list, rank parameter in the sort rows
    public Object attachedView;
    /**
     * Keys already logged. It is a LinkedHashSet in card mode and an ArrayList for viewType 1, and
     * each bind branch casts it to its own mode's type.
     */
    public AbstractCollection loggedKeys;

    // ==================== CONSTRUCTOR ====================

    public DailyFreeAdapter2(int i) {
        this.viewType = i;
        // Case 1 starts the rank parameter as an empty string, so the "p54=" concatenation has a
        // value before setData runs. For viewType 0, attachedView stays null until the adapter is
        // attached.
        switch (i) {
            case 1:
                this.items = new ArrayList();
                this.loggedKeys = new ArrayList();
                this.sourcePage = "";
                this.sourceBlock = "";
                this.attachedView = "";
                break;
            default:
                this.items = new ArrayList();
                this.sourcePage = "";
                this.sourceBlock = "";
                this.loggedKeys = new LinkedHashSet();
        }
    }

    // ==================== ADAPTER ====================

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 1: {
                return this.items.size();
            }
        }
        return this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        switch (this.viewType) {
            // Card mode remembers the RecyclerView it is attached to.
            case 0: {
                super.onAttachedToRecyclerView(recyclerView);
                this.attachedView = recyclerView;
                return;
            }
            default: {
                super.onAttachedToRecyclerView(recyclerView);
                return;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                DailyFreeViewHolder dailyFreeViewHolder = (DailyFreeViewHolder) holder;
                ModelDailyFreeBook book = (ModelDailyFreeBook) this.items.get(position);
                String key = "2.13.2.".concat(String.valueOf(position + 1));
                int freeNum = book.getDailyFreeNum();
                String mangaId = book.getMangaId();
                String name = book.getName();
                String logParams = EventParamHelper.comicParams(mangaId, name, false);
                ItemViewBinding binding = dailyFreeViewHolder.binding;
                DraweeView draweeView = binding.cover;
                CustomTextView freeTag = binding.freeTag;
                String cover = book.getCover();
                // Covers are drawn at width/height 0.75, which is 3:4, and a null cover URL is
                // loaded as an empty string.
                draweeView.setAspectRatio(0.75f);
                ImageLoader.loadImage(binding.cover, cover != null ? cover : "", false);
                // The cast relies on the LinkedHashSet that the constructor creates for card mode.
                DailyFreeAdapter.logExposure(binding.cover, key, book.getMangaId(), logParams, this.sourcePage, this.sourceBlock, (LinkedHashSet) this.loggedKeys);
                binding.progress.setText(book.getChapterProgress());
                binding.title.setText(name);
                // When free reads remain (freeNum > 0), the tag shows today's free count.
                // Otherwise it shows the remaining time from AdRewardManager, formatted by
                // DailyFreeGuideHelper.
                String remainingTime = freeNum > 0 ? AppContext.get().getString(StringResourceIds.daily_free_free_today, new Object[]{freeNum}) : DailyFreeGuideHelper.INSTANCE.formatRemainingTime(AdRewardManager.INSTANCE.remainingTime());
                if (remainingTime.length() > 0) {
                    // An empty label falls through to View.GONE below.
                    freeTag.setVisibility(View.VISIBLE);
                    freeTag.setText(remainingTime);
                    View itemView = dailyFreeViewHolder.itemView;
                    // Orange marks a book with free reads left, and gray marks one that is waiting
                    // on the timer.
                    if (freeNum > 0) {
                        freeTag.setTextColor(itemView.getContext().getColor(ColorIds.daily_free_orange));
                    } else {
                        freeTag.setTextColor(itemView.getContext().getColor(ColorIds.daily_free_gray));
                    }
                } else {
                    freeTag.setVisibility(View.GONE);
                }
                // The lambda reads payload at tap time, so a handler set after binding still
                // receives the book, its key and its log parameters.
                UiUtils.setClickCallback(binding.root, v -> {
                    if (payload != null) {
                        ((DailyFreeEventHandler) payload).invoke(book, key, logParams);
                    }
                    return Unit.INSTANCE;
                });
                return;
            }
            default: {
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                AdContainerBinding binding = rowViewHolder.binding;
                // n is the sort code stored at this position.
                int n = ((Number) this.items.get(position)).intValue();
                // Codes 1 to 7 map to sort names, and any other code gets an empty label.
                String label = n == 1 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_bestseller) : (n == 2 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_new) : (n == 3 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_popular) : (n == 4 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_rising) : (n == 5 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_searches) : (n == 6 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_must) : (n == 7 ? ((EventTextView) binding.extraView).getContext().getString(StringResourceIds.rank_sort_completed) : ""))))));
                String key = EventCodeKt.withPrefix(position + 1, "2.124.2.");
                // In row mode attachedView holds the rank parameter string, so the log parameter
                // is "p54=" followed by that value.
                String logParams = "p54=".concat((String) this.attachedView);
                ImageView rankIcon = (ImageView) binding.container;
                EventTextView nameView = (EventTextView) binding.extraView;
                // The icon follows the same codes, but an unknown code falls back to the
                // bestseller icon rather than a blank.
                int ic_ranking_bestseller = n == 2 ? DrawableResourceIds.ic_ranking_new : (n == 3 ? DrawableResourceIds.ic_ranking_popular : (n == 4 ? DrawableResourceIds.ic_ranking_rising : (n == 5 ? DrawableResourceIds.ic_ranking_searches : (n == 6 ? DrawableResourceIds.ic_ranking_must : (n == 7 ? DrawableResourceIds.ic_ranking_completed : DrawableResourceIds.ic_ranking_bestseller)))));
                rankIcon.setImageResource(ic_ranking_bestseller);
                ((ImageView) binding.container).setSelected(position == this.selectedIndex);
                // The callback given to nameView adds the key to loggedKeys. A row whose key is
                // already there gets a null log, so rebinding that position builds no new exposure
                // log.
                nameView.setEventLoged(() -> {
                    ((ArrayList) this.loggedKeys).add(key);
                    return Unit.INSTANCE;
                });
                EventLog eventLog = ((ArrayList) this.loggedKeys).contains(key) ? null : new EventLog(3, key, this.sourcePage, this.sourceBlock, null, 0L, 0L, logParams, 112, null);
                nameView.setLog(eventLog);
                nameView.setText(label);
                UiUtils.setClickCallback(rowViewHolder.itemView, v -> {
                    // The tapped sort becomes the selected row and goes to the listener.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, key, this.sourcePage, this.sourceBlock, null, 0L, 0L, logParams, 112, null));
                    // notifyDataSetChanged rebinds every row, so the previously selected row loses
                    // its selected state.
                    this.selectedIndex = position;
                    notifyDataSetChanged();
                    // The listener receives the sort code, not the position. For example, after
                    // setData with showAll false, tapping position 1 passes code 3.
                    if (payload instanceof Function1) {
                        ((Function1) payload).invoke(n);
                    }
                    return Unit.INSTANCE;
                });
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        switch (this.viewType) {
            case 0: {
                // Each required child is looked up in order, and id keeps the last one tried, so
                // the error message names the first missing view.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daily_free_continue_item, viewGroup, false);
                int id = R.id.iv_cover;
                EventSimpleDraweeView cover = (EventSimpleDraweeView) ViewLookup.INSTANCE.findChildViewById(id, view);
                if (cover != null) {
                    id = R.id.tv_free_tag;
                    CustomTextView freeTag = (CustomTextView) ViewLookup.INSTANCE.findChildViewById(id, view);
                    if (freeTag != null) {
                        id = R.id.tv_progress;
                        CustomTextView progress = (CustomTextView) ViewLookup.INSTANCE.findChildViewById(id, view);
                        if (progress != null) {
                            id = R.id.tv_title;
                            CustomTextView title = (CustomTextView) ViewLookup.INSTANCE.findChildViewById(id, view);
                            if (title != null) {
                                ConstraintLayout layout = (ConstraintLayout) view;
                                ItemViewBinding binding = new ItemViewBinding(layout, cover, freeTag, progress, title, 2);
                                // In card mode a positive selectedIndex is a fixed item width in
                                // pixels. The height stays WRAP_CONTENT.
                                if (this.selectedIndex > 0) {
                                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                                    // A root without layout params gets new ones, so the fixed
                                    // width is applied either way.
                                    if (layoutParams == null) {
                                        layoutParams = new ViewGroup.LayoutParams(this.selectedIndex, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    }
                                    layoutParams.width = this.selectedIndex;
                                    layout.setLayoutParams(layoutParams);
                                }
                                return new DailyFreeViewHolder(binding);
                            }
                        }
                    }
                }
                // If a view is missing, the error is logged and null is returned instead of a
                // holder.
                ErrorLogger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category_filter, viewGroup, false);
                int id = R.id.iv_rank;
                ImageView rankIcon = (ImageView) ViewLookup.INSTANCE.findChildViewById(id, view);
                if (rankIcon != null) {
                    id = R.id.tv_name;
                    EventTextView nameView = (EventTextView) ViewLookup.INSTANCE.findChildViewById(id, view);
                    if (nameView != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        AdContainerBinding binding = new AdContainerBinding((ViewGroup) layout, rankIcon, nameView, 0);
                        return new RowViewHolder(binding);
                    }
                }
                ErrorLogger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return null;
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        switch (this.viewType) {
            case 0: {
                // Only the RecyclerView stored on attach is cleared; detaching from a different
                // one leaves attachedView as it is.
                if ((RecyclerView) this.attachedView == recyclerView) {
                    this.attachedView = null;
                }
                super.onDetachedFromRecyclerView(recyclerView);
                return;
            }
            default: {
                super.onDetachedFromRecyclerView(recyclerView);
                return;
            }
        }
    }

    /**
     * Resets the sort rows. It clears items and the logged keys so that every row logs its
     * exposure again, and stores the rank parameter used in "p54=". It loads all seven codes when
     * showAll is true, or only 1, 3 and 7 otherwise, then selects the first row and redraws. The
     * ArrayList cast matches what viewType 1 creates.
     */
    public void setData(String rankParam, String sourcePage, String sourceBlock, boolean showAll) {
        this.items.clear();
        ((ArrayList) this.loggedKeys).clear();
        this.attachedView = rankParam;
        if (showAll) {
            this.items.addAll(kotlin.collections.CollectionsKt.listOf(new Integer[]{1, 2, 3, 4, 5, 6, 7}));
        } else {
            this.items.addAll(kotlin.collections.CollectionsKt.listOf(new Integer[]{1, 3, 7}));
        }
        this.sourcePage = sourcePage;
        this.sourceBlock = sourceBlock;
        this.selectedIndex = 0;
        this.notifyDataSetChanged();
    }
}
