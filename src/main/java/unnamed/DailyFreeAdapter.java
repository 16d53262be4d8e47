/*
 * Renders a daily-free page as a list where each row is one ModelDailyFreeSection, and the section
 * type picks the holder. Type 1 is a looping banner, 2 a continue list, 3 a grid, 4 a promo
 * banner, 5 a horizontal grid, 6 a header only and 7 a single book. onCreateDataHolder inflates
 * and checks the views for a type, and onBindDataHolder fills the holder from its section. Binding
 * hands the page name, source name, click handlers and the shared exposedBookIds set to the child
 * adapters. Callers fill sections and then call setData, and getDataCount and getDataViewType read
 * the same list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import com.beldelio.eventlog.EventLog;
import com.facebook.drawee.view.DraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.dailyfree.BannerHolder;
import com.elnonix.manga.dailyfree.ModelDailyFreeBook;
import com.elnonix.manga.dailyfree.ModelDailyFreeSection;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

public final class DailyFreeAdapter extends BaseMoreAdapter {

    /**
     * One row per section, in display order; every data position used by the adapter indexes into
     * this list.
     */
    public final ArrayList<ModelDailyFreeSection> sections = new ArrayList<>();
    /**
     * Ids whose exposure log has been sent, shared by reference with every child adapter bound
     * below and filled by logExposure, so one set spans all rows.
     */
    public final LinkedHashSet<String> exposedBookIds = new LinkedHashSet<>();
    /**
     * Banner adapters get bannerClickListener, the continue list gets bookClickListener, and
     * grids, horizontal grids and single-book rows share gridClickListener.
     */
    public DailyFreeEventHandler bannerClickListener;
    public DailyFreeEventHandler bookClickListener;
    public DailyFreeEventHandler gridClickListener;
    /**
     * Passed into event logs and started screens; binding calls requireNonNull on them, so setting
     * either to null makes the next bind throw.
     */
    public String pageName = "";
    public String sourceName = "";

    @Override
    public final int getDataViewType(int i) {
        // The returned type must be one of the cases in onCreateDataHolder, otherwise creation
        // logs a warning and returns no holder.
        return sections.get(i).getSectionType();
    }

    @Override
    public final void onBindDataHolder(RecyclerView.ViewHolder dataHolder, int position) {
        ModelDailyFreeSection section = sections.get(position);
        List<ModelDailyFreeBook> books = section.getBooks();
        View itemView = dataHolder.itemView;
        int bgRes = section.getBgRes();
        // A section value of 0 means no background, so the row falls back to the default color;
        // resetting it each time matters because recycled views keep the previous row's
        // background.
        if (bgRes == 0) {
            bgRes = ColorIds.white_dark_1212;
        }
        itemView.setBackgroundResource(bgRes);
        boolean isBanner = dataHolder instanceof BannerHolder;
        LinkedHashSet<String> exposedBookIds1 = exposedBookIds;
        if (isBanner) {
            BannerHolder holder;
            holder = (BannerHolder) dataHolder;
            List sections2 = section.getBanners();
            BannerBinding binding = holder.binding;
            ViewPager2 vpBanner = binding.viewPager;
            LinearLayout llIndicator = binding.indicatorLayout;
            BannerPagerAdapter bannerItems = holder.bannerItems;
            String pageName1 = pageName;
            String sourceName1 = sourceName;
            // Binding throws here if the banner list, either name or the exposure set is null.
            Objects.requireNonNull(sections2);
            Objects.requireNonNull(pageName1);
            Objects.requireNonNull(sourceName1);
            Objects.requireNonNull(exposedBookIds1);
            // With no banners the method returns before touching the pager, so a recycled holder
            // keeps its earlier pages and no auto-scroll is started.
            if (sections2.isEmpty()) {
                return;
            }
            bannerItems.pageName = pageName1;
            bannerItems.sourceName = sourceName1;
            bannerItems.exposedIds = exposedBookIds1;
            bannerItems.listener = bannerClickListener;
            // The holder's adapter keeps its own list; the banners are copied in rather than
            // shared, then redrawn in full.
            ArrayList items = bannerItems.items;
            items.clear();
            items.addAll(sections2);
            bannerItems.notifyDataSetChanged();
            vpBanner.setAdapter(bannerItems);
            int count = sections2.size();
            int initialPosition = 0;
            if (count > 1) {
                // start far from the first page so the banner can loop both ways
                initialPosition = 1073741823;
                // The start is rounded down to a multiple of count so the dot index below comes
                // out as 0; for example, count 3 leaves 1073741823 unchanged because it divides
                // evenly, while count 4 gives 1073741823 - 3 = 1073741820.
                initialPosition -= (initialPosition % count);
            }
            int realPosition = initialPosition;

            vpBanner.setCurrentItem(initialPosition, false);
            int dotCount = sections2.size();
            // Because initialPosition is 0 or a multiple of the size, this index is always 0 and
            // the first dot starts selected.
            int currentDotIndex = realPosition % sections2.size();
            // The dots are cleared on every bind so a rebind never stacks new dots on old ones; a
            // single banner ends with no dots at all.
            llIndicator.removeAllViews();
            if (dotCount > 1) {
                Context context = llIndicator.getContext();
                Objects.requireNonNull(context);
                // Each dot is 6dp square with 2dp on each side, so n dots take n * 10dp in width.
                int size = AndroidViewUtils.dpToPx(context, 6.0f);
                int margin = AndroidViewUtils.dpToPx(context, 2.0f);
                for (int index = 0; index < dotCount; index++) {
                    View dot = new View(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                    lp.setMargins(margin, 0, margin, 0);
                    dot.setLayoutParams(lp);
                    dot.setBackgroundResource(R.drawable.selector_daily_free_indicator);
                    dot.setSelected(index == currentDotIndex);
                    llIndicator.addView(dot);
                }
            }
            // The previous bind's callback is removed first; without this, every rebind would
            // leave one more listener updating the dots.
            ViewPager2.OnPageChangeCallback callback = holder.pageChangeCallback;
            if (callback != null) {
                vpBanner.unregisterOnPageChangeCallback(callback);
            }
            ViewPager2.OnPageChangeCallback callback2 = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int selectedPosition) {
                    // Position 7 with 3 dots selects dot 1; no dots, nothing to select.
                    int childCount = llIndicator.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        llIndicator.getChildAt(index).setSelected(index == selectedPosition % childCount);
                    }
                }
            };
            holder.pageChangeCallback = callback2;
            vpBanner.registerOnPageChangeCallback(callback2);
            // Auto-scroll runs until onViewRecycled cancels holder.autoScrollJob.
            holder.startAutoScroll();
            return;
        }
        if (dataHolder instanceof SectionListHolder) {
            String pageName2;
            SectionListHolder holder;
            holder = (SectionListHolder) dataHolder;
            DailyFreeAdapter2 adapter2 = holder.adapter;
            ItemBinding2 binding = holder.binding;
            bindSectionHeader(binding.headerLayout, binding.titleView, binding.arrowView, section, binding.bgView);
            RecyclerView rvList = binding.recyclerView;
            // The spacing decoration is added only while none exists, so rebinding the same
            // RecyclerView does not stack extra gaps.
            if (rvList.getItemDecorationCount() <= 0) {
                SectionItemDecoration itemDecoration = new SectionItemDecoration();
                rvList.addItemDecoration(itemDecoration);
            }
            Context context = rvList.getContext();
            Objects.requireNonNull(context);
            // The width is the screen width minus 58dp, split four ways; for example, 1080px with
            // dpToPx giving 174 yields (1080 - 174) / 4 = 226. The result is stored in the child's
            // selectedIndex field.
            int itemWidth = (context.getResources().getDisplayMetrics().widthPixels - AndroidViewUtils.dpToPx(context, 58.0f)) / 4;
            adapter2.selectedIndex = itemWidth;
            String pageName3 = pageName;
            pageName2 = sourceName;
            Objects.requireNonNull(pageName3);
            // sourcePage receives pageName and sourceBlock receives sourceName, whatever the local
            // names suggest.
            adapter2.sourcePage = pageName3;
            Objects.requireNonNull(pageName2);
            adapter2.sourceBlock = pageName2;
            Objects.requireNonNull(exposedBookIds1);
            adapter2.loggedKeys = exposedBookIds1;
            adapter2.payload = bookClickListener;
            Objects.requireNonNull(books);
            ArrayList<ModelDailyFreeBook> items = adapter2.items;
            items.clear();
            items.addAll(books);
            adapter2.notifyDataSetChanged();
            return;
        }
        if (dataHolder instanceof GridHolder) {
            GridHolder holder;
            holder = (GridHolder) dataHolder;
            ItemBinding2 binding = holder.binding;
            ItemListAdapter adapter3 = holder.adapter;
            bindSectionHeader(binding.headerLayout, binding.titleView, binding.arrowView, section, binding.bgView);
            // The page id follows moreAction: 2 selects "2.13.4" and every other value selects
            // "2.13.3".
            String name = section.getMoreAction() == 2 ? "2.13.4" : "2.13.3";
            Objects.requireNonNull(adapter3);
            adapter3.pageId = name;
            String pageName4 = pageName;
            String sourceName2 = sourceName;
            Objects.requireNonNull(pageName4);
            adapter3.sourceId = pageName4;
            Objects.requireNonNull(sourceName2);
            // The source name goes into the field named loggedIds, and the exposure set goes into
            // selectedTags.
            adapter3.loggedIds = sourceName2;
            adapter3.selectedTags = exposedBookIds1;
            adapter3.payload = gridClickListener;
            int span = section.getColumnCount();
            // GridLayoutManager rejects span counts below 1, so 0 or a negative column count is
            // raised to 1.
            if (span < 1) {
                span = 1;
            }
            GridLayoutManager layoutManager = holder.layoutManager;
            // The span is set only when it differs, so rebinding a row with the same column count
            // leaves the manager unchanged.
            if (layoutManager.getSpanCount() != span) {
                layoutManager.setSpanCount(span);
            }
            Objects.requireNonNull(books);
            ArrayList<ModelDailyFreeBook> items = adapter3.items;
            items.clear();
            items.addAll(books);
            adapter3.notifyDataSetChanged();
            return;
        }
        if (dataHolder instanceof PromoBannerHolder) {
            PromoBannerHolder holder;
            holder = (PromoBannerHolder) dataHolder;
            // The same code is used for this row's exposure log and its click log, so both events
            // carry one module code.
            String code = EventCodeKt.buildCode(1, "2.13.5.");
            AdContainerBinding binding1 = holder.binding;
            // With an empty id, every promo row shares a single entry in exposedBookIds; once any
            // of them has logged, later binds set no log.
            logExposure((EventSimpleDraweeView) binding1.container, code, "", "", pageName, sourceName, exposedBookIds1);
            UiUtils.setClickCallback((FrameLayout) binding1.root, v -> {
                // The category page opens with the mdl and et of the click just logged.
                EventLog eventLog = new EventLog(1, code, pageName, sourceName, null, 0L, 0L, "", 112, null);
                // The click is logged before navigating, so the mdl and et read from eventLog
                // below belong to this logged event.
                com.beldelio.eventlog.SideWalkLog.INSTANCE.logEvent(eventLog);
                DailyFreeNavigator.openCategory(dataHolder.itemView.getContext(), "", eventLog.getMdl(), eventLog.getEt());
                return Unit.INSTANCE;
            });
            return;
        }
        if (dataHolder instanceof HorizontalListHolder2) {
            HorizontalListHolder2 holder;
            holder = (HorizontalListHolder2) dataHolder;
            ItemBinding2 binding = holder.binding;
            DailyFreeAdapter3 adapter4 = holder.adapter;
            bindSectionHeader(binding.headerLayout, binding.titleView, binding.arrowView, section, binding.bgView);
            RecyclerView rvList = binding.recyclerView;
            if (rvList.getItemDecorationCount() <= 0) {
                SectionItemDecoration itemDecoration = new SectionItemDecoration();
                rvList.addItemDecoration(itemDecoration);
            }
            Context context = rvList.getContext();
            Objects.requireNonNull(context);
            // The width is (screen width - 36dp) * 3 / 8, multiplied before dividing to keep
            // precision; for example, 1080px with 108px of padding gives 972 * 3 / 8 = 364.
            int itemWidth = (context.getResources().getDisplayMetrics().widthPixels - AndroidViewUtils.dpToPx(context, 36.0f)) *
                    3 / 8;
            adapter4.itemWidth = itemWidth;
            adapter4.versionName = "2.13.6";
            // The category falls back to the title and then to "0", so the child always gets a
            // non-blank value.
            String category = section.getCategory();
            if (StringsKt.isBlank(category)) {
                category = section.getTitle();
            }
            if (StringsKt.isBlank(category)) {
                category = "0";
            }
            adapter4.p44Value = category;
            String pageName5 = pageName;
            Objects.requireNonNull(pageName5);
            // pageTag receives pageName and the child's pageName field receives sourceName.
            adapter4.pageTag = pageName5;
            String sourceName3 = sourceName;
            Objects.requireNonNull(sourceName3);
            adapter4.pageName = sourceName3;
            adapter4.exposedIds = exposedBookIds1;
            // This row shares gridClickListener with grid and single-book rows rather than using a
            // handler of its own.
            adapter4.callback = gridClickListener;
            Objects.requireNonNull(books);
            ArrayList<ModelDailyFreeBook> bookList = adapter4.books;
            bookList.clear();
            bookList.addAll(books);
            adapter4.notifyDataSetChanged();
            return;
        }
        if (dataHolder instanceof SectionHeaderHolder) {
            SectionHeaderHolder holder3;
            holder3 = (SectionHeaderHolder) dataHolder;
            ItemBinding2 binding2 = holder3.binding;
            View binding2root = binding2.root;
            Objects.requireNonNull(binding2root);
            // A header-only row has no background view, so null makes bindSectionHeader skip the
            // background step.
            bindSectionHeader(binding2root, binding2.titleView, binding2.arrowView, section, null);
            return;
        }
        if (dataHolder instanceof BookHolder) {
            BookHolder holder2;
            BookGridBinding binding4;
            holder2 = (BookHolder) dataHolder;
            ModelDailyFreeBook book = CollectionsKt.firstOrNull(books);
            // With no books the method returns before touching any view, so a recycled holder
            // keeps its old cover and text.
            if (book == null) {
                return;
            }
            String bookName = book.getName();
            int offset = position + 1;
            // The prefix runs from 0 through this position and includes the current row.
            List<ModelDailyFreeSection> newSections = sections.subList(0, offset);
            // number of single-book sections up to and including this one
            int offset2 = 0;
            if (newSections == null || !newSections.isEmpty()) {
                Iterator<ModelDailyFreeSection> iterator = newSections.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ModelDailyFreeSection item = iterator.next();
                    // This counts type-7 rows, giving the 1-based rank of this row among
                    // single-book rows; for example, section types [1, 7, 2, 7] at position 3
                    // count 2, so the code is built from 2.
                    if (item.getSectionType() == 7) {
                        ++offset2;
                        // This is Kotlin's count guard; the counter can only turn negative after
                        // passing Int.MAX_VALUE.
                        if (offset2 < 0) {
                            CollectionsKt.throwCountOverflow();
                        }
                    }
                }
            }
            offset = offset2;
            String eventCode = EventCodeKt.buildCode(offset, "2.13.12.");
            String moduleId = EventParamHelper.comicParams(book.getMangaId(), bookName, false);
            binding4 = holder2.binding;
            DraweeView ivCover = binding4.coverView;
            // A null cover becomes an empty string before it reaches the loader.
            String cover = book.getCover() != null ? book.getCover() : "";
            // A width-to-height ratio of 0.75 makes the cover 4/3 as tall as it is wide.
            ivCover.setAspectRatio(0.75f);
            ImageLoader.loadImage(binding4.coverView, cover, false);
            CustomTextView customTextView = binding4.titleView;
            customTextView.setText(bookName);
            CustomTextView freeChaptersView = binding4.freeChaptersView;
            ImageLoader2.setFreeChaptersText(freeChaptersView, book.getFreeChaptersText());
            CustomTextView customTextView2 = binding4.categoryView;
            CustomTextView holder4 = customTextView2;
            String category = book.getCategory();
            // A null category throws here; an empty one hides the label below instead.
            Objects.requireNonNull(category);
            if (category.length() > 0) {
                holder4.setVisibility(View.VISIBLE);
                CustomTextView customTextView3 = binding4.categoryView;
                customTextView3.setText(category);
            } else {
                holder4.setVisibility(View.GONE);
            }
            // The exposure uses the per-rank event code and the book's manga id as its key, so
            // each book is logged once across all rows sharing the set.
            String sourceName4 = sourceName;
            logExposure(binding4.coverView, eventCode, book.getMangaId(), moduleId, pageName, sourceName4, exposedBookIds1);
            View itemRoot = binding4.root;
            UiUtils.setClickCallback(itemRoot, v -> {
                // The handler is read at click time, so a listener assigned after binding still
                // receives the book, the code and the params.
                if (gridClickListener != null) {
                    gridClickListener.invoke(book, eventCode, moduleId);
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Fills a section's title row: the optional background image, the title text, and an arrow
     * plus click handler that appear only when moreAction is nonzero.
     */
    public final void bindSectionHeader(View headerView, TextView titleView, View arrowView, ModelDailyFreeSection section,
            ImageView bgView) {
        int visibility;
        if (bgView != null) {
            int bgRes = section.getTitleBgRes();
            if (bgRes != 0) {
                bgView.setImageResource(bgRes);
                bgView.setVisibility(View.VISIBLE);
            } else {
                // The drawable is cleared as well as hidden, so a recycled row without a
                // background does not keep the old image in memory.
                bgView.setImageDrawable(null);
                bgView.setVisibility(View.GONE);
            }
        }
        titleView.setText(section.getTitle());
        if (section.getMoreAction() != 0) {
            visibility = 1;
        } else {
            visibility = 0;
        }
        arrowView.setVisibility(visibility != 0 ? View.VISIBLE : View.GONE);
        if (visibility == 0) {
            // setOnClickListener marks a view clickable even when passed null, so clickable is
            // cleared afterwards to leave a recycled header inert.
            headerView.setOnClickListener(null);
            headerView.setClickable(false);
        } else {
            // The click opens the target chosen by moreAction through openMore, using this
            // adapter's current page and source names.
            UiUtils.setClickCallback(headerView, v -> {
                openMore(headerView.getContext(), section);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        Objects.requireNonNull(holder);
        super.onViewRecycled(holder);
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            Job autoScrollJob = bannerHolder.autoScrollJob;
            if (autoScrollJob != null) {
                autoScrollJob.cancel(null);
            }
            bannerHolder.autoScrollJob = null;
        }
    }

    /** The rows stand in [sections]; [loadMode] is the footer's state after the last load. */
    public final void setData(int loadMode) {
        setLoadMode(loadMode);
        // Every row rebinds, so changes made directly to sections show only after this call.
        notifyDataSetChanged();
    }

    @Override
    public final int getDataCount() {
        return sections.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case 1: {
                View itemView = inflater.inflate(R.layout.item_daily_free_banner,
                        parent, false);
                int viewId = R.id.ll_indicator;
                LinearLayout llIndicator = (LinearLayout) ViewBindings.findChildViewById(itemView, viewId);
                if (llIndicator != null) {
                    viewId = R.id.nsh_banner;
                    NestedScrollableHostInRecyclerView nshBanner =
                            (NestedScrollableHostInRecyclerView) ViewBindings.findChildViewById(itemView, viewId);
                    if (nshBanner != null) {
                        viewId = R.id.v_banner_mask;
                        View vBannerMask = ViewBindings.findChildViewById(itemView, viewId);
                        if (vBannerMask != null) {
                            viewId = R.id.v_banner_top_mask;
                            View vBannerTopMask = ViewBindings.findChildViewById(itemView, viewId);
                            if (vBannerTopMask != null) {
                                viewId = R.id.vp_banner;
                                ViewPager2 vpBanner =
                                        (ViewPager2) ViewBindings.findChildViewById(itemView, viewId);
                                if (vpBanner != null) {
                                    ConstraintLayout rootBinding = (ConstraintLayout) itemView;
                                    BannerBinding binding = new BannerBinding(rootBinding, llIndicator,
                              vpBanner);
                                    return new BannerHolder(binding);
                                }
                            }
                        }
                    }
                }
                // viewId holds the id looked up last, which is the first one that was not found.
                String missingId = itemView.getResources().getResourceName(viewId);
                String errorMessage = "Missing required view with ID: ".concat(missingId);
                ErrorLogger.error(errorMessage);
                return null;
            }
            case 2:
            case 3:
            case 5: {
                int resource;
                // The layout follows the type: 2 is the continue section, 3 the grid section and 5
                // the horizontal grid section.
                if (type != 2) {
                    if (type != 3) {
                        resource = R.layout.item_daily_free_horizontal_grid_section;
                    } else {
                        resource = R.layout.item_daily_free_grid_section;
                    }
                } else {
                    resource = R.layout.item_daily_free_continue_section;
                }
                View itemView2 = inflater.inflate(resource, parent, false);
                int viewId2 = R.id.iv_section_arrow;
                ImageView ivSectionArrow = (ImageView) ViewBindings.findChildViewById(itemView2, viewId2);
                if (ivSectionArrow != null) {
                    viewId2 = R.id.iv_section_bg;
                    ImageView ivSectionBg = (ImageView) ViewBindings.findChildViewById(itemView2, viewId2);
                    if (ivSectionBg != null) {
                        viewId2 = R.id.ll_section_header;
                        ConstraintLayout llSectionHeader =
                                (ConstraintLayout) ViewBindings.findChildViewById(itemView2, viewId2);
                        if (llSectionHeader != null) {
                            // Grid rows look up their list under rv_grid_section, while continue
                            // and horizontal rows use rv_section_list.
                            viewId2 = type == 3 ? R.id.rv_grid_section :
                                    R.id.rv_section_list;
                            RecyclerView rvSectionList = (RecyclerView) ViewBindings.findChildViewById(itemView2, viewId2);
                            if (rvSectionList != null) {
                                viewId2 = R.id.tv_section_title;
                                CustomTextView tvSectionTitle =
                                        (CustomTextView) ViewBindings.findChildViewById(itemView2, viewId2);
                                if (tvSectionTitle != null) {
                                    LinearLayout btnBinding = (LinearLayout) itemView2;
                                    // layout variant: 0 continue, 1 grid, 2 horizontal grid
                                    int variant = type == 2 ? 0 : (type == 3 ? 1 : 2);
                                    ItemBinding2 binding = new ItemBinding2(btnBinding, ivSectionArrow, ivSectionBg,
                                   llSectionHeader, rvSectionList, tvSectionTitle, variant);
                                    // Only types 2, 3 and 5 reach here, so one of the three cases
                                    // always returns.
                                    switch (type) {
                                        case 2:
                                            return new SectionListHolder(binding);
                                        case 3:
                                            return new GridHolder(binding);
                                        case 5:
                                            return new HorizontalListHolder2(binding);
                                    }
                                }
                            }
                        }
                    }
                }
                String missingId = itemView2.getResources().getResourceName(viewId2);
                String errorMessage = "Missing required view with ID: ".concat(missingId);
                ErrorLogger.error(errorMessage);
                return null;
            }
            case 4: {
                View itemView = inflater.inflate(R.layout.item_daily_free_promo_banner, parent, false);
                int viewId = R.id.iv_promo_banner;
                EventSimpleDraweeView ivPromoBanner = (EventSimpleDraweeView) ViewBindings.findChildViewById(itemView, viewId);
                if (ivPromoBanner != null) {
                    FrameLayout flPromoRoot = (FrameLayout) itemView;
                    AdContainerBinding binding = new AdContainerBinding(flPromoRoot, ivPromoBanner, 1);
                    return new PromoBannerHolder(binding);
                }
                String missingId = itemView.getResources().getResourceName(viewId);
                String errorMessage = "Missing required view with ID: ".concat(missingId);
                ErrorLogger.error(errorMessage);
                return null;
            }
            case 6: {
                View itemView = inflater.inflate(R.layout.item_daily_free_section_header, parent, false);
                int viewId = R.id.iv_section_arrow;
                ImageView ivSectionArrow = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
                if (ivSectionArrow != null) {
                    viewId = R.id.tv_section_title;
                    CustomTextView tvSectionTitle =
                            (CustomTextView) ViewBindings.findChildViewById(itemView, viewId);
                    if (tvSectionTitle != null) {
                        ConstraintLayout llSectionHeader = (ConstraintLayout) itemView;
                        // A header-only binding has no background or list, which is why
                        // bindSectionHeader accepts a null background for it.
                        ItemBinding2 binding = new ItemBinding2(llSectionHeader, ivSectionArrow, tvSectionTitle);
                        return new SectionHeaderHolder(binding);
                    }
                }
                String missingId = itemView.getResources().getResourceName(viewId);
                String errorMessage = "Missing required view with ID: ".concat(missingId);
                ErrorLogger.error(errorMessage);
                return null;
            }
            case 7: {
                View itemView = inflater.inflate(R.layout.item_daily_free_book_grid2,
                        parent, false);
                int viewId = R.id.iv_badge_free;
                ImageView ivBadgeFree = (ImageView) ViewBindings.findChildViewById(itemView, viewId);
                if (ivBadgeFree != null) {
                    viewId = R.id.iv_cover;
                    EventSimpleDraweeView ivCover =
                            (EventSimpleDraweeView) ViewBindings.findChildViewById(itemView, viewId);
                    if (ivCover != null) {
                        viewId = R.id.tv_category;
                        CustomTextView tvCategory =
                                (CustomTextView) ViewBindings.findChildViewById(itemView, viewId);
                        if (tvCategory != null) {
                            viewId = R.id.tv_free_chapters;
                            CustomTextView tvFreeChapters =
                                    (CustomTextView) ViewBindings.findChildViewById(itemView, viewId);
                            if (tvFreeChapters != null) {
                                viewId = R.id.tv_title;
                                CustomTextView tvTitle =
                                        (CustomTextView) ViewBindings.findChildViewById(itemView, viewId);
                                if (tvTitle != null) {
                                    ConstraintLayout tvTitleRoot = (ConstraintLayout) itemView;
                                    BookGridBinding binding = new BookGridBinding(tvTitleRoot, ivCover,
                                      tvCategory, tvFreeChapters, tvTitle, 1);
                                    return new BookHolder(binding);
                                }
                            }
                        }
                    }
                }
                String missingId = itemView.getResources().getResourceName(viewId);
                String errorMessage = "Missing required view with ID: ".concat(missingId);
                ErrorLogger.error(errorMessage);
                return null;
            }
            default: {
                // An unknown type gets a warning built from the type and no holder.
                Logger3.warn(EventCodeKt.buildCode(type, "unknown sectionType: "));
                return null;
            }
        }
    }

    /**
     * Opens a section's "more": moreAction 1 the continue list, 2 the new books with the section's
     * title, any other value the genre page at the section's category.
     */
    public final void openMore(Context context, ModelDailyFreeSection section) {
        int action = section.getMoreAction();
        if (action == 1) {
            // The continue screen is named by class string; both start calls pass the same page,
            // source and final argument.
            UiUtils.startContextWithDefaults(context, new android.content.Intent().setClassName(context,
                    "com.elnonix.manga.dailyfree.DailyFreeContinueActivity"), pageName, sourceName, 2);
        } else if (action == 2) {
            android.content.Intent intent = new android.content.Intent(context, com.elnonix.manga.dailyfree.DailyFreeMoreActivity.class);
            intent.putExtra("extra_title", section.getTitle());
            UiUtils.startContextWithDefaults(context, intent, pageName, sourceName, 2);
        } else {
            // Any moreAction other than 1 or 2 lands here, including 0 when a caller passes such a
            // section directly.
            DailyFreeNavigator.openCategory(context, section.getCategory(), pageName, sourceName);
        }
    }

    /** Logs a cover as shown once (its id joins [exposed] when the view logs it). */
    public static void logExposure(EventSimpleDraweeView view, String code, String id, String params, String page,
            String source, Set<String> exposed) {
        // An id already in the set clears the view's log, so a recycled cover does not carry a
        // previous row's pending event.
        if (!exposed.contains(id)) {
            view.setLog(new EventLog(2, code, page, source, null, 0L, 0L, params, 112, null));
            // The id joins the set only through this callback, not at bind time, so rebinding
            // before the callback runs sets the log again.
            view.setEventLoged(() -> {
                exposed.add(id);
                return Unit.INSTANCE;
            });
        } else {
            view.setLog(null);
        }
    }
}
