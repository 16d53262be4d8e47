/*
 * Feeds a RecyclerView for a category page. It shows a grid of category items, or, when there are
 * no categories, a header row followed by popular titles. Either layout can be preceded by a
 * recommendation row that holds a countdown and a short inner list. getDataCount and
 * getDataViewType work out the row layout from categories, recommendList, popularList and
 * hasRecommend. bindDataHolder turns each adapter position back into a list index and builds the
 * exposure-log code and parameters, recording codes in the shared loggedKeys list.
 * setRecommendList refreshes the whole list, while a "free_time" payload rebinds only the
 * countdown digits.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.category.CategoryItemClickListener;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.model.category.ModelCategory;
import com.elnonix.manga.model.category.ModelPopular;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class CategoryAdapter
        extends LoadMoreAdapter {
    /**
     * ModelCategory items, bound by ContentHolder rows.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * The recommendation row appears only when this list is non-empty and hasRecommend is true. At
     * most its first five entries go into the countdown row's inner list.
     */
    public final ArrayList recommendList = new ArrayList();
    /**
     * ModelPopular items; they are shown only while categories is empty.
     */
    public final ArrayList popularList = new ArrayList();
    /**
     * Set only by setRecommendList, which makes it true exactly when the incoming list is
     * non-empty.
     */
    public boolean hasRecommend;
    public CategoryItemClickListener categoryListener;
    public int channelType;
    public int spanCount = 1;
    public String pageName = "";
    /**
     * Exposure codes already logged. Popular rows add their code here on first bind, and category
     * rows skip logging when their code is present.
     */
    public final ArrayList loggedKeys = new ArrayList();
    public String sexCode = "0";
    public String genderCode = "0";
    public String pageId = "0";
    public final int itemMarginPx = AndroidViewUtils.dpToPx(AppContext.get(), 35.0f);
    public boolean showBanner;
    /**
     * Passed through unchanged to ObjectUtils.bindDataEmpty.
     */
    public int selectedIndex = -100;
    public String freeTimeTip = "";
    public boolean showFreeTime;
    public boolean isFreeTimeMode;
    /**
     * Remaining countdown time in milliseconds, shown as hours, minutes and seconds. Any value of
     * zero or below is shown as 00:00:00.
     */
    public long freeTimeMillis;
    /**
     * Inner adapter of the countdown row. It is created lazily on bind and rebuilt whenever the
     * row's RecyclerView has no adapter.
     */
    public DailyInfoAdapter countdownAdapter;
    /**
     * Raised by every setRecommendList call and cleared after the countdown row posts its
     * TaskRunnable6, so that task runs once per update.
     */
    public boolean needsScrollReset;

    /**
     * With categories present, the count is the number of categories plus one recommendation row;
     * for example, 9 categories with recommendations gives 10. With no categories, it is the
     * number of populars plus the header row, plus one more for the recommendation row; for
     * example, 5 populars with recommendations gives 7.
     */
    @Override
    public final int getDataCount() {
        ArrayList categories = this.categories;
        boolean empty = categories.isEmpty();
        int one = 1;
        ArrayList recommends = this.recommendList;
        if (empty) {
            return popularList.size() + (hasRecommend && !recommends.isEmpty() ? 2 : one);
        }
        return categories.size() + (!hasRecommend || recommends.isEmpty() ? 0 : one);
    }

    /**
     * Type 4 is the recommendation row, and it only ever takes position 0. With no categories, the
     * next position (0, or 1 after a recommendation row) is header type 2 and the rest are popular
     * type 1; otherwise every row is category type 0. Example: 5 populars with recommendations
     * gives positions 0→4, 1→2 and 2..6→1.
     */
    @Override
    public final int getDataViewType(int position) {
        boolean hasRecommend = this.hasRecommend;
        ArrayList recommends = this.recommendList;
        if (hasRecommend && !recommends.isEmpty() && position == 0) {
            return 4;
        }
        if (categories.isEmpty()) {
            if (position != 0 && (!this.hasRecommend || recommends.isEmpty() || position != 1)) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        boolean isContent = holder instanceof ContentHolder;
        int two = 2;
        ArrayList loggedKeys = this.loggedKeys;
        ArrayList categories = this.categories;
        ArrayList recommends = this.recommendList;
        if (isContent) {
            ContentHolder contentHolder = (ContentHolder) holder;
            // This drops the recommendation row at position 0, so position becomes an index into
            // categories.
            if (hasRecommend && !recommends.isEmpty()) position--;
            ModelCategory category = (ModelCategory) categories.get(position);
            // The exposure code is "2.2.12." followed by the one-based category index.
            String code = EventCodeKt.withIndex(position + 1, "2.2.12.");
            String mangaId = category.mangaId;
            String name = category.name;
            String pageIdValue = this.pageId;
            boolean isWaitFree = category.isWaitFree;
            String baseParams = ComicUtils.buildAnalyticsParams(
                    mangaId, name, null, pageIdValue, 0L, null, null, isWaitFree, 116);
            String pageIdCopy = this.pageId;
            String pageNameValue = this.pageName;
            String genderCodeValue = this.genderCode;
            String sexCodeValue = this.sexCode;
            // channelType 1 picks the first of two fixed labels, and any other value picks the
            // second.
            String genderLabel = channelType == 1 ? "男频" : "女频";
            // The tracking string is the base analytics params followed by "|||key=value" pairs
            // for page id, page name, gender and sex codes, label and a constant p811.
            StringBuilder builder = new StringBuilder();
            builder.append(baseParams);
            builder.append("|||p44=");
            builder.append(pageIdCopy);
            builder.append("|||p46=");
            builder.append(pageNameValue);
            ReaderUtils.appendAllStrings(builder, "|||p589=", genderCodeValue, "|||p591=", sexCodeValue);
            String trackParams = CoroutineAndStringHelpers.appendThree(builder, "|||p593=", genderLabel, "|||p811=0");
            AwardBinding binding = contentHolder.binding;
            EventSimpleDraweeView cover = (EventSimpleDraweeView) binding.cover;
            cover.setEventLoged(new OpcodeInvoker(1, this, code));
            EventLog log;
            // A code that is already logged, or that StringUtils2 excludes, gets a null log, so
            // that cover records no new exposure.
            if (!loggedKeys.contains(code) && !StringUtils2.isExcluded(code)) {
                log = new EventLog(3, code, null, null, null, 0L, 0L, trackParams, 124, null);
            } else {
                log = null;
            }
            cover.setLog(log);
            ViewGroup.LayoutParams layoutParams = contentHolder.itemView.getLayoutParams();
            layoutParams.getClass();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layoutParams;
            // Margins depend on the column in a three-wide grid. Column 0 gets 16dp left and 0
            // right, column 1 gets 8dp on both sides, and column 2 gets 0 left and 16dp right. For
            // example, index 4 is column 1.
            int column = position % 3;
            if (column != 0) {
                if (column != 1) {
                    if (column == 2) {
                        params.leftMargin = ViewUtils.dpToPx(contentHolder.itemView, 0.0f);
                        params.rightMargin = ViewUtils.dpToPx(contentHolder.itemView, 16.0f);
                    }
                } else {
                    params.leftMargin = ViewUtils.dpToPx(contentHolder.itemView, 8.0f);
                    params.rightMargin = ViewUtils.dpToPx(contentHolder.itemView, 8.0f);
                }
            } else {
                params.leftMargin = ViewUtils.dpToPx(contentHolder.itemView, 16.0f);
                params.rightMargin = ViewUtils.dpToPx(contentHolder.itemView, 0.0f);
            }
            contentHolder.itemView.setLayoutParams(params);
            CustomTextView nameView = (CustomTextView) binding.name;
            CustomTextView likeView = binding.likeCount;
            nameView.setText(category.name);
            ((ImageView) binding.waitFree).setVisibility(isWaitFree ? 0 : 8);
            Context context = contentHolder.itemView.getContext();
            context.getClass();
            int screenWidth = AndroidViewUtils.getScreenWidth(context);
            Context context1 = contentHolder.itemView.getContext();
            context1.getClass();
            // Three covers share the screen width minus 48dp of margins. For example, a 1080px
            // screen at 3x density gives (1080 − 144) / 3 = 312px, loaded at a 0.75 ratio.
            int coverWidth = (screenWidth - AndroidViewUtils.dpToPx(context1, 48.0f)) / 3;
            ImageLoader.load((EventSimpleDraweeView) binding.cover, category.img, coverWidth, 0.75f, false);
            int span = spanCount;
            View likeBg = binding.likeBg;
            // The like count and its background show only when spanCount is 3.
            if (span == 3) {
                likeBg.setVisibility(0);
                likeView.setVisibility(0);
                likeView.setText(AppUtils2.formatLargeNumber(category.likeCount));
            } else {
                likeBg.setVisibility(8);
                likeView.setVisibility(8);
            }
            UiUtils.setClickCallback(contentHolder.itemView,
                    new ClickAction2(1, this, category, code, trackParams));
            return;
        }
        boolean isPopular = holder instanceof PopularHolder;
        ArrayList populars = this.popularList;
        if (isPopular) {
            PopularHolder popularHolder = (PopularHolder) holder;
            int index = position - (!hasRecommend || recommends.isEmpty() ? 1 : two);
            ModelPopular popular = (ModelPopular) populars.get(index);
            String code = EventCodeKt.withIndex(index + 1, "2.2.10.");
            String mangaId = popular.mangaId;
            List recommendation = popular.recommendation;
            String trackParams = ComicUtils.buildAnalyticsParams(
                    mangaId, popular.name, null, null, 0L, null, null, null, 252);
            // A popular item is logged right away on its first bind and never again while its code
            // stays in loggedKeys.
            if (!loggedKeys.contains(code)) {
                loggedKeys.add(code);
                SideWalkLog.INSTANCE.logEvent(new EventLog(3, code, null, null, null, 0L, 0L, trackParams, 124, null));
            }
            CoverItemBinding binding = popularHolder.binding;
            ImageLoader.load(binding.cover, popular.img, ViewUtils.dpToPx(popularHolder.itemView, 90.0f), 0.75f, false);
            TextView nameView = binding.name;
            CustomTextView tips2 = binding.tips2;
            CustomTextView tips1 = binding.tips1;
            nameView.setText(popular.name);
            // Up to two recommendation strings fill tips1 and tips2, and any unused tip view is
            // hidden.
            if (recommendation != null && !recommendation.isEmpty()) {
                tips1.setVisibility(0);
                tips1.setText((CharSequence) recommendation.get(0));
                if (recommendation.size() > 1) {
                    tips2.setVisibility(0);
                    tips2.setText((CharSequence) recommendation.get(1));
                } else {
                    tips2.setVisibility(8);
                }
            } else {
                tips1.setVisibility(8);
                tips2.setVisibility(8);
            }
            UiUtils.setClickCallback(popularHolder.itemView,
                    new ClickAction2(0, this, popular, code, trackParams));
            return;
        }
        if (holder instanceof DataEmptyHolder) {
            ObjectUtils.bindDataEmpty(((DataEmptyHolder) holder).binding,
                    selectedIndex, freeTimeTip, showFreeTime, showBanner,
                    new DelegatingThunk(this, 15));
            return;
        }
        if (holder instanceof FreeTimeHolder) {
            FreeTimeHolder freeTimeHolder = (FreeTimeHolder) holder;
            ListItemBinding binding = freeTimeHolder.binding;
            long millis = freeTimeMillis;
            // Hours are not wrapped at 24, so 100 hours or more show three digits. Values under 10
            // go through appendLongToString with "0". Example: 3,725,000 ms gives 3725 s, 62 min
            // and 1 h, so the parts are 1, 2 and 5.
            if (millis > 0) {
                long seconds = millis / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long secondsPart = seconds % 60;
                long minutesPart = minutes % 60;
                binding.firstTextView.setText(
                        hours < 10 ? ReaderUtils.appendLongToString(hours, "0")
                                : String.valueOf(hours));
                binding.secondTextView.setText(
                        minutesPart < 10 ? ReaderUtils.appendLongToString(minutesPart, "0")
                                : String.valueOf(minutesPart));
                binding.thirdTextView.setText(
                        secondsPart < 10 ? ReaderUtils.appendLongToString(secondsPart, "0")
                                : String.valueOf(secondsPart));
            } else {
                binding.firstTextView.setText("00");
                binding.secondTextView.setText("00");
                binding.thirdTextView.setText("00");
            }
            // The inner adapter is rebuilt when it was never made or when this holder's
            // RecyclerView lost it, as happens with a newly created holder.
            if (countdownAdapter == null || binding.recyclerView.getAdapter() == null) {
                DailyInfoAdapter newAdapter = new DailyInfoAdapter();
                countdownAdapter = newAdapter;
                newAdapter.clickHandler = new ActionHandler(this, 7);
                binding.recyclerView.setAdapter(newAdapter);
            }
            DailyInfoAdapter adapter = countdownAdapter;
            if (adapter != null) {
                // Replaces the inner items with at most the first five recommendations and clears
                // the inner adapter's logged codes, so those entries log their exposure again.
                recommends.getClass();
                ArrayList items = adapter.items;
                items.clear();
                items.addAll(
                        recommends.subList(0, recommends.size() < 5 ? recommends.size() : 5));
                adapter.loggedKeys.clear();
                adapter.notifyDataSetChanged();
            }
            // Posting to the RecyclerView defers the task until after the current layout pass. The
            // flag is then cleared so later rebinds skip it.
            if (needsScrollReset) {
                binding.recyclerView.post(new TaskRunnable6(9, this, freeTimeHolder));
                needsScrollReset = false;
            }
            UiUtils.setClickCallback(freeTimeHolder.itemView, new CallbackDispatcher(this, 11));
            return;
        }
        // The recommend label shows only when populars exist. The empty-state image and text are
        // hidden only when there are no categories and a recommendation row fills the page.
        if (holder instanceof SimpleViewHolder) {
            ((TextView) holder.itemView.findViewById(ViewIds2.tv_recommend))
                    .setVisibility(populars.isEmpty() ? 8 : 0);
            if (categories.isEmpty() && hasRecommend && !recommends.isEmpty()) {
                ((ImageView) holder.itemView.findViewById(ViewIds2.iv_empty)).setVisibility(8);
                ((TextView) holder.itemView.findViewById(ViewIds2.tv_empty)).setVisibility(8);
                return;
            }
            ((ImageView) holder.itemView.findViewById(ViewIds2.iv_empty)).setVisibility(0);
            ((TextView) holder.itemView.findViewById(ViewIds2.tv_empty)).setVisibility(0);
        }
    }

    /**
     * Adds one row beyond getDataCount. Its type comes from the base class through
     * super.getItemViewType, unless free-time mode overrides it.
     */
    @Override
    public final int getItemCount() {
        return getDataCount() + 1;
    }

    /**
     * In free-time mode every row, including the extra one, gets type 3 and so becomes a
     * DataEmptyHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        if (isFreeTimeMode) {
            return 3;
        }
        return super.getItemViewType(position);
    }

    /**
     * Maps each view type to a holder: 0 to a category cell, 1 to a popular row, 3 to the
     * data-empty view, 4 to the countdown row, and anything else (type 2) to the simple empty
     * header.
     */
    @Override
    public final RecyclerView.ViewHolder createDataHolder(ViewGroup parent, int viewType) {
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType != 3) {
                    if (viewType != 4) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(LayoutRes.item_category_empty, parent, false);
                        return new SimpleViewHolder(Objects.requireNonNull(view));
                    }
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(LayoutRes.item_category_daily_free, parent, false);
                    // Each required view is looked up in order while viewId tracks the last id
                    // tried. On the first miss, the error report names that id and null is
                    // returned instead of a holder.
                    int viewId = ViewIds2.cl_container;
                    if (((ConstraintLayout) ViewLookup.findById(viewId, view)) != null) {
                        viewId = ViewIds2.rv_container;
                        RecyclerView recyclerView = (RecyclerView) ViewLookup.findById(viewId, view);
                        if (recyclerView != null) {
                            viewId = ViewIds2.tv_daily;
                            if (((ImageView) ViewLookup.findById(viewId, view)) != null) {
                                viewId = ViewIds2.tv_hour;
                                CustomTextView hourView = (CustomTextView) ViewLookup.findById(viewId, view);
                                if (hourView != null) {
                                    viewId = ViewIds2.tv_hour_dot;
                                    if (((CustomTextView) ViewLookup.findById(viewId, view)) != null) {
                                        viewId = ViewIds2.tv_minute;
                                        CustomTextView minuteView = (CustomTextView) ViewLookup.findById(viewId, view);
                                        if (minuteView != null) {
                                            viewId = ViewIds2.tv_minute_dot;
                                            if (((CustomTextView) ViewLookup.findById(viewId, view)) != null) {
                                                viewId = ViewIds2.tv_second;
                                                CustomTextView secondView = (CustomTextView) ViewLookup.findById(viewId, view);
                                                if (secondView != null) {
                                                    ConstraintLayout layout = (ConstraintLayout) view;
                                                    // Only the container, inner RecyclerView and the
                                                    // three digit views go into the binding; the other
                                                    // ids are only checked for presence.
                                                    ListItemBinding binding = new ListItemBinding(layout, recyclerView, hourView, minuteView, secondView, 0);
                                                    return new FreeTimeHolder(binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
                    return null;
                } else {
                    ErrorViewBinding errorBinding = ErrorViewBinding.bind(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layout_data_empty, parent, false));
                    return new DataEmptyHolder(errorBinding);
                }
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.item_category_popular, parent, false);
                int viewId = ViewIds2.iv_cover;
                SimpleDraweeView cover = (SimpleDraweeView) ViewLookup.findById(viewId, view);
                if (cover != null) {
                    viewId = ViewIds2.tv_manga_name;
                    CustomTextView nameView = (CustomTextView) ViewLookup.findById(viewId, view);
                    if (nameView != null) {
                        viewId = ViewIds2.tv_tips1;
                        CustomTextView tips1View = (CustomTextView) ViewLookup.findById(viewId, view);
                        if (tips1View != null) {
                            viewId = ViewIds2.tv_tips2;
                            CustomTextView tips2View = (CustomTextView) ViewLookup.findById(viewId, view);
                            if (tips2View != null) {
                                viewId = ViewIds2.tv_view;
                                if (((CustomTextView) ViewLookup.findById(viewId, view)) != null) {
                                    ConstraintLayout layout = (ConstraintLayout) view;
                                    CoverItemBinding binding = new CoverItemBinding(layout, cover, nameView, tips1View, tips2View, 0);
                                    return new PopularHolder(binding);
                                }
                            }
                        }
                    }
                }
                ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
                return null;
            }
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.item_category_content, parent, false);
        int viewId = ViewIds2.iv_cover;
        EventSimpleDraweeView cover = (EventSimpleDraweeView) ViewLookup.findById(viewId, view);
        if (cover != null) {
            viewId = ViewIds2.iv_wait_free;
            ImageView waitFree = (ImageView) ViewLookup.findById(viewId, view);
            if (waitFree != null) {
                viewId = ViewIds2.tv_like;
                CustomTextView likeView = (CustomTextView) ViewLookup.findById(viewId, view);
                if (likeView != null) {
                    viewId = ViewIds2.tv_name;
                    CustomTextView nameView = (CustomTextView) ViewLookup.findById(viewId, view);
                    if (nameView != null) {
                        viewId = ViewIds2.v_like_bg;
                        View likeBg = ViewLookup.findById(viewId, view);
                        if (likeBg != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            AwardBinding binding = new AwardBinding(layout, cover, waitFree, likeView, nameView, likeBg, 5);
                            return new ContentHolder(binding);
                        }
                    }
                }
            }
        }
        ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        return null;
    }

    /**
     * A null list throws at getClass. needsScrollReset is always raised, and a full refresh is
     * needed because the row count and types may change.
     */
    public final void setRecommendList(List list) {
        list.getClass();
        ArrayList recommends = this.recommendList;
        recommends.clear();
        if (!list.isEmpty()) {
            recommends.addAll(list);
            this.hasRecommend = true;
            this.needsScrollReset = true;
        } else {
            this.hasRecommend = false;
            this.needsScrollReset = true;
        }
        notifyDataSetChanged();
    }

    /**
     * A "free_time" payload on the countdown row updates only its three digit views, which skips
     * rebuilding the inner list and re-logging. Any other payload falls through to the normal
     * bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        holder.getClass();
        payloads.getClass();
        if (!payloads.isEmpty() && ObjectUtils.areEqual(payloads.get(0), "free_time")
                && holder instanceof FreeTimeHolder) {
            long millis = freeTimeMillis;
            if (millis > 0) {
                long seconds = millis / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long secondsPart = seconds % 60;
                long minutesPart = minutes % 60;
                ListItemBinding binding = ((FreeTimeHolder) holder).binding;
                binding.firstTextView.setText(
                        hours < 10 ? ReaderUtils.appendLongToString(hours, "0")
                                : String.valueOf(hours));
                binding.secondTextView.setText(
                        minutesPart < 10 ? ReaderUtils.appendLongToString(minutesPart, "0")
                                : String.valueOf(minutesPart));
                binding.thirdTextView.setText(
                        secondsPart < 10 ? ReaderUtils.appendLongToString(secondsPart, "0")
                                : String.valueOf(secondsPart));
                return;
            }
            ListItemBinding binding = ((FreeTimeHolder) holder).binding;
            binding.firstTextView.setText("00");
            binding.secondTextView.setText("00");
            binding.thirdTextView.setText("00");
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
