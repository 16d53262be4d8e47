/*
 * Drives the subscription shelf list: a RecyclerView adapter that lays out a sort header, the
 * user's subscribed comics, an empty-shelf row and a block of recommended books, and attaches
 * exposure events to them. addData stores the filter and a copy of the comics, then calls
 * resortList, which orders them and refreshes every row. getItemCount and getItemViewType derive
 * the row layout from editMode, comicsList and recommendList, and onBindViewHolder maps each
 * position back to a comic or recommendation index with the same offsets. Edit mode drops the
 * header and recommendation rows, so positions equal comic indexes, and bindCheckBox draws
 * selection from selectAll, selectedMap and selectedList. Logging is deduplicated through
 * loggedIds, recLoggedCovers and recLoggedNames, and the payload overload of onBindViewHolder
 * redraws only a checkbox or a recommendation's heart instead of doing a full bind.
 */
package com.elnonix.manga.mine.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemSubscribeEmptyBinding;
import com.elnonix.manga.databinding.ItemSubscribeSortBinding;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ab.NumberFormatter;
import androidx.collection.ArrayMap;
import unnamed.CheckedSwitchListener;
import unnamed.AdRewardManager;
import unnamed.AnimRes;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.CancelClickListener;
import unnamed.CategoryTabBinding;
import unnamed.ChapterRowBinding;
import unnamed.ColorIds;
import unnamed.ContentCheckListener;
import unnamed.ContentHolder;
import unnamed.DecorViewWrapper;
import unnamed.DialogBuilder;
import unnamed.DrawableResourceIds;
import unnamed.EmptyHolder;
import unnamed.EventCodeKt;
import unnamed.FeaturedCpmClickListener;
import com.elnonix.manga.libbase.util.ImageLoader;
import kotlin.collections.CollectionsKt;
import unnamed.ListFilter;
import unnamed.LogCallback;
import unnamed.PluralRes;
import unnamed.RecommendLogCallback;
import unnamed.RewardItemBinding;
import unnamed.ServerPrefs;
import unnamed.SortHolder;
import unnamed.StringConcat;
import unnamed.StringResourceIds;
import unnamed.StringResources;
import kotlin.text.StringsKt;
import unnamed.TimeDuration;
import unnamed.TitleHolder;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;
import unnamed.ViewUtils;

public final class SubscribePageState extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set when the adapter is attached. It is cleared on detach only if the detaching view is this
     * one, so a late detach from another RecyclerView leaves the current one in place.
     */
    public RecyclerView recyclerView;
    /**
     * When true the list holds only comic rows, or a single empty row. There is no sort header and
     * no recommendations, so a position equals its comic index, and row checkboxes are shown.
     */
    public boolean editMode;
    /**
     * The active filter as passed to addData. 1 checks the wait-for-free radio, 2 the updates-only
     * radio and anything else the all radio; the same three-way mapping labels p427 in
     * recommendation logs.
     */
    public int sortType;
    public boolean selectAll;
    /**
     * Holds 0 or 1 once resortList has clamped it. 0 selects the first comparator and the
     * recent-sort label; any other value selects the second comparator and the update-sort label.
     */
    public int sortOrder;
    /**
     * Nullable link to the hosting page. Every use casts its fragment to SubscribeFragment, so it
     * must hold one. Each caller skips its work while the wrapper is null.
     */
    public DecorViewWrapper fragmentHolder;
    /**
     * Event codes and radio tags already reported. The cover, bell and sort-header paths all test
     * this list, and a key found here gets no log.
     */
    public final ArrayList<String> loggedIds;
    /**
     * Book ids whose recommendation cover exposure is recorded. The list is handed to
     * RecommendLogCallback and checked before the cover log is attached; recLoggedNames plays the
     * same part for the name view.
     */
    public final ArrayList<Object> recLoggedCovers;
    public final ArrayList<Object> recLoggedNames;
    /**
     * Set to the same value as sortType. Only the value 2 is ever tested: it keeps a positive
     * limited-free time from showing the limited-free tag, and it lets the daily-free override
     * apply.
     */
    public int subscribeMode;
    /**
     * Recommendations shown outside edit mode, below the comics or below the empty row. An empty
     * list removes both the title row and the item rows from the count.
     */
    public final ArrayList<SubscribeViewModel.ModelSubRecommendInfo> recommendList;
    public String recTitle;
    /**
     * Replaced rather than mutated by addData and resortList. Its order after resortList is the
     * order in which comic rows are bound.
     */
    public ArrayList<FavoriteComics> comicsList;
    /**
     * Comics picked while select-all mode is off. Membership uses FavoriteComics equality, so any
     * object that compares equal counts as selected.
     */
    public final ArrayList<FavoriteComics> selectedList;
    /**
     * Keyed by mangaId, and read by bindCheckBox only in select-all mode.
     */
    public final ArrayMap<String, Boolean> selectedMap;
    /**
     * Keyed by mangaId. Only a TRUE value dims the comic's name; a missing key or FALSE keeps the
     * normal color.
     */
    public final ArrayMap<String, Boolean> readMap;

    public SubscribePageState() {
        this.comicsList = new ArrayList<>();
        this.selectedList = new ArrayList<>();
        this.selectedMap = new ArrayMap<>(0);
        this.readMap = new ArrayMap<>(0);
        this.loggedIds = new ArrayList<>();
        this.recLoggedCovers = new ArrayList<>();
        this.recLoggedNames = new ArrayList<>();
        this.recommendList = new ArrayList<>();
        this.recTitle = "";
        // The saved sort preference may be out of range; resortList clamps it before it is used
        // for sorting.
        this.sortOrder = AppSettings.getFavoriteSortType();
    }

    /**
     * Fills the daily-free tag of a comic row. With free chapters left today it shows the count in
     * the orange style; otherwise it shows a gray countdown built from AdRewardManager's remaining
     * time. It sets text, color, background and icon but never visibility, which the caller
     * decides. Example: dailyFreeNum 2 gives the orange free-today text with 2, while 0 or a
     * negative count gives the gray countdown.
     */
    public static void bindDailyFreeTag(ContentHolder content, FavoriteComics comics) {
        Context context = content.itemView.getContext();
        CustomTextView tvDailyFree = content.binding.tvDailyFree;
        int dailyFreeNum = comics.getDailyFreeNum();
        if (dailyFreeNum > 0) {
            tvDailyFree.setText(context.getString(StringResourceIds.daily_free_free_today, Integer.valueOf(dailyFreeNum)));
            tvDailyFree.setTextColor(context.getColor(ColorIds.daily_free_orange));
            tvDailyFree.setBackgroundResource(DrawableResourceIds.bg_daily_free_tag_ff22_round3);
            tvDailyFree.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceIds.ic_free_of_charge_14pd, 0, 0, 0);
            return;
        }
        int string_daily_free_free_in_countdown = StringResourceIds.daily_free_free_in_countdown;
        tvDailyFree.setText(context.getString(string_daily_free_free_in_countdown, AdRewardManager.formatTime(AdRewardManager.remainingTime())));
        tvDailyFree.setTextColor(context.getColor(ColorIds.daily_free_gray));
        tvDailyFree.setBackgroundResource(DrawableResourceIds.bg_daily_free_tag_f5f5_round3);
        tvDailyFree.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceIds.ic_free_of_charge_grey, 0, 0, 0);
    }

    /** An event of [type] and [code] whose parameters are [params]. */
    static EventLog event(int type, String code, String params) {
        EventLog log = new EventLog(type, code);
        log.setP(params);
        return log;
    }

    /**
     * Shows [comics], the shelf under filter [filterType] (0 all, 1 wait-for-free, 2 updates
     * only), in the current sort order.
     */
    public final void addData(int filterType, List<? extends FavoriteComics> comics) {
        // Both fields take the same value: sortType drives the radio and log labels, subscribeMode
        // the limited-free rule.
        this.sortType = filterType;
        this.subscribeMode = filterType;
        // A fresh copy, so later changes to the caller's list do not reach the adapter until the
        // next addData.
        this.comicsList = new ArrayList<>(comics);
        resortList();
    }

    /**
     * Orders comicsList in two passes and redraws every row. Values of sortOrder above 1 first
     * fall back to 0. Kotlin's sortedWith is stable, so the final pass with the third comparator
     * decides the main order, and the comparator picked by sortOrder only settles ties between
     * rows that the final pass treats as equal.
     */
    public final void resortList() {
        if (sortOrder > 1) {
            sortOrder = 0;
        }
        DecorViewWrapper wrapper = fragmentHolder;
        if (wrapper != null) {
            SubscribeFragment fragment = (SubscribeFragment) wrapper.fragment;
            // Until the guide flag is set, the fragment's selected position is cleared. This lets
            // the next bind of an up-sign-1 row store its position again.
            if (!AppSettings.isFavoriteAdvanceUpGuide()) {
                fragment.setSelectedPosition(-1);
            }
        }
        if (sortOrder == 0) {
            comicsList = new ArrayList<>(CollectionsKt.sortedWith(comicsList, new ListFilter(14)));
        } else {
            comicsList = new ArrayList<>(CollectionsKt.sortedWith(comicsList, new ListFilter(15)));
        }
        comicsList = new ArrayList<>(CollectionsKt.sortedWith(comicsList, new ListFilter(16)));
        // Row count and row types both depend on the list, so the whole set is invalidated rather
        // than single items.
        notifyDataSetChanged();
    }

    /**
     * Draws the pin sign, checkbox and background of a comic row for the current editMode and
     * selectAll, and installs the listener that records user changes. The old listener is removed
     * first: setChecked on a recycled row would otherwise call the listener still bound to the
     * row's previous comic. The updateState payload calls this alone to redraw selection without a
     * full bind.
     */
    public final void bindCheckBox(ContentHolder contentHolder, FavoriteComics favoriteComics) {
        contentHolder.binding.cbSelect.setOnCheckedChangeListener(null);
        RewardItemBinding rewardItemBinding = contentHolder.binding;
        // The pin sign of a pinned comic.
        ImageView imageView = rewardItemBinding.ivTop;
        View view = rewardItemBinding.root;
        AppCompatCheckBox cbSelect = rewardItemBinding.cbSelect;
        imageView.setVisibility(favoriteComics.isTop() ? View.VISIBLE : View.GONE);
        if (editMode) {
            cbSelect.setVisibility(View.VISIBLE);
            if (selectAll) {
                // In select-all mode, pinned (isTop) comics are always checked. Others are checked
                // when selectedMap holds TRUE for their mangaId.
                // A pin change made in this session (selectedMap) wins over the stored pin.
                Boolean pinChange = selectedMap.get(favoriteComics.getMangaId());
                cbSelect.setChecked(pinChange != null ? pinChange : favoriteComics.isTop());
                // In select-all mode the pin sign follows the checkbox, overriding the isTop
                // visibility set above.
                rewardItemBinding.ivTop.setVisibility(cbSelect.isChecked() ? View.VISIBLE : View.GONE);
                cbSelect.setOnCheckedChangeListener(new ContentCheckListener(contentHolder, favoriteComics, this));
            } else {
                // Outside select-all mode a row is checked only when selectedList holds the comic.
                cbSelect.setChecked(selectedList.contains(favoriteComics));
                cbSelect.setOnCheckedChangeListener(new ContentCheckListener(this, favoriteComics, contentHolder));
            }
            // Checked rows get the flat gray color, and unchecked rows keep the pressable
            // drawable.
            view.setBackgroundResource(cbSelect.isChecked() ? ColorIds.gray_f6f6 : DrawableResourceIds.item_click_common);
            return;
        }
        // Outside edit mode the checkbox is hidden, and the pin sign keeps the value set from
        // isTop above.
        cbSelect.setVisibility(View.GONE);
        view.setBackgroundResource(DrawableResourceIds.item_click_common);
    }

    /**
     * Counts rows with the same layout getItemViewType uses. With 3 comics and 2 recommendations
     * outside edit mode, the header, 3 comics, a title and 2 items give 3 + 2 + 2 = 7. With no
     * comics the count is header plus empty row (2), or 2 + 1 + n when n recommendations add a
     * title row. Edit mode gives comicsList.size(), or 1 for the lone empty row.
     */
    @Override
    public final int getItemCount() {
        int i;
        if (comicsList.isEmpty()) {
            if (editMode) {
                return 1;
            }
            i = 2;
            if (!recommendList.isEmpty()) {
                // Empty shelf outside edit mode: sort header, empty row, recommendation title,
                // then one row per recommendation.
                i = recommendList.size() + 1 + 2;
            }
            return i;
        }

        int count = comicsList.size();
        if (!editMode) {
            i = 1;
            // The header alone adds 1; recommendations add their title row plus one row each on
            // top of the header.
            if (!recommendList.isEmpty()) {
                i = recommendList.size() + 2;
            }
            count += i;
        }
        return count;
    }

    // 0: comic, 1: empty, 2: sort header, 3: recommend title, 4: recommend item
    @Override
    public final int getItemViewType(int position) {
        // Edit mode has no header, so every row is a comic, or the single empty row when there are
        // none.
        if (editMode) {
            if (comicsList.isEmpty()) {
                return 1;
            }
            return 0;
        } else if (position == 0) {
            return 2;
        } else {
            // With no comics the layout is header at 0, empty row at 1, recommendation title at 2
            // and recommendations from 3 on.
            if (comicsList.isEmpty()) {
                if (position == 1) {
                    return 1;
                }
                if (position != 2) {
                    return 4;
                }
                return 3;
            } else if (position == comicsList.size() + 1 && !recommendList.isEmpty()) {
                return 3;
            }
            return (position < comicsList.size() + 2 || recommendList.isEmpty()) ? 0 : 4;
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Fills a row by its holder class rather than by view type. Title rows get recTitle, and
     * recommendation and comic rows map the adapter position back to a list index. The empty row
     * gets its action, and the header gets its filter radios and sort label. A recommendation or
     * comic position whose index falls outside its list binds nothing.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TitleHolder) {
            String title = recTitle;
            TitleHolder titleHolder = (TitleHolder) viewHolder;
            titleHolder.binding.textView.setText(title);
            return;
        }
        boolean isSubscribeHolder = viewHolder instanceof SubscribeViewHolder;
        // Recommendations start after the header, empty row and title (index = position - 3), or
        // after the header, the comics and the title (position - size - 2). With 3 comics,
        // position 5 gives 5 - 4 - 1 = 0.
        int recIndex = position - (comicsList.isEmpty() ? 2 : comicsList.size() + 1) - 1;
        if (isSubscribeHolder) {
            if (recIndex >= 0 && recIndex < recommendList.size()) {
                SubscribeViewHolder subscribeViewHolder = (SubscribeViewHolder) viewHolder;
                SubscribeViewModel.ModelSubRecommendInfo info = recommendList.get(recIndex);
                DecorViewWrapper fragmentHolder = this.fragmentHolder;
                String bookId = info.getBookId();
                ArrayList recLoggedCovers = this.recLoggedCovers;
                ArrayList recLoggedNames = this.recLoggedNames;
                // The row's six views in the order the binding was built with: cover, subscribe
                // (heart) button, author, categories, likes, name.
                ChapterRowBinding bindings = subscribeViewHolder.binding;
                EventSimpleDraweeView simpleDraweeView = (EventSimpleDraweeView) bindings.ivAddEmpty;
                ImageView imageView = (ImageView) bindings.clEmpty;
                EventTextView eventTextView = (EventTextView) bindings.tvStatus;
                CustomTextView tvCategory = (CustomTextView) bindings.tvCountEmpty;
                TextView tvAuthor = (TextView) bindings.rvList;
                ImageLoader.load(simpleDraweeView, info.getCover(), ViewUtils.dpToPx(subscribeViewHolder.itemView, 60.0f), 0.75f, false);
                eventTextView.setText(info.getName());
                tvAuthor.setText(info.getAuthorName());
                StringBuffer tagsNames = new StringBuffer();
                List tagNames = info.getTagNames();
                int size = tagNames != null ? tagNames.size() : 0;
                // At most the first two tags are joined with a slash separator: tags A, B and C
                // give "A / B", and a null entry becomes an empty string. With no tags the label
                // is emptied and made INVISIBLE, which keeps its space in the layout.
                int tagCount = size > 2 ? 2 : tagNames != null ? tagNames.size() : 0;
                if (tagCount == 0) {
                    tvCategory.setText("");
                    tvCategory.setVisibility(View.INVISIBLE);
                } else {
                    tvCategory.setVisibility(View.VISIBLE);
                    int index = 0;
                    while (index < tagCount) {
                        String text = tagNames != null ? (String) tagNames.get(index) : null;
                        if (text == null) {
                            text = "";
                        }
                        tagsNames.append(text);
                        if (index != tagCount - 1) {
                            tagsNames.append(" / ");
                        }
                        index++;
                    }
                    tvCategory.setText(tagsNames);
                }
                ((CustomTextView) bindings.tvOutOfAccess).setText(NumberFormatter.format(info.getLikeCount()));
                // A full bind always shows the heart unselected; only the subscribeResult payload
                // turns it on.
                imageView.setSelected(false);
                int sortType = subscribeViewHolder.adapter.sortType;
                // Labels the current filter for the p427 parameter: 0 is All, 1 is Wait For Free
                // and anything else is Ups, the same labels the sort header logs.
                String params = sortType != 0 ? sortType != 1 ? "Ups" : "Wait For Free" : "All";
                String objectParams = EventParamHelper.comicParams(info.getBookId(), info.getName(), false) + "|||p427=" + params;
                simpleDraweeView.setEventLoged(new RecommendLogCallback(recLoggedCovers, info, 0));
                // The cover log is attached only for a non-blank bookId not yet in
                // recLoggedCovers; the name log below follows the same rule with recLoggedNames.
                // Each callback receives its list together with the book info.
                simpleDraweeView.setLog(!recLoggedCovers.contains(bookId) && !StringsKt.isBlank(bookId) ? event(3, "2.3.34", objectParams) : null);
                eventTextView.setEventLoged(new RecommendLogCallback(recLoggedNames, info, 1));
                eventTextView.setLog(!recLoggedNames.contains(bookId) && !StringsKt.isBlank(bookId) ? event(3, "2.3.35", objectParams) : null);
                UiUtils.setClickCallback(imageView, new LikeBookAction(fragmentHolder, info, position, objectParams));
                // A recommended book opens its detail page.
                UiUtils.setClickCallback(subscribeViewHolder.itemView, view -> {
                    // fragmentHolder here is the local read at bind time, so the click uses the
                    // wrapper that was present when the row was bound.
                    if (fragmentHolder != null) {
                        ((SubscribeFragment) fragmentHolder.fragment).onRecommendClick(info, objectParams);
                    }
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
        } else {
            ArrayList loggedIds = this.loggedIds;
            if (viewHolder instanceof ContentHolder) {
                ContentHolder content = (ContentHolder) viewHolder;
                int editFlag = this.editMode ? 1 : 0;
                Integer one = 1;
                // Outside edit mode the header occupies position 0, so editFlag ^ 1 is 1 and index
                // is position - 1. In edit mode it is 0 and the index equals the position.
                int index = position - (editFlag ^ 1);
                if (index >= 0 && index < comicsList.size()) {
                    FavoriteComics favoriteComics = comicsList.get(index);
                    // Remaining limited-free time is the later of the two expiry times minus now,
                    // then corrected by the server time difference. A positive toDay counts as an
                    // active limited-free period; zero or less lets the wait-free badge show.
                    long mx = Math.max(favoriteComics.getExpTime(), favoriteComics.getFreeCardExpTime()) - System.currentTimeMillis();
                    long toDay = mx - ServerPrefs.getServerDiffTime();
                    RewardItemBinding bindings = content.binding;
                    EventTextView ivBell = bindings.ivBell;
                    View iconUp = bindings.iconUp;
                    TextView tvName = bindings.tvName;
                    EventSimpleDraweeView ivCover = bindings.ivCover;
                    ivBell.setSelected(favoriteComics.isSub());
                    int width = ViewUtils.dpToPx(content.itemView, 60.0f);
                    View rootView = bindings.rootView;
                    Group groupWaitFree = bindings.groupWaitFree;
                    // The premium early-update sign.
                    ImageView ivUp = bindings.iconPremiumUp;
                    View tvLimitFree = bindings.tvLimitFree;
                    View tvDailyFree = bindings.tvDailyFree;
                    CustomTextView tvWaitFree = bindings.tvWaitFree;
                    ProgressBar pbWaitFree = bindings.pbWaitFree;
                    CustomTextView tvUpdated = bindings.tvUpdated;
                    // The stored cover is a path, joined here to a fixed image host before loading
                    // at 60 dp width.
                    ImageLoader.load(ivCover, StringConcat.concat("http://img.cdn.example/", favoriteComics.getCover()), width, 0.75f, false);
                    // The wait-free badge needs both the wait-free flag and no limited-free time
                    // left.
                    bindings.ivWaitFree.setVisibility(favoriteComics.isWaitFree() && toDay <= 0L ? View.VISIBLE : View.GONE);
                    tvName.setText(favoriteComics.getName());
                    tvName.setTextColor(content.itemView.getContext().getColor(Boolean.TRUE.equals(this.readMap.get(favoriteComics.getMangaId())) ? ColorIds.text_color_aeae : ColorIds.text_color_2121));
                    bindings.tvLastChapterName.setText(favoriteComics.getLastCpNameInfo());
                    // A read speed above 0 shows the read-chapter text; 0 or less shows the unread
                    // string.
                    bindings.tvReadSpeed.setText(favoriteComics.getReadSpeed() > 0 ? favoriteComics.getReadCpNameInfo() : content.itemView.getContext().getString(StringResourceIds.read_speed_unread));
                    // Up sign 1 shows the premium sign, 2 shows the plain up sign, and any other
                    // value shows neither.
                    int upSign = favoriteComics.getUpSign();
                    if (upSign != 1) {
                        if (upSign != 2) {
                            iconUp.setVisibility(View.GONE);
                            ivUp.setVisibility(View.GONE);
                        } else {
                            iconUp.setVisibility(View.VISIBLE);
                            ivUp.setVisibility(View.GONE);
                        }
                    } else {
                        DecorViewWrapper fragmentHolder = this.fragmentHolder;
                        if (fragmentHolder != null) {
                            SubscribeFragment fragment = (SubscribeFragment) fragmentHolder.fragment;
                            // While the guide flag is unset, the first up-sign-1 row bound with no
                            // stored position claims it. resortList clears it back to -1 on every
                            // re-sort.
                            if (!AppSettings.isFavoriteAdvanceUpGuide() && (position < 0 || fragment.getSelectedPosition() < 0)) {
                                fragment.setSelectedPosition(position);
                            }
                        }
                        iconUp.setVisibility(View.GONE);
                        ivUp.setVisibility(View.VISIBLE);
                    }
                    // This is the same call the updateState payload makes, so both paths draw
                    // selection identically.
                    bindCheckBox(content, favoriteComics);
                    // The daily-free display applies only to activated comics in the test group.
                    // (The daily-free test group: the user's A/B group ends in 3, as
                    // DailyFreeGuideHelper.isTestGroup reads it.)
                    int dailyFree = (BaseApp.getInstance().getPrimaryVariation() % 10 == 3 && favoriteComics.isActivated()) ? 1 : 0;
                    int sign = toDay < 0L ? -1 : toDay == 0L ? 0 : 1;
                    String stateName;
                    // The status area has one winner, checked in order: the limited-free tag when
                    // time remains outside filter 2, then the wait-free block, then the update or
                    // daily-free text. stateName records the choice for the p429 log parameter.
                    if (sign > 0 && subscribeMode != 2) {
                        groupWaitFree.setVisibility(View.GONE);
                        tvUpdated.setVisibility(View.GONE);
                        tvDailyFree.setVisibility(View.GONE);
                        tvLimitFree.setVisibility(View.VISIBLE);
                        stateName = "无";
                    } else if (favoriteComics.getWaitFreeState()) {
                        groupWaitFree.setVisibility(View.VISIBLE);
                        tvUpdated.setVisibility(View.GONE);
                        tvDailyFree.setVisibility(View.GONE);
                        tvLimitFree.setVisibility(View.GONE);
                        int waitFreeType = favoriteComics.getWaitFreeType();
                        // waitFreeType 1 means not started and 2 means counting down; any other
                        // value shows the block as ready to unlock.
                        if (waitFreeType != 1) {
                            stateName = "等待完成";
                            if (waitFreeType != 2) {
                                // A full bar and the ready text.
                                pbWaitFree.setMax(100);
                                pbWaitFree.setProgress(100);
                                tvWaitFree.setText(StringResourceIds.ready_to_unlock);
                            } else {
                                // The bar runs from 0 to the interval and shows the elapsed part,
                                // with a floor of one tenth. For a max of 100 and 5 elapsed, 5 *
                                // 10 = 50 < 100, so progress is set to 10.
                                pbWaitFree.setMax((int) favoriteComics.getWaitFreeIntervalTime());
                                int passed = (int) (favoriteComics.getWaitFreeIntervalTime() - favoriteComics.getWaitFreeLeftTime());
                                pbWaitFree.setProgress((long) passed * 10 < pbWaitFree.getMax() ? pbWaitFree.getMax() / 10 : passed);
                                long leftTime = favoriteComics.getWaitFreeLeftTime();
                                // When the time has already run out the ready text shows, and
                                // stateName keeps the value set above.
                                if (leftTime <= 0L) {
                                    tvWaitFree.setText(StringResourceIds.ready_to_unlock);
                                } else {
                                    TimeDuration duration = DialogBuilder.toDuration(leftTime);
                                    int days = duration.days;
                                    int hours = duration.hours;
                                    // Shows days and hours when at least a day is left, hours
                                    // alone under a day, and 1 hour when less than an hour
                                    // remains.
                                    tvWaitFree.setText(days > 0
                                            ? rootView.getContext().getString(StringResourceIds.wait4free_day, Integer.valueOf(days), Integer.valueOf(hours))
                                            : hours > 0
                                            ? rootView.getContext().getString(StringResourceIds.wait4free_time, Integer.valueOf(hours))
                                            : rootView.getContext().getString(StringResourceIds.wait4free_time, one));
                                    stateName = "倒计时中";
                                }
                            }
                        } else {
                            // Not started: an empty bar and the wait length. 172800000 ms is 2
                            // whole days and uses the day form; 86400000 ms gives day 1, which is
                            // not above 1, so it shows 24 in the hour form.
                            pbWaitFree.setMax(100);
                            pbWaitFree.setProgress(0);
                            long intervalTime = favoriteComics.getWaitFreeIntervalTime();
                            long day = intervalTime / 86400000L;
                            String intervalText;
                            if (day > 1L) {
                                intervalText = tvWaitFree.getContext().getString(StringResourceIds.num_day_short, Long.valueOf(day));
                            } else {
                                long hour = intervalTime / 3600000L;
                                intervalText = tvWaitFree.getContext().getString(StringResourceIds.num_hour_short, Long.valueOf(hour));
                            }
                            tvWaitFree.setText(rootView.getContext().getString(StringResourceIds.favorite_wait_free_start_waiting, intervalText));
                            stateName = "未开启";
                        }
                    } else {
                        groupWaitFree.setVisibility(View.GONE);
                        tvLimitFree.setVisibility(View.GONE);
                        // Daily-free replaces the update text only for activated comics in the
                        // test group.
                        tvUpdated.setVisibility(dailyFree != 0 ? View.GONE : View.VISIBLE);
                        tvDailyFree.setVisibility(dailyFree != 0 ? View.VISIBLE : View.GONE);
                        if (dailyFree != 0) {
                            bindDailyFreeTag(content, favoriteComics);
                        } else if (favoriteComics.getStateType() == 1) {
                            // A next-update time that is in the future and later than the last
                            // plus-chapter update shows a countdown. Otherwise the row shows how
                            // long ago the last chapter came out.
                            if (favoriteComics.getNextChapterUpdateTime() > System.currentTimeMillis() && favoriteComics.getNextChapterUpdateTime() > favoriteComics.getLastPlusChapterUpdateTime()) {
                                long remaining = favoriteComics.getNextChapterUpdateTime() - System.currentTimeMillis();
                                TimeDuration duration = DialogBuilder.toDuration(remaining);
                                StringBuilder builder = new StringBuilder(AppContext.getContext().getString(StringResourceIds.new_in)).append(" ");
                                int days = duration.days;
                                String quantityString;
                                if (days > 0) {
                                    // Rounds up to whole days: with days at 1 and 36 hours
                                    // remaining, 129600000 > 86400000 adds one and gives 2.
                                    int count = days + (remaining > days * 86400000L ? 1 : 0);
                                    quantityString = AppContext.getContext().getResources()
                                            .getQuantityString(PluralRes.new_in_day, count, Integer.valueOf(count));
                                } else {
                                    int hours = duration.hours;
                                    if (hours > 0) {
                                        // Same rounding for hours. With 0 whole hours the text
                                        // uses a count of 1.
                                        int count = hours + (remaining > hours * 3600000L ? 1 : 0);
                                        quantityString = AppContext.getContext().getResources()
                                                .getQuantityString(PluralRes.new_in_hour, count, Integer.valueOf(count));
                                    } else {
                                        quantityString = AppContext.getContext().getResources()
                                                .getQuantityString(PluralRes.new_in_hour, 1, one);
                                    }
                                }
                                tvUpdated.setText(builder.append(quantityString));
                            } else {
                                long elapsed = System.currentTimeMillis() - favoriteComics.getLastChapterUpdateTime();
                                TimeDuration duration = DialogBuilder.toDuration(elapsed);
                                int months = duration.getMonths();
                                String updateText;
                                // Updates older than a year show the formatted date. Otherwise the
                                // text gives months, then today for under 24 hours, then days
                                // rounded up like the countdown above.
                                if (duration.getYears() > 0) {
                                    Context context = AppContext.getContext();
                                    int updated_ago = StringResourceIds.updated_ago;
                                    long updateTime = favoriteComics.getLastChapterUpdateTime();
                                    String format = new SimpleDateFormat(AppContext.getContext().getString(StringResources.subscribe_date_format),
                                            Locale.getDefault()).format(new Date(updateTime));
                                    updateText = context.getString(updated_ago, format);
                                } else if (months > 0) {
                                    updateText = AppContext.getContext().getResources()
                                            .getQuantityString(PluralRes.month_ago, months, Integer.valueOf(months));
                                } else if (elapsed < 86400000L) {
                                    updateText = AppContext.getContext().getString(StringResourceIds.updated_today);
                                } else {
                                    int days = duration.days;
                                    if (days > 0) {
                                        int count = days + (elapsed > days * 86400000L ? 1 : 0);
                                        updateText = AppContext.getContext().getResources()
                                                .getQuantityString(PluralRes.day_ago, count, Integer.valueOf(count));
                                    } else {
                                        updateText = AppContext.getContext().getResources().getQuantityString(PluralRes.day_ago, 1, one);
                                    }
                                }
                                tvUpdated.setText(updateText);
                            }
                        } else {
                            // Any stateType other than 1 shows the completed text.
                            tvUpdated.setText(StringResourceIds.completed);
                        }
                        stateName = "无";
                    }
                    // Daily-free wins over the wait-free block. For an activated test-group comic
                    // with no limited-free display, the wait-free views are hidden again and the
                    // daily-free tag is drawn, while stateName keeps its wait-free value.
                    if (dailyFree != 0 && (sign <= 0 || subscribeMode == 2) && favoriteComics.getWaitFreeState()) {
                        groupWaitFree.setVisibility(View.GONE);
                        tvLimitFree.setVisibility(View.GONE);
                        tvUpdated.setVisibility(View.GONE);
                        tvDailyFree.setVisibility(View.VISIBLE);
                        bindDailyFreeTag(content, favoriteComics);
                    }
                    // Event codes index from 1 in both modes: edit mode has no header, so position
                    // + 1 matches the non-edit position of the same comic.
                    String coverCode = EventCodeKt.withIndex(this.editMode ? position + 1 : position, "2.3.6.");
                    String params3 = EventParamHelper.comicParams(favoriteComics.getMangaId(), favoriteComics.getName(), favoriteComics.getLastPlusChapterCount() < favoriteComics.getLastChapterCount());
                    // p650 is true whenever limited-free time remains, even under filter 2, where
                    // the tag itself is not shown.
                    boolean limitFree = sign > 0;
                    // freeType is 11 when a free-card expiry is set, else 12 when an exp time is
                    // set, else 0; it is passed with the p618 key.
                    int freeType = favoriteComics.getFreeCardExpTime() > 0L ? 11 : favoriteComics.getExpTime() > 0L ? 12 : 0;
                    StringBuilder sb = new StringBuilder();
                    sb.append(params3);
                    sb.append("|||p50=Subscription|||p429=");
                    sb.append(stateName);
                    sb.append("|||p650=");
                    sb.append(limitFree);
                    String params4 = StringConcat.appendAndBuild(freeType, "|||p618=", sb);
                    ivCover.setEventLoged(new LogCallback(this, coverCode, 0));
                    // The cover exposure log is attached only while loggedIds lacks the code and
                    // the code is not blank. LogCallback receives the adapter and the code.
                    ivCover.setLog(!loggedIds.contains(coverCode) && !StringsKt.isBlank(coverCode) ? event(3, coverCode, params4) : null);
                    String bellCode = EventCodeKt.withIndex(this.editMode ? position + 1 : position, "2.3.26.");
                    ivBell.setEventLoged(new LogCallback(this, bellCode, 1));
                    // The bell event always uses the fixed code 2.3.26, but the indexed bellCode
                    // is the key checked in loggedIds, so rows are told apart. p579 carries the
                    // current subscribe state.
                    ivBell.setLog(loggedIds.contains(bellCode) ? null : event(2, "2.3.26", "p579=".concat(favoriteComics.isSub() ? "turned on" : "muted")));
                    UiUtils.setClickCallback(content.itemView, new FeaturedCpmClickListener(this, content, favoriteComics, coverCode, params4, 6));
                    UiUtils.setClickCallback(ivBell, new CancelClickListener(favoriteComics, this, position));
                    return;
                }
            } else {
                if (viewHolder instanceof EmptyHolder) {
                    EmptyHolder emptyHolder = (EmptyHolder) viewHolder;
                    // The empty shelf's action sends the user to find comics.
                    UiUtils.setClickCallback(emptyHolder.binding.tvSearch, view -> {
                        if (fragmentHolder != null) {
                            ((SubscribeFragment) fragmentHolder.fragment).onEmptyActionClick();
                        }
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
                if (viewHolder instanceof SortHolder) {
                    SortHolder sortHolder = (SortHolder) viewHolder;
                    int sortValue = sortType;
                    // Maps the filter to a radio id: 1 is wait-for-free, 2 is updates-only,
                    // anything else is all.
                    int id = sortValue != 1 ? sortValue != 2 ? ViewIds2.rb_all : ViewIds2.rb_update_only : ViewIds2.rb_wait_free;
                    ItemSubscribeSortBinding bindings2 = sortHolder.binding;
                    View rbAll = bindings2.rbAll;
                    TextView tvSort = bindings2.tvSort;
                    RadioGroup radios = bindings2.rgSort;
                    View rbUpdateOnly = bindings2.rbUpdateOnly;
                    View rbWaitFree = bindings2.rbWaitFree;
                    // Each radio's tag serves as its event code, so the layout must give every
                    // radio a tag. The code goes into loggedIds before sending, so later binds of
                    // the header send nothing.
                    if (!loggedIds.contains(rbAll.getTag().toString())) {
                        loggedIds.add(rbAll.getTag().toString());
                        SideWalkLog.INSTANCE.logEvent(event(2, rbAll.getTag().toString(), "p427=All"));
                    }
                    if (!loggedIds.contains(rbWaitFree.getTag().toString())) {
                        loggedIds.add(rbWaitFree.getTag().toString());
                        SideWalkLog.INSTANCE.logEvent(event(2, rbWaitFree.getTag().toString(), "p427=Wait For Free"));
                    }
                    if (!loggedIds.contains(rbUpdateOnly.getTag().toString())) {
                        loggedIds.add(rbUpdateOnly.getTag().toString());
                        SideWalkLog.INSTANCE.logEvent(event(2, rbUpdateOnly.getTag().toString(), "p427=Ups"));
                    }
                    // The listener is removed while check runs: RadioGroup.check notifies its
                    // listener, which would otherwise react to the radio being restored.
                    radios.setOnCheckedChangeListener(null);
                    radios.check(id);
                    radios.setOnCheckedChangeListener(new CheckedSwitchListener(bindings2, this, 1));
                    tvSort.setText(sortOrder == 0 ? StringResourceIds.favorite_sort_recent : StringResourceIds.favorite_sort_update);
                    UiUtils.setClickCallback(tvSort, new CancelClickListener(16, bindings2, this));
                }
            }
        }
    }

    /**
     * Builds the holder for a view type: 0 is a comic row, 2 the sort header, 3 the recommendation
     * title and 4 a recommendation row. Any other value gets the empty row. Comic, title and
     * recommendation layouts are bound by looking up each required child in turn. The first
     * missing child ends the lookup with a NullPointerException naming that child's resource.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate;
        if (viewType == 0) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subscribe_content, viewGroup, false);
            int id = ViewIds2.cb_select;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(inflate, id);
            if (appCompatCheckBox != null) {
                id = ViewIds2.group_wait_free;
                Group group = (Group) ViewBindings.findChildViewById(inflate, id);
                if (group != null) {
                    id = ViewIds2.icon_premium_up;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (imageView != null) {
                        id = ViewIds2.icon_up;
                        CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                        if (customTextView != null) {
                            id = ViewIds2.iv_bell;
                            EventTextView eventTextView = (EventTextView) ViewBindings.findChildViewById(inflate, id);
                            if (eventTextView != null) {
                                id = ViewIds2.iv_cover;
                                EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewBindings.findChildViewById(inflate, id);
                                if (eventSimpleDraweeView != null) {
                                    id = ViewIds2.iv_top;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                    if (imageView2 != null) {
                                        id = ViewIds2.iv_wait_free;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                                        if (imageView3 != null) {
                                            id = ViewIds2.pb_wait_free;
                                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, id);
                                            if (progressBar != null) {
                                                id = ViewIds2.tv_daily_free;
                                                CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                if (customTextView2 != null) {
                                                    id = ViewIds2.tv_last_chapter_name;
                                                    CustomTextView customTextView3 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                    if (customTextView3 != null) {
                                                        id = ViewIds2.tv_limit_free;
                                                        CustomTextView customTextView4 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                        if (customTextView4 != null) {
                                                            id = ViewIds2.tv_name;
                                                            CustomTextView customTextView5 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                            if (customTextView5 != null) {
                                                                id = ViewIds2.tv_read_speed;
                                                                CustomTextView customTextView6 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                                if (customTextView6 != null) {
                                                                    // tv_split must be present for the row to build,
                                                                    // even though the binding does not keep it.
                                                                    id = ViewIds2.tv_split;
                                                                    if (((CustomTextView) ViewBindings.findChildViewById(inflate, id)) != null) {
                                                                        id = ViewIds2.tv_updated;
                                                                        CustomTextView customTextView7 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                                        if (customTextView7 != null) {
                                                                            id = ViewIds2.tv_wait_free;
                                                                            CustomTextView customTextView8 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                                                            if (customTextView8 != null) {
                                                                                // The inflated root is passed twice, filling both
                                                                                // the root and rootView slots that bindCheckBox and
                                                                                // onBindViewHolder read.
                                                                                RewardItemBinding contentBinding = new RewardItemBinding(
                                                                                        (ConstraintLayout) inflate,
                                                                                        appCompatCheckBox,
                                                                                        group,
                                                                                        imageView,
                                                                                        customTextView,
                                                                                        eventTextView,
                                                                                        eventSimpleDraweeView,
                                                                                        imageView2,
                                                                                        imageView3,
                                                                                        progressBar,
                                                                                        customTextView2,
                                                                                        customTextView3,
                                                                                        customTextView4,
                                                                                        customTextView5,
                                                                                        customTextView6,
                                                                                        customTextView7,
                                                                                        customTextView8,
                                                                                        (ConstraintLayout) inflate);
                                                                                return new ContentHolder(contentBinding);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        } else if (viewType != 2) {
            if (viewType == 3) {
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subscribe_rec_title, viewGroup, false);
                int id = ViewIds2.tv_title;
                CustomTextView customTextView9 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                if (customTextView9 != null) {
                    id = ViewIds2.v_line;
                    // v_line is required in the title layout but not kept in the binding.
                    if (ViewBindings.findChildViewById(inflate, id) != null) {
                        CategoryTabBinding titleBinding = new CategoryTabBinding((ConstraintLayout) inflate, customTextView9, 4);
                        return new TitleHolder(titleBinding);
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            } else if (viewType != 4) {
                ItemSubscribeEmptyBinding emptyBinding = ItemSubscribeEmptyBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                return new EmptyHolder(emptyBinding);
            } else {
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subscribe_rec_info, viewGroup, false);
                int id = ViewIds2.iv_cover;
                EventSimpleDraweeView eventSimpleDraweeView2 = (EventSimpleDraweeView) ViewBindings.findChildViewById(inflate, id);
                if (eventSimpleDraweeView2 != null) {
                    id = ViewIds2.iv_favorite;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, id);
                    if (imageView4 != null) {
                        id = ViewIds2.tv_author;
                        CustomTextView customTextView10 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                        if (customTextView10 != null) {
                            id = ViewIds2.tv_category;
                            CustomTextView customTextView11 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                            if (customTextView11 != null) {
                                id = ViewIds2.tv_like;
                                CustomTextView customTextView12 = (CustomTextView) ViewBindings.findChildViewById(inflate, id);
                                if (customTextView12 != null) {
                                    id = ViewIds2.tv_name;
                                    EventTextView eventTextView2 = (EventTextView) ViewBindings.findChildViewById(inflate, id);
                                    if (eventTextView2 != null) {
                                        // v_line is required here too but not kept in the binding.
                                        id = ViewIds2.v_line;
                                        if (ViewBindings.findChildViewById(inflate, id) != null) {
                                            ChapterRowBinding recInfoBinding = new ChapterRowBinding(
                                                    (ConstraintLayout) inflate,
                                                    (View) eventSimpleDraweeView2,
                                                    (View) imageView4,
                                                    customTextView10,
                                                    customTextView11,
                                                    (View) customTextView12,
                                                    (View) eventTextView2,
                                                    22);
                                            return new SubscribeViewHolder(this, recInfoBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
            }
        } else {
            return new SortHolder(ItemSubscribeSortBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Partial rebind that looks at the first payload only. updateState redraws just the checkbox
     * of a comic row; subscribeResult marks a recommendation's heart and plays the praise
     * animation. Any other payload, a holder of the wrong class, or an empty payload list falls
     * back to super, which performs the full bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List payloads) {
        if (!payloads.isEmpty()) {
            String value = payloads.get(0).toString();
            if ("updateState".equals(value)) {
                if (viewHolder instanceof ContentHolder) {
                    // Uses the same header offset as the full bind. The position must be a comic
                    // row, since get throws when the index is out of range.
                    int index = i - (!editMode ? 1 : 0);
                    FavoriteComics favoriteComics = comicsList.get(index);
                    bindCheckBox((ContentHolder) viewHolder, favoriteComics);
                    return;
                }
            } else if ("subscribeResult".equals(value) && viewHolder instanceof SubscribeViewHolder) {
                ChapterRowBinding bindings = ((SubscribeViewHolder) viewHolder).binding;
                // The subscribe (heart) button, the row's second view.
                ImageView imageView = (ImageView) bindings.clEmpty;
                imageView.setSelected(true);
                // Clearing first restarts the animation if a second result arrives while one is
                // still running.
                imageView.clearAnimation();
                imageView.startAnimation(AnimationUtils.loadAnimation(AppContext.getContext(), AnimRes.praise_anim));
                return;
            }
        }
        super.onBindViewHolder(viewHolder, i, payloads);
    }
}
