/*
 * Feeds a RecyclerView with a list of ModelTemplate sections plus one extra row, picking a holder
 * for each template type and binding it by holder class. Data enters through submitTemplates or
 * appendTemplates, which hand a new list to templateHolder; its currentList then drives
 * getDataCount, getDataViewType, createDataHolder and bindDataHolder. The rankings, rankingPages
 * and newTagDetail fields sit beside the templates and feed the ranking, page-list and
 * new-user-tag rows. Every holder and nested adapter shares one loggedKeys set, which
 * submitTemplates clears. actionListener, sourcePage and pageName are copied into each holder when
 * it is created, so they must be set before rows are built.
 */
package com.elnonix.manga.explore.featured;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BannerAdapter;
import unnamed.BannerBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import unnamed.Bindings;
import unnamed.BlankHolder;
import unnamed.BottomHolder;
import okhttp3.Callback;
import unnamed.CommitAction;
import unnamed.CompositeTransformer;
import unnamed.ControllerBuilder;
import unnamed.CoverHierarchy;
import unnamed.DataListAdapter;
import unnamed.Drawees;
import unnamed.EmptyHolder;
import unnamed.Failures;
import com.elnonix.manga.fragments.explore.featured.FeaturedBottomHolder;
import unnamed.FixedSpanLookup;
import unnamed.FooterHolder;
import unnamed.GridChildHolder;
import unnamed.GridTemplateAdapter;
import unnamed.GridTemplateHolder;
import unnamed.HolderClick;
import unnamed.HolderPageCallback;
import unnamed.HolderStates;
import unnamed.InfoClick;
import unnamed.InfoTemplateBinding;
import unnamed.InfoTemplateHolder;
import unnamed.ItemClick;
import unnamed.Joiner;
import unnamed.LayoutSizes;
import unnamed.ListTemplateBinding;
import unnamed.LogExtras;
import unnamed.LoggedAction;
import unnamed.LongClickAction;
import unnamed.MarginTransformer;
import unnamed.PageCallback;
import unnamed.PageListAdapter;
import unnamed.PageListHolder;
import unnamed.PicTemplateBinding;
import unnamed.PicTemplateHolder;
import unnamed.RColor;
import unnamed.RDrawable;
import unnamed.RId;
import unnamed.RLayout;
import unnamed.RString;
import unnamed.RecentAdapter;
import unnamed.RecentHolder;
import unnamed.RecyclerBinding;
import unnamed.Rounding;
import unnamed.Screens;
import unnamed.StringExt;
import unnamed.TabConfigAction;
import unnamed.TabEntry;
import unnamed.TabMediator;
import unnamed.TabPagerAdapter;
import unnamed.TabPagerHolder;
import unnamed.TabTemplateAdapter;
import unnamed.TabTemplateHolder;
import unnamed.Template10Adapter;
import unnamed.Template10Holder;
import unnamed.Template2Adapter;
import unnamed.Template2Holder;
import unnamed.Template6Adapter;
import unnamed.Template6Holder;
import unnamed.Template7Adapter;
import unnamed.Template7Holder;
import unnamed.TemplateDiffCallback;
import unnamed.TemplateDiffer;
import unnamed.TemplateSpanLookup;
import unnamed.TemplateTitleBinding;
import unnamed.TemplateViews;
import unnamed.ThreeViewBinding;
import unnamed.TitleHolder;
import unnamed.TwoViewBinding;
import unnamed.UnitResult;
import unnamed.ViewExt;
import unnamed.ViewHelper;

/**
 * Positions below getDataCount() are template rows. getItemCount adds one more row, for which
 * createFooterHolder supplies the holder. An empty but visible list shows a single 404-typed row
 * instead.
 */
public final class FeaturedAdapter extends BaseMoreAdapter {
    /**
     * 0 when bit 1 of the constructor flags is set, otherwise 1. createFooterHolder uses 1 to pick
     * the plain item_bottom footer, and any other value to pick the item_featured_bottom layout.
     */
    public final int viewMode;
    /**
     * Owns the current template list as currentList, which every count, type and bind lookup
     * reads. submitList replaces that list and takes an optional commit callback. Both submit
     * paths pass a newly built ArrayList, so the list object the caller passed is not the one
     * stored.
     */
    public final TemplateDiffer templateHolder;
    /**
     * Filled in place with clear and addAll and never reassigned. The RankingTabListener built in
     * bindDataHolder holds this same list object, so it sees later replacements of the contents.
     */
    public final ArrayList<FeaturedVMEx.ModelRanking> rankings;
    /**
     * Updated in place like rankings and handed as-is to PageListAdapter.setData when the
     * page-list row binds; an empty list collapses that row.
     */
    public final ArrayList rankingPages;
    /**
     * Starts at 47 and is read when each holder is created, so changing it later only reaches
     * holders built afterwards.
     */
    public int sourcePage;
    public final String pageName;
    /**
     * Null until assigned from outside. The footer and every data holder capture the value it has
     * at creation time, so it must be assigned before the first rows are created.
     */
    public FeaturedActionListener actionListener;
    /**
     * Event ids that the pic and info rows check before attaching an EventLog to a cover; a cover
     * only gets a log when its id is absent. The same set object goes to every holder and nested
     * adapter. submitTemplates clears it and appendTemplates leaves it alone.
     */
    public final LinkedHashSet<String> loggedKeys;
    /**
     * Starts true, so getItemCount reports 0 rows, not even the footer or the empty state, until
     * submitTemplates sets it false.
     */
    public boolean hidden;
    /**
     * One shared instance passed to both GridTemplateHolder and GridChildHolder at creation.
     */
    public final HolderStates viewStates;
    /**
     * Read by NewUserTagsHolder.bind and by the UPDATE_NEW_USER_TAGS payload path in
     * onBindViewHolder; it may stay null.
     */
    public FeaturedViewModel.ModelNewTagDetail newTagDetail;

    public FeaturedAdapter(int flags) {
        // Only bit 1 of flags matters here: flags 3 gives viewMode 0, and flags 2 gives viewMode
        // 1.
        this.viewMode = (flags & 1) != 0 ? 0 : 1;
        this.sourcePage = 47;
        this.pageName = "comic";
        loggedKeys = new LinkedHashSet<>();
        hidden = true;
        rankings = new ArrayList<>();
        rankingPages = new ArrayList<>();
        viewStates = new HolderStates();
        // Built last, with this adapter and the shared diff callback; it starts with the empty
        // list the count methods see before any submit.
        templateHolder = new TemplateDiffer(this, TemplateDiffCallback.CALLBACK);
    }

    /**
     * Replaces the whole data set. Bits 2, 4, 8 and 16 of i force list2, list3, modelNewTagDetail
     * and commitCallback to null. No bit touches list, so the template list is always used. For
     * example, i = 6 drops both list2 and list3 but keeps the detail and the callback.
     */
    public static void submitTemplates(FeaturedAdapter featuredAdapter, List list, List list2, List list3, FeaturedViewModel.ModelNewTagDetail modelNewTagDetail, Callback commitCallback, int i) {
        if ((i & 2) != 0) {
            list2 = null;
        }
        if ((i & 4) != 0) {
            list3 = null;
        }
        if ((i & 8) != 0) {
            modelNewTagDetail = null;
        }
        if ((i & 16) != 0) {
            commitCallback = null;
        }
        ArrayList pages = featuredAdapter.rankingPages;
        ArrayList<FeaturedVMEx.ModelRanking> rankings = featuredAdapter.rankings;
        // Unhides the adapter and forgets every logged event id before any data changes, so covers
        // bound from the new list may attach impression logs again.
        featuredAdapter.hidden = false;
        featuredAdapter.loggedKeys.clear();
        // A null rankings or pages argument, whether passed or forced by i, keeps the old
        // contents. A non-null empty list clears them, which later makes the ranking or page-list
        // row collapse to one pixel.
        if (list2 != null) {
            rankings.clear();
            rankings.addAll(list2);
        }
        if (list3 != null) {
            pages.clear();
            pages.addAll(list3);
        }
        // Null keeps the previous detail. Unlike appendTemplates, a non-null detail here always
        // overwrites the existing one.
        if (modelNewTagDetail != null) {
            featuredAdapter.newTagDetail = modelNewTagDetail;
        }
        // The list is copied before submitting, and the optional callback goes with it to
        // templateHolder.
        featuredAdapter.templateHolder.submitList(new ArrayList<>(list), commitCallback);
    }

    /**
     * Builds the extra footer row. With viewMode 1 it uses a BottomHolder over item_bottom.
     * Otherwise it uses a FeaturedBottomHolder over the featured layout, which gets the current
     * listener and the shared logged keys.
     */
    @Override
    public final FooterHolder createFooterHolder(ViewGroup viewGroup) {
        if (this.viewMode == 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_bottom, viewGroup, false);
            return new BottomHolder(inflate, 0);
        }
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_bottom, viewGroup, false);
        // id is moved to each child before that child is looked up, so when one is missing the
        // error names the first absent view. The line view is only checked for presence and is not
        // kept in the binding.
        int id = RId.line;
        if (Bindings.findChildViewById(id, inflate) != null) {
            id = RId.rl_allcomic;
            LinearLayout linearLayout = (LinearLayout) Bindings.findChildViewById(id, inflate);
            if (linearLayout != null) {
                id = RId.tv_all_comics;
                EventTextView eventTextView = (EventTextView) Bindings.findChildViewById(id, inflate);
                if (eventTextView != null) {
                    ConstraintLayout root = (ConstraintLayout) inflate;
                    TwoViewBinding binding = new TwoViewBinding((ViewGroup) root, (Object) linearLayout, (View) eventTextView, 1);
                    FeaturedActionListener featuredActionListener = actionListener;
                    LinkedHashSet<String> linkedHashSet = loggedKeys;
                    return new FeaturedBottomHolder(binding, featuredActionListener, linkedHashSet);
                }
            }
        }
        Failures.throwNpe("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final int getDataCount() {
        // The data row count is the size of templateHolder's current list; getItemCount adds the
        // footer to it.
        return this.templateHolder.currentList.size();
    }

    /**
     * Returns the template's own type field. An out-of-range position returns 0, which
     * createDataHolder maps to the title holder.
     */
    @Override
    public final int getDataViewType(int position) {
        List list = this.templateHolder.currentList;
        if (position >= 0 && position < list.size()) {
            return ((ModelTemplate) list.get(position)).type;
        }
        return 0;
    }

    /**
     * Binds one template row by testing the holder's class in a fixed order, and the first match
     * wins. Banner, Template2 and pic holders are tested first, then the rest in an else-chain.
     * Holders that match nothing, such as BlankHolder, are left untouched. Most branches collapse
     * the row when the template has no details, and reuse any nested adapter already of the right
     * type.
     */
    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // The displayElements maps are keyed by these Integer values 1, 2 and 3. Several branches
        // below shrink the bottom padding when any of the three keys is present.
        Integer elementThree = 3;
        Integer elementTwo = 2;
        Integer elementOne = 1;
        List templates = this.templateHolder.currentList;
        // A position outside the current list binds nothing at all, so the holder keeps whatever
        // it showed before.
        if (position >= 0 && position < templates.size()) {
            ModelTemplate template = (ModelTemplate) templates.get(position);
            // A title row sets its text from the template and opens the template on a title click.
            if (holder instanceof TitleHolder) {
                TitleHolder titleHolder = (TitleHolder) holder;
                TemplateTitleBinding binding = titleHolder.binding;
                TemplateViews.bindTitle(binding.tvTitle, template);
                ViewHelper.onClick(binding.tvTitle, new HolderClick(29, titleHolder, template));
                return;
            }
            if (holder instanceof BannerHolder) {
                BannerHolder bannerHolder = (BannerHolder) holder;
                BannerBinding binding = bannerHolder.binding;
                // The template is stored on the holder first, because the height and adapter setup
                // below read it back through bannerHolder.template.
                bannerHolder.template = template;
                if (template != null) {
                    List details = template.details;
                    // Only a non-null empty details list collapses the banner to a full-width,
                    // one-pixel row and stops its auto-scroll. Null details still run the full
                    // bind with an empty page list.
                    if (details != null && details.isEmpty()) {
                        bannerHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, 1));
                        bannerHolder.stopAutoScroll();
                        return;
                    }
                }
                LayoutSizes.setSize(bannerHolder.itemView, -1, -2);
                ViewPager2 pager = binding.vpBanner;
                LinearLayout indicator = binding.llIndicator;
                BannerAdapter bannerAdapter;
                // The pager's existing BannerAdapter is reused across binds. A new one is created
                // only when the pager has no adapter of that type, using the holder's listener,
                // source page, shared keys and page name.
                if (!(pager.getAdapter() instanceof BannerAdapter)) {
                    bannerAdapter = new BannerAdapter(bannerHolder.listener, bannerHolder.sourcePage, bannerHolder.loggedKeys, bannerHolder.pageName);
                    pager.setAdapter(bannerAdapter);
                } else {
                    RecyclerView.Adapter adapter = pager.getAdapter();
                    bannerAdapter = (BannerAdapter) adapter;
                }
                if (template != null) {
                    Context context = bannerHolder.itemView.getContext();
                    // template.margin is divided by 3 before the dp conversion. For example,
                    // margin 36 becomes 12dp, which is 36px at density 3.
                    int margin = Screens.dp2px(context, template.margin / 3.0F);
                    ModelPictureSize pictureSize = template.pictureSize;
                    int width = pictureSize != null ? pictureSize.width : 0;
                    double defaultRatio = 1.0;
                    // Width over height as doubles; a 750x300 picture gives 2.5.
                    double ratio = width * 1.0 / (pictureSize != null ? pictureSize.height : 0);
                    Context itemContext = bannerHolder.itemView.getContext();
                    ModelTemplate current = bannerHolder.template;
                    ModelSecondTagObj secondTag;
                    int hasSecondTag;
                    // The second tag counts only when the holder's template has a secondTag whose
                    // show flag is true.
                    if (current != null && (secondTag = current.secondTag) != null && secondTag.show) {
                        hasSecondTag = 1;
                    } else {
                        hasSecondTag = 0;
                    }
                    Map elements;
                    if (current == null || (elements = current.displayElements) == null) {
                        elements = new LinkedHashMap<>();
                    }
                    // Element 1 sets the title block height: a missing element or style 0 gives 0,
                    // style 2 gives 55dp, and any other style gives 34dp.
                    ModelDisplayElements firstElement = (ModelDisplayElements) elements.get(elementOne);
                    int titleHeight;
                    if (firstElement != null) {
                        int style = firstElement.style;
                        if (style != 0) {
                            if (style != 2) {
                                titleHeight = Screens.dp2px(itemContext, 34.0F);
                            } else {
                                titleHeight = Screens.dp2px(itemContext, 55.0F);
                            }
                        } else {
                            titleHeight = 0;
                        }
                    } else {
                        titleHeight = 0;
                    }
                    int extraHeight;
                    // Element 2, or a shown second tag when element 2 is missing, adds 26dp. For
                    // example, style 2 plus element 2 gives 81dp, style 1 with only a shown second
                    // tag gives 60dp, and nothing at all gives 0.
                    if ((ModelDisplayElements) elements.get(elementTwo) != null) {
                        extraHeight = Screens.dp2px(itemContext, 26.0F) + titleHeight;
                    } else {
                        extraHeight = (hasSecondTag != 0 ? Screens.dp2px(itemContext, 26.0F) : 0) + titleHeight;
                    }
                    // The pager height is the picture height for the width left after both
                    // margins, plus the text block. For example, screenWidth 1080 and margin 36
                    // leave 1008; at ratio 2.5 that is 403.2, plus extraHeight, truncated by the
                    // int cast. A ratio of exactly 0, from a zero width, falls back to 1.0, which
                    // gives a square picture area.
                    double contentWidth = bannerHolder.screenWidth - margin * 2;
                    double safeRatio = ratio != 0.0 ? ratio : defaultRatio;
                    pager.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (contentWidth / safeRatio + extraHeight)));
                    // When updateMargins reports false, the margins are written straight into the
                    // params. The cast holds because the params were just replaced with
                    // LinearLayout.LayoutParams above.
                    if (!ViewHelper.updateMargins(pager, margin, margin, 0)) {
                        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        pager.setLayoutParams(params);
                    }
                    // A new composite transformer holding one MarginTransformer for this margin
                    // replaces the pager's transformer on every bind.
                    CompositeTransformer composite = new CompositeTransformer();
                    MarginTransformer marginTransformer = new MarginTransformer(margin);
                    composite.list.add(marginTransformer);
                    pager.setPageTransformer(composite);
                    // ViewPager2 keeps one page on each side of the current page built and
                    // attached.
                    pager.setOffscreenPageLimit(1);
                    List details = template.details;
                    int size;
                    if (details != null) {
                        size = details.size();
                    } else {
                        size = 0;
                    }
                    // The dots are rebuilt from scratch each bind. With zero or one page the
                    // indicator is set to GONE (8) instead.
                    indicator.removeAllViews();
                    if (size <= 1) {
                        indicator.setVisibility(8);
                    } else {
                        RecyclerView.Adapter adapter = pager.getAdapter();
                        BannerAdapter currentAdapter;
                        if (adapter instanceof BannerAdapter) {
                            currentAdapter = (BannerAdapter) adapter;
                        } else {
                            currentAdapter = null;
                        }
                        if (currentAdapter != null) {
                            indicator.setVisibility(0);
                            // The dot whose index equals startPosition() gets the selected
                            // drawable. If that value falls outside 0 to size-1, every dot uses
                            // the normal drawable.
                            int selected = currentAdapter.startPosition();
                            for (int index = 0; index < size; index++) {
                                View dot = new View(bannerHolder.itemView.getContext());
                                if (index == selected) {
                                    dot.setBackgroundResource(RDrawable.bg_corners_dot_selected);
                                } else {
                                    dot.setBackgroundResource(RDrawable.bg_corners_dot_normal);
                                }
                                // Each dot is 4dp square, and every dot except the first has a 2dp
                                // left gap. Five pages therefore make a row 5*4 + 4*2 = 28dp wide.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewExt.dp(bannerHolder.itemView,
                                        4.0F), ViewExt.dp(bannerHolder.itemView, 4.0F));
                                if (index != 0) {
                                    params.leftMargin = ViewExt.dp(bannerHolder.itemView, 2.0F);
                                }
                                indicator.addView(dot, params);
                            }
                        }
                    }
                    // Shifts the indicator up by the text block height added to the pager and left
                    // by the margin.
                    indicator.setTranslationY(-(float) extraHeight);
                    indicator.setTranslationX(-(float) margin);
                }
                // Auto-scroll stops first. The stored callback, or a new one when none is stored,
                // is passed to i and the field is cleared. A fresh HolderPageCallback is then
                // stored and passed to e. onViewRecycled later passes that stored callback to i.
                bannerHolder.stopAutoScroll();
                ViewPager2 bannerPager = binding.vpBanner;
                PageCallback callback = bannerHolder.pageCallback;
                if (callback == null) {
                    callback = new HolderPageCallback(bannerHolder, 4);
                }
                bannerHolder.pageCallback = callback;
                bannerPager.i(callback);
                bannerHolder.pageCallback = null;
                pager.e(bannerHolder.pageCallback = new HolderPageCallback(bannerHolder, 4));
                List details;
                // The values pushed into the adapter fall back when the template is null: an empty
                // details list, a null picture size, margin 0, index 0 and no wait-free badge.
                if (template == null || (details = template.details) == null) {
                    details = new ArrayList<>();
                }
                ModelPictureSize size = template != null ? template.pictureSize : null;
                ModelTemplate current = bannerHolder.template;
                Map elements;
                if (current != null) {
                    elements = current.displayElements;
                } else {
                    elements = null;
                }
                ModelSecondTagObj secondTag;
                boolean showSecondTag;
                if (current != null && (secondTag = current.secondTag) != null && secondTag.show) {
                    showSecondTag = true;
                } else {
                    showSecondTag = false;
                }
                int templateType = current != null ? current.type : 0;
                Context context = bannerHolder.itemView.getContext();
                int margin = Screens.dp2px(context, (template != null ? template.margin : 0) / 3.0F);
                int index = template != null ? template.index : 0;
                boolean showWaitFree = template != null && template.showWaitFree;
                bannerAdapter.pictureSize = size;
                bannerAdapter.index = index;
                bannerAdapter.margin = margin;
                bannerAdapter.showWaitFree = showWaitFree;
                // The adapter's own map is cleared before the template's elements are copied in,
                // so keys left over from a previous template do not survive a rebind.
                LinkedHashMap elementMap = bannerAdapter.elements;
                elementMap.clear();
                if (elements != null) {
                    elementMap.putAll(elements);
                }
                bannerAdapter.showSecondTag = showSecondTag;
                bannerAdapter.templateType = templateType;
                // The data goes in before g receives startPosition(), and auto-scroll restarts
                // last, after the stop above.
                bannerAdapter.setData(details);
                pager.g(bannerAdapter.startPosition(), false);
                bannerHolder.startAutoScroll();
                return;
            }
            if (holder instanceof Template2Holder) {
                Template2Holder listHolder = (Template2Holder) holder;
                ListTemplateBinding binding = listHolder.binding;
                // Needs both a template and non-null details; unlike the banner, an empty details
                // list still binds here. Otherwise the row is sized with -2, 1.
                if (template != null && template.details != null) {
                    LayoutSizes.setSize(listHolder.itemView, -1, -2);
                    Map elements = template.displayElements;
                    // The bottom padding is 4dp when displayElements holds key 1, 2 or 3. It is
                    // 8dp otherwise, including a null map. For example, a map holding only key 3
                    // gives 4dp.
                    if (elements == null || !elements.containsKey(elementOne)) {
                        Map secondElements = template.displayElements;
                        if (secondElements == null || !secondElements.containsKey(elementTwo)) {
                            Map thirdElements = template.displayElements;
                            if (thirdElements == null || !thirdElements.containsKey(elementThree)) {
                                binding.rvContainer.setPaddingRelative(0, 0, 0, ViewExt.dp(listHolder.itemView, 8.0F));
                            } else {
                                binding.rvContainer.setPaddingRelative(0, 0, 0, ViewExt.dp(listHolder.itemView, 4.0F));
                            }
                        } else {
                            binding.rvContainer.setPaddingRelative(0, 0, 0, ViewExt.dp(listHolder.itemView, 4.0F));
                        }
                    } else {
                        binding.rvContainer.setPaddingRelative(0, 0, 0, ViewExt.dp(listHolder.itemView, 4.0F));
                    }
                    EventTextView tvTitle = binding.tvTitle;
                    RecyclerView container = binding.rvContainer;
                    TemplateViews.bindTitle(tvTitle, template);
                    ViewHelper.onClick(binding.tvTitle, new HolderClick(28, listHolder, template));
                    Template2Adapter listAdapter;
                    if (container.getAdapter() instanceof Template2Adapter) {
                        RecyclerView.Adapter adapter = container.getAdapter();
                        listAdapter = (Template2Adapter) adapter;
                    } else {
                        // A Template2Adapter is created only when the container lacks one. The
                        // template is set before setData, and null details become an empty list.
                        listAdapter = new Template2Adapter(listHolder.listener, listHolder.sourcePage, listHolder.loggedKeys, listHolder.pageName);
                        container.setAdapter(listAdapter);
                    }
                    listAdapter.template = template;
                    List details = template.details;
                    listAdapter.setData(details == null ? new ArrayList<>() : details);
                    return;
                }
                LayoutSizes.setSize(listHolder.itemView, -2, 1);
                return;
            }
            boolean isPic = holder instanceof PicTemplateHolder;
            String emptyUrl = "";
            if (isPic) {
                PicTemplateHolder picHolder = (PicTemplateHolder) holder;
                PicTemplateBinding binding = picHolder.binding;
                if (template != null) {
                    List details = template.details;
                    ModelTemplateDetail detail;
                    if (details != null) {
                        // The first detail comes from b1(0, details). The cover, event extras and
                        // text below all come from this single detail.
                        detail = (ModelTemplateDetail) kotlin.collections.a.b1(0, details);
                    } else {
                        detail = null;
                    }
                    Collection detailItems = template.details;
                    // A non-empty details list runs the full bind. Empty or null details size the
                    // row with -1, 1 below. A null template binds nothing.
                    if (detailItems != null && !detailItems.isEmpty()) {
                        LayoutSizes.setSize(picHolder.itemView, -1, -2);
                        EventTextView tvTitle = (EventTextView) binding.tvTitle;
                        CustomTextView tvSubTitle = (CustomTextView) binding.tvSubTitleItem;
                        CustomTextView tvMainTitle = binding.tvMainTitle;
                        CustomTextView tvSecondTag = binding.tvSecondTag;
                        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) binding.ivCover;
                        TemplateViews.bindTitle(tvTitle, template);
                        ViewHelper.onClick((EventTextView) binding.tvTitle, new HolderClick(21, picHolder, template));
                        // The same eventId is given to the logged-action callback, the impression
                        // log and the row click, so all three report under one key.
                        String eventId = Joiner.join(picHolder.sourcePage, "2.", template.index, ".", ".1");
                        int type = detail != null ? detail.type : 0;
                        String linkValue = detail != null ? detail.linkValue : null;
                        String title;
                        if (detail != null) {
                            title = detail.title;
                        } else {
                            title = null;
                        }
                        // The log extras use the detail's title when it is non-blank and fall back
                        // to its name otherwise.
                        String extras = LogExtras.build(type, linkValue, title != null && !StringExt.isBlank(title) ? detail.title : detail != null ? detail.name : null,
                                picHolder.pageName);
                        Context context = picHolder.itemView.getContext();
                        int margin = Screens.dp2px(context, template.margin / 3.0F);
                        ModelPictureSize pictureSize = template.pictureSize;
                        // The cover's aspect ratio is width over height when the height is
                        // positive, otherwise 1.0. For example, 750x300 gives 2.5.
                        float aspectRatio = (pictureSize != null ? pictureSize.height : 0) > 0
                                ? (pictureSize != null ? pictureSize.width : 0) * 1.0F / (pictureSize != null ? pictureSize.height : 0) : 1.0F;
                        CoverHierarchy hierarchy = ivCover.getHierarchy();
                        // Corners are rounded by 8dp only when the cover is inset (margin > 0); a
                        // flush cover keeps square corners. All eight radius slots get the same
                        // value.
                        float radius = margin > 0 ? ViewExt.dp(picHolder.itemView, 8.0F) : 0.0F;
                        Rounding rounding = new Rounding();
                        Arrays.fill(rounding.radii = new float[8], radius);
                        hierarchy.setRounding(rounding);
                        String cover;
                        if (detail != null) {
                            cover = detail.cover;
                        } else {
                            cover = null;
                        }
                        ivCover.setAspectRatio(aspectRatio);
                        ImageRequestBuilder builder = ViewExt.imageRequest(cover != null ? cover : emptyUrl, true);
                        ControllerBuilder controllerBuilder = Drawees.newControllerBuilder();
                        // The previous controller is handed to the builder as oldController, and
                        // animated images play automatically.
                        controllerBuilder.oldController = ivCover.getController();
                        controllerBuilder.imageRequest = builder.build();
                        controllerBuilder.autoPlayAnimations = true;
                        ivCover.setController(controllerBuilder.build());
                        ivCover.setEventLoged(new LoggedAction(13, picHolder, eventId));
                        EventLog log;
                        // A log is attached only for a non-blank id that is not yet in the shared
                        // keys. An id already present gets null, so the cover carries no new
                        // impression log.
                        if (!picHolder.loggedKeys.contains(eventId) && !StringExt.isBlank(eventId)) {
                            log = new EventLog(3, eventId, null, null, null, 0L, 0L, extras, 124, null);
                        } else {
                            log = null;
                        }
                        ivCover.setLog(log);
                        Context screenContext = picHolder.itemView.getContext();
                        // The cover spans the screen minus both margins; for example, 1080 - 2*36
                        // = 1008px. The params are written only when the width or either margin
                        // differs, so unchanged rebinds skip setLayoutParams.
                        int coverWidth = Screens.screenWidth(screenContext) - margin * 2;
                        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
                        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                        if (params.width != coverWidth || params.leftMargin != margin || params.rightMargin != margin) {
                            params.width = coverWidth;
                            params.height = -2;
                            params.leftMargin = margin;
                            params.rightMargin = margin;
                            ivCover.setLayoutParams(params);
                        }
                        // A flush cover (margin 0 or less) still gets 12dp of side padding on the
                        // content block, while an inset cover reuses its margin.
                        if (margin <= 0) {
                            margin = ViewExt.dp(picHolder.itemView, 12.0F);
                        }
                        ((ConstraintLayout) binding.clContent).setPaddingRelative(margin, 0, margin, 0);
                        if (detail != null) {
                            List tags = detail.tags;
                            ((ImageView) binding.ivWaitFree).setVisibility(detail.waitFree && template.showWaitFree ? 0 : 8);
                            // The same tags are bound twice, into the lower and upper second-tag
                            // views, with only the third flag differing.
                            TemplateViews.bindTags(tvSecondTag, tags, false, false);
                            TemplateViews.bindTags(binding.tvSecondTagUp, tags, true, false);
                            Map elements = template.displayElements;
                            // Without displayElements, the main title, subtitle and second tag are
                            // hidden. This block needs a detail, so without one these views keep
                            // their previous state.
                            if (elements != null) {
                                Context elementContext = picHolder.itemView.getContext();
                                TemplateViews.bindElements(elementContext, tvMainTitle, tvSubTitle, null, detail, elements, 0);
                            } else {
                                tvMainTitle.setVisibility(8);
                                tvSubTitle.setVisibility(8);
                                tvSecondTag.setVisibility(8);
                            }
                        }
                        ViewHelper.onClick(picHolder.itemView, new ItemClick(14, template, picHolder, eventId, extras));
                        return;
                    }
                    LayoutSizes.setSize(picHolder.itemView, -1, 1);
                    return;
                }
            } else {
                if (holder instanceof GridTemplateHolder) {
                    GridTemplateHolder gridHolder = (GridTemplateHolder) holder;
                    ListTemplateBinding binding = gridHolder.binding;
                    if (template != null) {
                        Collection details = template.details;
                        if (details != null && !details.isEmpty()) {
                            gridHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                            // Side padding is always 9dp. The bottom padding is 0 unless
                            // needBottomPadding() holds; it is then 4dp when key 1, 2 or 3 is
                            // present and 8dp otherwise.
                            if (template.needBottomPadding()) {
                                Map elements = template.displayElements;
                                if (elements == null || !elements.containsKey(elementOne)) {
                                    Map secondElements = template.displayElements;
                                    if (secondElements == null || !secondElements.containsKey(elementTwo)) {
                                        Map thirdElements = template.displayElements;
                                        if (thirdElements == null || !thirdElements.containsKey(elementThree)) {
                                            binding.rvContainer.setPaddingRelative(ViewExt.dp(gridHolder.itemView, 9.0F), 0,
                                                    ViewExt.dp(gridHolder.itemView, 9.0F), ViewExt.dp(gridHolder.itemView, 8.0F));
                                        } else {
                                            binding.rvContainer.setPaddingRelative(ViewExt.dp(gridHolder.itemView, 9.0F), 0,
                                                    ViewExt.dp(gridHolder.itemView, 9.0F), ViewExt.dp(gridHolder.itemView, 4.0F));
                                        }
                                    } else {
                                        binding.rvContainer.setPaddingRelative(ViewExt.dp(gridHolder.itemView, 9.0F), 0, ViewExt.dp(gridHolder.itemView, 9.0F),
                                                ViewExt.dp(gridHolder.itemView, 4.0F));
                                    }
                                } else {
                                    binding.rvContainer.setPaddingRelative(ViewExt.dp(gridHolder.itemView, 9.0F), 0, ViewExt.dp(gridHolder.itemView, 9.0F),
                                            ViewExt.dp(gridHolder.itemView, 4.0F));
                                }
                            } else {
                                binding.rvContainer.setPaddingRelative(ViewExt.dp(gridHolder.itemView, 9.0F), 0, ViewExt.dp(gridHolder.itemView, 9.0F), 0);
                            }
                            EventTextView tvTitle = binding.tvTitle;
                            RecyclerView container = binding.rvContainer;
                            TemplateViews.bindTitle(tvTitle, template);
                            ViewHelper.onClick(binding.tvTitle, new HolderClick(24, gridHolder, template));
                            // A 120-span grid; each item takes 120 / columns spans
                            ModelRanksNumber ranksNumber = template.ranksNumber;
                            int spanSize = 120 / (ranksNumber != null ? ranksNumber.columns : 1);
                            RecyclerView.LayoutManager layoutManager = container.getLayoutManager();
                            GridLayoutManager manager;
                            if (layoutManager instanceof GridLayoutManager) {
                                manager = (GridLayoutManager) layoutManager;
                            } else {
                                manager = null;
                            }
                            // Three columns give 40 spans per item, and a missing ranksNumber
                            // gives 120, one item per row. The manager is kept only if it is a
                            // GridLayoutManager whose b is 120 and whose g.k(0) equals spanSize.
                            // Otherwise a 120-span manager with a FixedSpanLookup is installed.
                            if (manager == null || manager.b != 120 || manager.g.k(0) != spanSize) {
                                GridLayoutManager gridManager = new GridLayoutManager(gridHolder.itemView.getContext(), 120);
                                gridManager.g = new FixedSpanLookup(spanSize);
                                container.setLayoutManager(gridManager);
                            }
                            GridTemplateAdapter gridAdapter;
                            if (container.getAdapter() instanceof GridTemplateAdapter) {
                                RecyclerView.Adapter adapter = container.getAdapter();
                                gridAdapter = (GridTemplateAdapter) adapter;
                            } else {
                                // The grid adapter is reused when present, and setTemplate hands
                                // it the whole template rather than a details list.
                                gridAdapter = new GridTemplateAdapter(gridHolder.listener, gridHolder.sourcePage, gridHolder.loggedKeys, gridHolder.pageName);
                                container.setAdapter(gridAdapter);
                            }
                            gridAdapter.setTemplate(template);
                            return;
                        }
                        // Empty or null details collapse the row with -1, 1. A null template uses
                        // -2, 0 instead.
                        LayoutSizes.setSize(gridHolder.itemView, -1, 1);
                        return;
                    }
                    LayoutSizes.setSize(gridHolder.itemView, -2, 0);
                    return;
                }
                if (holder instanceof GridChildHolder) {
                    GridChildHolder childHolder = (GridChildHolder) holder;
                    String pageName = childHolder.pageName;
                    Set loggedKeys = childHolder.loggedKeys;
                    int sourcePage = childHolder.sourcePage;
                    FeaturedActionListener listener = childHolder.listener;
                    RecyclerBinding binding = childHolder.binding;
                    if (template != null) {
                        // Uses the same padding rules as the grid template, applied to the
                        // binding's recyclerView.
                        if (template.needBottomPadding()) {
                            Map elements = template.displayElements;
                            if (elements == null || !elements.containsKey(elementOne)) {
                                Map secondElements = template.displayElements;
                                if (secondElements == null || !secondElements.containsKey(elementTwo)) {
                                    Map thirdElements = template.displayElements;
                                    if (thirdElements == null || !thirdElements.containsKey(elementThree)) {
                                        binding.recyclerView.setPaddingRelative(ViewExt.dp(childHolder.itemView, 9.0F), 0, ViewExt.dp(childHolder.itemView, 9.0F),
                                                ViewExt.dp(childHolder.itemView, 8.0F));
                                    } else {
                                        binding.recyclerView.setPaddingRelative(ViewExt.dp(childHolder.itemView, 9.0F), 0, ViewExt.dp(childHolder.itemView, 9.0F),
                                                ViewExt.dp(childHolder.itemView, 4.0F));
                                    }
                                } else {
                                    binding.recyclerView.setPaddingRelative(ViewExt.dp(childHolder.itemView, 9.0F), 0, ViewExt.dp(childHolder.itemView, 9.0F),
                                            ViewExt.dp(childHolder.itemView, 4.0F));
                                }
                            } else {
                                binding.recyclerView.setPaddingRelative(ViewExt.dp(childHolder.itemView, 9.0F), 0, ViewExt.dp(childHolder.itemView, 9.0F),
                                        ViewExt.dp(childHolder.itemView, 4.0F));
                            }
                        } else {
                            binding.recyclerView.setPaddingRelative(ViewExt.dp(childHolder.itemView, 9.0F), 0, ViewExt.dp(childHolder.itemView, 9.0F), 0);
                        }
                        RecyclerView container = binding.recyclerView;
                        // The adapter is reused only when the current manager is a 120-span
                        // GridLayoutManager by field b, and its g.k(0) matches 120 divided by the
                        // column count.
                        if (container.getLayoutManager() instanceof GridLayoutManager) {
                            RecyclerView.LayoutManager layoutManager = container.getLayoutManager();
                            if (((GridLayoutManager) layoutManager).b == 120) {
                                RecyclerView.LayoutManager currentManager = container.getLayoutManager();
                                int spanSize = ((GridLayoutManager) currentManager).g.k(0);
                                ModelRanksNumber ranksNumber = template.ranksNumber;
                                if (spanSize == 120 / (ranksNumber != null ? ranksNumber.columns : 1)) {
                                    GridTemplateAdapter gridAdapter;
                                    if (container.getAdapter() instanceof GridTemplateAdapter) {
                                        RecyclerView.Adapter adapter = container.getAdapter();
                                        gridAdapter = (GridTemplateAdapter) adapter;
                                    } else {
                                        gridAdapter = new GridTemplateAdapter(listener, sourcePage, loggedKeys, pageName);
                                        container.setAdapter(gridAdapter);
                                    }
                                    gridAdapter.setTemplate(template);
                                    return;
                                }
                            }
                        }
                        // Any mismatch installs a new manager with a TemplateSpanLookup over this
                        // template and a brand-new adapter, even if a grid adapter was already
                        // attached.
                        GridLayoutManager manager = new GridLayoutManager(childHolder.itemView.getContext(), 120);
                        manager.g = new TemplateSpanLookup(template, 0);
                        container.setLayoutManager(manager);
                        GridTemplateAdapter gridAdapter = new GridTemplateAdapter(listener, sourcePage, loggedKeys, pageName);
                        container.setAdapter(gridAdapter);
                        gridAdapter.setTemplate(template);
                        return;
                    }
                } else if (holder instanceof TabTemplateHolder) {
                    TabTemplateHolder tabHolder = (TabTemplateHolder) holder;
                    RecyclerBinding binding = tabHolder.binding;
                    if (template != null) {
                        List details = template.details;
                        // Only a non-null empty details list collapses this row. Null details
                        // still bind, and the adapter keeps whatever template it had before,
                        // refreshed by notifyDataSetChanged.
                        if (details != null && details.isEmpty()) {
                            LayoutSizes.setSize(tabHolder.itemView, -1, 1);
                            return;
                        }
                        LayoutSizes.setSize(tabHolder.itemView, -1, -2);
                        RecyclerView container = binding.recyclerView;
                        // The adapter is replaced when it is absent or of another type, so the
                        // cast below finds a TabTemplateAdapter on this path.
                        if (container.getAdapter() == null || !(container.getAdapter() instanceof TabTemplateAdapter)) {
                            container.setAdapter(new TabTemplateAdapter(tabHolder.listener, tabHolder.sourcePage, tabHolder.loggedKeys, tabHolder.pageName));
                        }
                        RecyclerView.Adapter adapter = container.getAdapter();
                        TabTemplateAdapter tabAdapter;
                        if (adapter instanceof TabTemplateAdapter) {
                            tabAdapter = (TabTemplateAdapter) adapter;
                        } else {
                            tabAdapter = null;
                        }
                        if (tabAdapter != null) {
                            if (template.details != null) {
                                tabAdapter.template = template;
                            }
                            tabAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    boolean isTemplate6 = holder instanceof Template6Holder;
                    // done is set to null only when no adapter is found. While it stays non-null,
                    // the Template6 and tab-pager branches return early, before their fallback
                    // sizing.
                    UnitResult done = UnitResult.INSTANCE;
                    if (isTemplate6) {
                        Template6Holder template6Holder = (Template6Holder) holder;
                        ListTemplateBinding binding = template6Holder.binding;
                        if (template != null) {
                            List details = template.details;
                            // Only a non-null empty details list collapses this row; a bound row
                            // gets 16dp of bottom padding.
                            if (details != null && details.isEmpty()) {
                                LayoutSizes.setSize(template6Holder.itemView, -1, 1);
                                return;
                            }
                            LayoutSizes.setSize(template6Holder.itemView, -1, -2);
                            View container = binding.rvContainer;
                            EventTextView tvTitle = binding.tvTitle;
                            container.setPaddingRelative(0, 0, 0, ViewExt.dp(template6Holder.itemView, 16.0F));
                            TemplateViews.bindTitle(tvTitle, template);
                            ViewHelper.onClick(tvTitle, new HolderClick(25, template6Holder, template));
                            // The adapter is cached on the holder and attached to rvContainer
                            // once. Later binds reuse that cached adapter rather than reading it
                            // back from the RecyclerView.
                            if (template6Holder.adapter == null) {
                                Template6Adapter newAdapter = template6Holder.adapter = new Template6Adapter(template6Holder.listener, template6Holder.sourcePage, template6Holder.loggedKeys, template6Holder.pageName);
                                binding.rvContainer.setAdapter(newAdapter);
                            }
                            Template6Adapter currentAdapter = template6Holder.adapter;
                            if (currentAdapter != null) {
                                currentAdapter.template = template;
                                List items = template.details;
                                currentAdapter.setData(items == null ? new ArrayList<>() : items);
                            } else {
                                done = null;
                            }
                            if (done != null) {
                                return;
                            }
                        }
                        // This -2, 0 sizing is reached when the template is null, or when no
                        // adapter exists.
                        LayoutSizes.setSize(template6Holder.itemView, -2, 0);
                        return;
                    }
                    if (holder instanceof Template7Holder) {
                        Template7Holder template7Holder = (Template7Holder) holder;
                        ListTemplateBinding binding = template7Holder.binding;
                        if (template != null) {
                            Collection details = template.details;
                            if (details != null && !details.isEmpty()) {
                                LayoutSizes.setSize(template7Holder.itemView, -1, -2);
                                RecyclerView container = binding.rvContainer;
                                EventTextView tvTitle = binding.tvTitle;
                                container.setPaddingRelative(ViewExt.dp(template7Holder.itemView, 12.0F), 0, ViewExt.dp(template7Holder.itemView, 12.0F),
                                        ViewExt.dp(template7Holder.itemView, 4.0F));
                                TemplateViews.bindTitle(tvTitle, template);
                                ViewHelper.onClick(tvTitle, new HolderClick(26, template7Holder, template));
                                ModelRanksNumber ranksNumber;
                                // A horizontal GridLayoutManager uses its span count as the number
                                // of rows. rows 2 therefore lays items in two rows that scroll
                                // sideways, and a missing ranksNumber gives one row. A new manager
                                // is set on every bind.
                                LinearLayoutManager manager = new GridLayoutManager(template7Holder.itemView.getContext(),
                                        (ranksNumber = template.ranksNumber) != null ? ranksNumber.rows : 1);
                                manager.setOrientation(0);
                                container.setLayoutManager(manager);
                                Template7Adapter template7Adapter;
                                if (container.getAdapter() instanceof Template7Adapter) {
                                    RecyclerView.Adapter adapter = container.getAdapter();
                                    template7Adapter = (Template7Adapter) adapter;
                                } else {
                                    template7Adapter = new Template7Adapter(template7Holder.listener, template7Holder.sourcePage, template7Holder.loggedKeys, template7Holder.pageName);
                                    container.setAdapter(template7Adapter);
                                }
                                template7Adapter.template = template;
                                List items = template.details;
                                template7Adapter.setData(items == null ? new ArrayList<>() : items);
                                return;
                            }
                            // Empty or null details collapse the row with -1, 1. A null template
                            // gets -2, 1.
                            LayoutSizes.setSize(template7Holder.itemView, -1, 1);
                            return;
                        }
                        LayoutSizes.setSize(template7Holder.itemView, -2, 1);
                        return;
                    }
                    if (holder instanceof TabPagerHolder) {
                        TabPagerHolder tabPagerHolder = (TabPagerHolder) holder;
                        ThreeViewBinding binding = tabPagerHolder.binding;
                        if (template != null) {
                            Collection details = template.details;
                            // Unlike the banner, both null and empty details collapse the tab
                            // pager.
                            if (details == null || details.isEmpty()) {
                                LayoutSizes.setSize(tabPagerHolder.itemView, -1, 1);
                                return;
                            }
                            LayoutSizes.setSize(tabPagerHolder.itemView, -1, -2);
                            EventTextView tvTitle = (EventTextView) binding.secondView;
                            ViewPager2 pager = (ViewPager2) binding.thirdView;
                            TemplateViews.bindTitle(tvTitle, template);
                            ViewHelper.onClick((EventTextView) binding.secondView, new HolderClick(27, tabPagerHolder, template));
                            TabPagerAdapter pagerAdapter;
                            if (pager.getAdapter() instanceof TabPagerAdapter) {
                                RecyclerView.Adapter adapter = pager.getAdapter();
                                pagerAdapter = (TabPagerAdapter) adapter;
                            } else {
                                pagerAdapter = new TabPagerAdapter(tabPagerHolder.listener, tabPagerHolder.sourcePage, tabPagerHolder.loggedKeys, tabPagerHolder.pageName);
                                pager.setAdapter(pagerAdapter);
                            }
                            if (template.details != null) {
                                pagerAdapter.template = template;
                            }
                            pagerAdapter.notifyDataSetChanged();
                            // The old mediator is detached before a new one is built over the
                            // TabLayout and pager. The pager is moved to page 0 before the attach.
                            // onViewRecycled detaches too, so each holder has one mediator
                            // attached.
                            TabMediator oldMediator = tabPagerHolder.mediator;
                            if (oldMediator != null) {
                                oldMediator.detach();
                            }
                            tabPagerHolder.mediator = new TabMediator((TabLayout) binding.firstView, pager, new TabConfigAction(6, tabPagerHolder, template));
                            pager.setCurrentItem(0);
                            TabMediator mediator = tabPagerHolder.mediator;
                            if (mediator != null) {
                                mediator.attach();
                            } else {
                                done = null;
                            }
                            if (done != null) {
                                return;
                            }
                        }
                        LayoutSizes.setSize(tabPagerHolder.itemView, -2, 1);
                        return;
                    }
                    if (holder instanceof InfoTemplateHolder) {
                        InfoTemplateHolder infoHolder = (InfoTemplateHolder) holder;
                        InfoTemplateBinding binding = infoHolder.binding;
                        List details;
                        ModelTemplateDetail detail;
                        // The info row shows only the first detail from b1(0, details). With no
                        // detail it returns without touching the views or the row size, so it
                        // keeps its previous content.
                        if (template != null && (details = template.details) != null) {
                            detail = (ModelTemplateDetail) kotlin.collections.a.b1(0, details);
                        } else {
                            detail = null;
                        }
                        if (detail != null) {
                            List tags = detail.tags;
                            String title = detail.title;
                            View root = binding.rootView;
                            CustomTextView tvDescription = binding.tvDescription;
                            CustomTextView tvSubTitle = binding.tvSubTitle;
                            CustomTextView tvMainTitle = binding.tvMainTitle;
                            EventSimpleDraweeView ivCover = (EventSimpleDraweeView) binding.ivCover;
                            root.setPaddingRelative(ViewExt.dp(infoHolder.itemView, 12.0F), 0, ViewExt.dp(infoHolder.itemView, 12.0F), 0);
                            // Labels go into the special-tag, rank and editor-tag views, with the
                            // template's rankOffset() passed along.
                            TemplateViews.bindLabels(binding.tvSpecialTag, binding.tvRank, binding.tvEditorTag, detail.labels, 0, template.rankOffset(), 64);
                            TemplateViews.bindTags((CustomTextView) binding.tvSecondTag, tags, false, false);
                            TemplateViews.bindTags(binding.tvSecondTagUp, tags, true, false);
                            ModelPictureSize pictureSize = template.pictureSize;
                            // The aspect ratio is width over height, or 1.0 when the height is
                            // missing or 0, as in the pic template.
                            float aspectRatio = (pictureSize != null ? pictureSize.height : 0) > 0
                                    ? (pictureSize != null ? pictureSize.width : 0) * 1.0F / (pictureSize != null ? pictureSize.height : 0) : 1.0F;
                            // The hierarchy's existing rounding is changed in place. showBorder
                            // adds a 0.5dp black_a06 border; otherwise the width is set to 0, so a
                            // border left by an earlier bind is removed.
                            Rounding rounding = ((CoverHierarchy) ivCover.getHierarchy()).rounding;
                            if (template.showBorder) {
                                if (rounding != null) {
                                    rounding.borderColor = ivCover.getContext().getColor(RColor.black_a06);
                                }
                                if (rounding != null) {
                                    Context context = ivCover.getContext();
                                    rounding.setBorderWidth(Screens.dp2px(context, 0.5F));
                                }
                            } else if (rounding != null) {
                                rounding.setBorderWidth(0.0F);
                            }
                            ivCover.getHierarchy().setRounding(rounding);
                            String cover = detail.cover;
                            ivCover.setAspectRatio(aspectRatio);
                            ImageRequestBuilder builder = ViewExt.imageRequest(cover != null ? cover : emptyUrl, true);
                            ControllerBuilder controllerBuilder = Drawees.newControllerBuilder();
                            controllerBuilder.oldController = ivCover.getController();
                            controllerBuilder.imageRequest = builder.build();
                            controllerBuilder.autoPlayAnimations = true;
                            ivCover.setController(controllerBuilder.build());
                            int holderSourcePage = infoHolder.sourcePage;
                            int index = template.index;
                            // The event id ends with rankOffset() + 1, so an offset of 4 produces
                            // an id ending in 5.
                            int rank = template.rankOffset() + 1;
                            String eventId = ViewExt.stringBuilder(holderSourcePage, "2.", index, ".", ".").append(rank).toString();
                            String extras = LogExtras.build(detail.type, detail.linkValue, title != null && !StringExt.isBlank(title) ? title : detail.name, infoHolder.pageName);
                            ivCover.setEventLoged(new LoggedAction(18, infoHolder, eventId));
                            EventLog log;
                            // Uses the same logging rule as the pic row: a cover gets an EventLog
                            // only for a non-blank id that is not already in the shared keys.
                            if (!infoHolder.loggedKeys.contains(eventId) && !StringExt.isBlank(eventId)) {
                                log = new EventLog(3, eventId, null, null, null, 0L, 0L, extras, 124, null);
                            } else {
                                log = null;
                            }
                            ivCover.setLog(log);
                            binding.ivWaitFree.setVisibility(detail.waitFree && template.showWaitFree ? 0 : 8);
                            Map elements = template.displayElements;
                            // Without displayElements, the main title, subtitle and description
                            // are hidden.
                            if (elements != null) {
                                Context context = infoHolder.itemView.getContext();
                                TemplateViews.bindElements(context, tvMainTitle, tvSubTitle, tvDescription, detail, elements, 0);
                            } else {
                                tvMainTitle.setVisibility(8);
                                tvSubTitle.setVisibility(8);
                                tvDescription.setVisibility(8);
                            }
                            ViewHelper.onClick(infoHolder.itemView, new InfoClick(infoHolder, detail, template, eventId, extras, 2));
                        }
                        return;
                    }
                    if (holder instanceof Template10Holder) {
                        Template10Holder template10Holder = (Template10Holder) holder;
                        ListTemplateBinding binding = template10Holder.binding;
                        if (template != null) {
                            List details = template.details;
                            // Only a non-null empty details list collapses this row. Padding is
                            // 12dp on the sides and bottom, and the template is set only when
                            // details exist before a full refresh.
                            if (details != null && details.isEmpty()) {
                                LayoutSizes.setSize(template10Holder.itemView, -1, 1);
                                return;
                            }
                            LayoutSizes.setSize(template10Holder.itemView, -1, -2);
                            RecyclerView container = binding.rvContainer;
                            EventTextView tvTitle = binding.tvTitle;
                            container.setPaddingRelative(ViewExt.dp(template10Holder.itemView, 12.0F), 0, ViewExt.dp(template10Holder.itemView, 12.0F),
                                    ViewExt.dp(template10Holder.itemView, 12.0F));
                            TemplateViews.bindTitle(tvTitle, template);
                            ViewHelper.onClick(tvTitle, new HolderClick(23, template10Holder, template));
                            Template10Adapter template10Adapter;
                            if (container.getAdapter() instanceof Template10Adapter) {
                                RecyclerView.Adapter adapter = container.getAdapter();
                                template10Adapter = (Template10Adapter) adapter;
                            } else {
                                template10Adapter = new Template10Adapter(template10Holder.listener, template10Holder.sourcePage, template10Holder.loggedKeys, template10Holder.pageName);
                                container.setAdapter(template10Adapter);
                            }
                            if (template.details != null) {
                                template10Adapter.template = template;
                            }
                            template10Adapter.notifyDataSetChanged();
                            return;
                        }
                        // A null template sizes the row with -2, 0.
                        LayoutSizes.setSize(template10Holder.itemView, -2, 0);
                        return;
                    }
                    if (holder instanceof RecentHolder) {
                        RecentHolder recentHolder = (RecentHolder) holder;
                        ListTemplateBinding binding = recentHolder.binding;
                        if (template != null) {
                            Collection details = template.details;
                            if (details != null && !details.isEmpty()) {
                                // Visibility and size are restored explicitly because the fallback
                                // below marks the row GONE. A recycled holder would otherwise stay
                                // hidden.
                                recentHolder.itemView.setVisibility(0);
                                LayoutSizes.setSize(recentHolder.itemView, -1, -2);
                                recentHolder.itemView.requestLayout();
                                EventTextView tvTitle = binding.tvTitle;
                                RecyclerView container = binding.rvContainer;
                                // Only the title's click is wired here; its text is not bound in
                                // this branch.
                                ViewHelper.onClick(tvTitle, new HolderClick(22, recentHolder, template));
                                RecentAdapter recentAdapter;
                                if (container.getAdapter() instanceof RecentAdapter) {
                                    RecyclerView.Adapter adapter = container.getAdapter();
                                    recentAdapter = (RecentAdapter) adapter;
                                } else {
                                    recentAdapter = new RecentAdapter(recentHolder.listener, recentHolder.sourcePage, recentHolder.loggedKeys, recentHolder.pageName);
                                    container.setAdapter(recentAdapter);
                                }
                                // The new items go through the adapter's differ, with a
                                // CommitAction for this holder passed as the commit callback.
                                CommitAction commitAction = new CommitAction(recentHolder, 23);
                                recentAdapter.template = template;
                                List items = template.details;
                                List list = items == null ? new ArrayList<>() : items;
                                recentAdapter.differ.submitList(list, commitAction);
                                return;
                            }
                        }
                        // A null template or empty or null details both hide the row and shrink it
                        // to one pixel.
                        recentHolder.itemView.setVisibility(8);
                        LayoutSizes.setSize(recentHolder.itemView, -1, 1);
                        return;
                    }
                    if (holder instanceof RankingHolder) {
                        RankingHolder rankingHolder = (RankingHolder) holder;
                        ThreeViewBinding binding = rankingHolder.binding;
                        // This row reads the adapter's rankings field, not the template, so every
                        // ranking row shows the same list.
                        ArrayList<FeaturedVMEx.ModelRanking> rankings = this.rankings;
                        if (rankings != null) {
                            boolean empty = rankings.isEmpty();
                            View itemView = rankingHolder.itemView;
                            if (empty) {
                                LayoutSizes.setSize(itemView, -1, 1);
                                return;
                            }
                            LayoutSizes.setSize(itemView, -1, -2);
                            TabLayout tabLayout = (TabLayout) binding.thirdView;
                            RecyclerView container = (RecyclerView) binding.secondView;
                            // Calls h and m on the tab layout, then rebuilds the tabs on every
                            // bind, one per ranking, in list order.
                            tabLayout.h();
                            tabLayout.m();
                            for (FeaturedVMEx.ModelRanking ranking : rankings) {
                                TabEntry tab = tabLayout.k();
                                // Long-click is turned off on every tab view, and each tab is
                                // given a LongClickAction listener.
                                tab.view.setLongClickable(false);
                                tab.view.setOnLongClickListener(new LongClickAction(5));
                                // Each tab shows a custom tab_template_8 view, with the ranking's
                                // name in its tv_tab text when that view is found.
                                View view = View.inflate(rankingHolder.itemView.getContext(), RLayout.tab_template_8, null);
                                TextView tvTab;
                                if (view != null) {
                                    tvTab = (TextView) view.findViewById(RId.tv_tab);
                                } else {
                                    tvTab = null;
                                }
                                if (tvTab != null) {
                                    tvTab.setText(ranking.name);
                                }
                                tab.setCustomView(view);
                                tabLayout.b(tab);
                            }
                            RankingAdapter rankingAdapter;
                            if (container.getAdapter() instanceof RankingAdapter) {
                                RecyclerView.Adapter adapter = container.getAdapter();
                                rankingAdapter = (RankingAdapter) adapter;
                            } else {
                                rankingAdapter = new RankingAdapter(rankingHolder.listener, rankingHolder.loggedKeys);
                                container.setAdapter(rankingAdapter);
                            }
                            // The RankingTabListener wraps the live rankings list together with
                            // the holder and adapter, and is passed to a. Tab j(0) is then passed
                            // to n with true.
                            tabLayout.a(new RankingTabListener(rankingHolder, rankingAdapter, rankings));
                            tabLayout.n(tabLayout.j(0), true);
                            return;
                        }
                        LayoutSizes.setSize(rankingHolder.itemView, -2, 1);
                        return;
                    }
                    if (holder instanceof PageListHolder) {
                        PageListHolder pageHolder = (PageListHolder) holder;
                        ListTemplateBinding binding = pageHolder.binding;
                        // The page-list row reads rankingPages. It collapses on an empty list and
                        // passes the list itself to the adapter.
                        ArrayList pages = this.rankingPages;
                        if (pages != null) {
                            boolean empty = pages.isEmpty();
                            View itemView = pageHolder.itemView;
                            if (empty) {
                                LayoutSizes.setSize(itemView, -1, 1);
                                return;
                            }
                            LayoutSizes.setSize(itemView, -1, -2);
                            RecyclerView container = binding.rvContainer;
                            DataListAdapter listAdapter;
                            if (container.getAdapter() instanceof PageListAdapter) {
                                RecyclerView.Adapter adapter = container.getAdapter();
                                listAdapter = (PageListAdapter) adapter;
                            } else {
                                listAdapter = new PageListAdapter(pageHolder.listener, pageHolder.loggedKeys);
                                container.setAdapter(listAdapter);
                            }
                            listAdapter.setData(pages);
                            return;
                        }
                        LayoutSizes.setSize(pageHolder.itemView, -2, 1);
                        return;
                    }
                    // The tag row binds from newTagDetail, which may be null; a tag-only refresh
                    // goes through the payload path in onBindViewHolder.
                    if (holder instanceof NewUserTagsHolder) {
                        ((NewUserTagsHolder) holder).bind(this.newTagDetail);
                        return;
                    }
                    if (holder instanceof EmptyHolder) {
                        // The empty state always shows the empty-comics image with the
                        // nothing-here text.
                        TwoViewBinding binding = ((EmptyHolder) holder).binding;
                        ((ImageView) binding.firstView).setImageResource(RDrawable.ic_empty_comics);
                        ((CustomTextView) binding.secondView).setText(RString.oop_nothing_here);
                    }
                }
            }
        }
    }

    /**
     * While hidden, no rows are reported. Otherwise there is one row per template plus the footer
     * row: 5 templates give 6 rows, and 0 templates give 1.
     */
    @Override
    public final int getItemCount() {
        return this.hidden ? 0 : getDataCount() + 1;
    }

    /**
     * With no templates, every position reports type 404, so the single visible row becomes the
     * empty holder built in createDataHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        if (getDataCount() == 0) {
            return 404;
        }
        return super.getItemViewType(position);
    }

    /**
     * The switch value is a view type, despite the parameter name position. 404 comes from
     * getItemViewType, and the other cases match ModelTemplate type values. Each holder receives
     * the current listener, source page, page name and shared keys. An unknown type gets a blank
     * plain View.
     */
    @Override
    public final RecyclerView.ViewHolder createDataHolder(ViewGroup viewGroup, int position) {
        switch(position) {
            case 404:
                // The 404 type builds the EmptyHolder that bindDataHolder fills with the empty
                // image and text.
                TwoViewBinding inflate = TwoViewBinding.bind(
                        LayoutInflater.from(viewGroup.getContext())
                                .inflate(RLayout.layout_record_data_empty, viewGroup, false));
                return new EmptyHolder(inflate);
            case 0:
                // A title row needs only tv_title. If tv_title is missing, the error names its
                // resource.
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_title, viewGroup, false);
                int id2 = RId.tv_title;
                EventTextView eventTextView = (EventTextView) Bindings.findChildViewById(id2, inflate2);
                if (eventTextView != null) {
                    TemplateTitleBinding binding = new TemplateTitleBinding((ConstraintLayout) inflate2, eventTextView, 0);
                    FeaturedActionListener listener = this.actionListener;
                    int sourcePage = this.sourcePage;
                    return new TitleHolder(binding, listener, sourcePage);
                }
                Failures.throwNpe("Missing required view with ID: "
                        .concat(inflate2.getResources().getResourceName(id2)));
                return null;
            case 1:
                // ll_indicator, nsh_banner and vp_banner must all exist. The scroll host is only
                // checked for presence and is not passed into the BannerBinding.
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_banner, viewGroup, false);
                int id3 = RId.ll_indicator;
                LinearLayout linearLayout3 = (LinearLayout) Bindings.findChildViewById(id3, inflate3);
                if (linearLayout3 != null) {
                    id3 = RId.nsh_banner;
                    NestedScrollableHostInRecyclerView nestedScrollableHostInRecyclerView = (NestedScrollableHostInRecyclerView) Bindings.findChildViewById(id3, inflate3);
                    if (nestedScrollableHostInRecyclerView != null) {
                        ConstraintLayout root3 = (ConstraintLayout) inflate3;
                        id3 = RId.vp_banner;
                        ViewPager2 viewPager2 = (ViewPager2) Bindings.findChildViewById(id3, inflate3);
                        if (viewPager2 != null) {
                            BannerBinding binding = new BannerBinding(
                                    root3,
                                    linearLayout3,
                                    viewPager2,
                                    1);
                            FeaturedActionListener listener = this.actionListener;
                            int sourcePage = this.sourcePage;
                            String str = this.pageName;
                            return new BannerHolder(binding, listener, sourcePage, this.loggedKeys, str);
                        }
                    }
                }
                Failures.throwNpe("Missing required view with ID: "
                        .concat(inflate3.getResources().getResourceName(id3)));
                return null;
            case 2:
                // item_featured_template_4 is shared by types 2, 4, 6, 7, 10 and 10007. Only the
                // holder class differs, and each binds its padding and layout manager differently.
                ListTemplateBinding inflate5 = ListTemplateBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4, viewGroup, false));
                FeaturedActionListener a2 = this.actionListener;
                int sourcePage3 = this.sourcePage;
                String str3 = this.pageName;
                return new Template2Holder(inflate5, a2, sourcePage3, this.loggedKeys, str3);
            case 3:
                // The pic layout is checked child by child, in the order the PicTemplateBinding
                // takes them. The error names the first missing one.
                View inflate6 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_pic, viewGroup, false);
                int id5 = RId.cl_content;
                ConstraintLayout constraintLayout = (ConstraintLayout) Bindings.findChildViewById(
                        id5,
                        inflate6);
                if (constraintLayout != null) {
                    id5 = RId.iv_cover;
                    EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) Bindings.findChildViewById(id5, inflate6);
                    if (eventSimpleDraweeView != null) {
                        id5 = RId.iv_wait_free;
                        ImageView imageView = (ImageView) Bindings.findChildViewById(id5, inflate6);
                        if (imageView != null) {
                            id5 = RId.tv_main_title;
                            CustomTextView customTextView = (CustomTextView) Bindings.findChildViewById(id5, inflate6);
                            if (customTextView != null) {
                                id5 = RId.tv_second_tag;
                                CustomTextView customTextView2 = (CustomTextView) Bindings.findChildViewById(id5, inflate6);
                                if (customTextView2 != null) {
                                    id5 = RId.tv_second_tag_up;
                                    CustomTextView customTextView3 = (CustomTextView) Bindings.findChildViewById(id5, inflate6);
                                    if (customTextView3 != null) {
                                        id5 = RId.tv_sub_title_item;
                                        CustomTextView customTextView4 = (CustomTextView) Bindings.findChildViewById(id5, inflate6);
                                        if (customTextView4 != null) {
                                            id5 = RId.tv_title;
                                            EventTextView eventTextView2 = (EventTextView) Bindings.findChildViewById(id5, inflate6);
                                            if (eventTextView2 != null) {
                                                PicTemplateBinding binding3 = new PicTemplateBinding(
                                                        (ConstraintLayout) inflate6,
                                                        constraintLayout,
                                                        eventSimpleDraweeView,
                                                        imageView,
                                                        customTextView,
                                                        customTextView2,
                                                        customTextView3,
                                                        customTextView4,
                                                        eventTextView2);
                                                FeaturedActionListener a3 = this.actionListener;
                                                int sourcePage4 = this.sourcePage;
                                                String str4 = this.pageName;
                                                return new PicTemplateHolder(binding3, a3, sourcePage4, str4, this.loggedKeys);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Failures.throwNpe("Missing required view with ID: "
                        .concat(inflate6.getResources().getResourceName(id5)));
                return null;
            case 4:
                ListTemplateBinding inflate7 = ListTemplateBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4, viewGroup, false));
                FeaturedActionListener a4 = this.actionListener;
                int sourcePage5 = this.sourcePage;
                String str5 = this.pageName;
                HolderStates viewStates = this.viewStates;
                // The grid holder receives the shared viewStates, the same instance given to the
                // type 10004 child grid holder.
                return new GridTemplateHolder(inflate7, a4, sourcePage5, this.loggedKeys, str5, viewStates);
            case 5:
                View inflateTab = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_tab, viewGroup, false);
                if (inflateTab != null) {
                    RecyclerView tabRecycler = (RecyclerView) inflateTab;
                    // The inflated root is itself the RecyclerView, so it fills both binding
                    // slots.
                    RecyclerBinding tabBinding = new RecyclerBinding(tabRecycler, tabRecycler, 1);
                    FeaturedActionListener tabListener = this.actionListener;
                    int tabSourcePage = this.sourcePage;
                    String tabPageName = this.pageName;
                    return new TabTemplateHolder(tabBinding, tabListener, tabSourcePage, this.loggedKeys, tabPageName);
                }
                Failures.throwNpe("rootView");
                return null;
            case 6:
                ListTemplateBinding inflate8 = ListTemplateBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4, viewGroup, false));
                FeaturedActionListener a5 = this.actionListener;
                int sourcePage6 = this.sourcePage;
                String str6 = this.pageName;
                return new Template6Holder(inflate8, a5, sourcePage6, this.loggedKeys, str6);
            case 7:
                ListTemplateBinding inflate9 = ListTemplateBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4, viewGroup, false));
                FeaturedActionListener a6 = this.actionListener;
                int sourcePage7 = this.sourcePage;
                String str7 = this.pageName;
                return new Template7Holder(inflate9, a6, sourcePage7, this.loggedKeys, str7);
            case 8:
                View inflate10 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_8, viewGroup, false);
                int id10 = RId.tab_layout;
                TabLayout tabLayout = (TabLayout) Bindings.findChildViewById(id10, inflate10);
                if (tabLayout != null) {
                    id10 = RId.tv_title;
                    EventTextView eventTextView4 = (EventTextView) Bindings.findChildViewById(id10, inflate10);
                    if (eventTextView4 != null) {
                        id10 = RId.v_line;
                        // v_line is checked for presence only. The binding order is tab layout,
                        // title, pager, matching how the tab pager bind reads firstView,
                        // secondView and thirdView.
                        if (Bindings.findChildViewById(id10, inflate10) != null) {
                            id10 = RId.vp_container;
                            ViewPager2 viewPager22 = (ViewPager2) Bindings.findChildViewById(id10, inflate10);
                            if (viewPager22 != null) {
                                ThreeViewBinding binding6 = new ThreeViewBinding(
                                        (ConstraintLayout) inflate10,
                                        tabLayout,
                                        eventTextView4,
                                        viewPager22,
                                        9);
                                FeaturedActionListener a7 = this.actionListener;
                                int sourcePage8 = this.sourcePage;
                                String str8 = this.pageName;
                                return new TabPagerHolder(binding6, a7, sourcePage8, this.loggedKeys, str8);
                            }
                        }
                    }
                }
                Failures.throwNpe("Missing required view with ID: ".concat(inflate10.getResources().getResourceName(id10)));
                return null;
            case 9:
                View inflate11 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_info_9, viewGroup, false);
                int id11 = RId.iv_cover;
                EventSimpleDraweeView eventSimpleDraweeView2 = (EventSimpleDraweeView) Bindings.findChildViewById(id11, inflate11);
                if (eventSimpleDraweeView2 != null) {
                    id11 = RId.iv_wait_free;
                    ImageView imageView2 = (ImageView) Bindings.findChildViewById(id11, inflate11);
                    if (imageView2 != null) {
                        id11 = RId.ll_sub;
                        // ll_sub is checked for presence only and is not passed into the
                        // InfoTemplateBinding.
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) Bindings.findChildViewById(id11, inflate11);
                        if (constraintLayout2 != null) {
                            id11 = RId.tv_description;
                            CustomTextView customTextView6 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                            if (customTextView6 != null) {
                                id11 = RId.tv_editor_tag;
                                CustomTextView customTextView7 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                if (customTextView7 != null) {
                                    id11 = RId.tv_main_title;
                                    CustomTextView customTextView8 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                    if (customTextView8 != null) {
                                        id11 = RId.tv_rank;
                                        CustomTextView customTextView9 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                        if (customTextView9 != null) {
                                            id11 = RId.tv_second_tag;
                                            CustomTextView customTextView10 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                            if (customTextView10 != null) {
                                                id11 = RId.tv_second_tag_up;
                                                CustomTextView customTextView11 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                                if (customTextView11 != null) {
                                                    id11 = RId.tv_special_tag;
                                                    CustomTextView customTextView12 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                                    if (customTextView12 != null) {
                                                        id11 = RId.tv_sub_title;
                                                        CustomTextView customTextView13 = (CustomTextView) Bindings.findChildViewById(id11, inflate11);
                                                        if (customTextView13 != null) {
                                                            InfoTemplateBinding binding9 = new InfoTemplateBinding(
                                                                    (ConstraintLayout) inflate11,
                                                                    eventSimpleDraweeView2,
                                                                    imageView2,
                                                                    customTextView6,
                                                                    customTextView7,
                                                                    customTextView8,
                                                                    customTextView9,
                                                                    customTextView10,
                                                                    customTextView11,
                                                                    customTextView12,
                                                                    customTextView13,
                                                                    1
                                                            );
                                                            FeaturedActionListener a9 = this.actionListener;
                                                            int sourcePage10 = this.sourcePage;
                                                            String str10 = this.pageName;
                                                            return new InfoTemplateHolder(binding9, a9, sourcePage10, this.loggedKeys, str10);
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
                Failures.throwNpe("Missing required view with ID: ".concat(inflate11.getResources().getResourceName(id11)));
                return null;
            case 10:
                ListTemplateBinding inflate12 = ListTemplateBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4, viewGroup, false));
                FeaturedActionListener a10 = this.actionListener;
                return new Template10Holder(inflate12, a10, this.sourcePage, this.loggedKeys, this.pageName);
            case 10003:
                View inflate13 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4_recent, viewGroup, false);
                // The recent layout needs both the list and the title view. The 1 passed last
                // matches the other ListTemplateBinding constructions.
                int id13 = RId.rv_container;
                RecyclerView recyclerView = (RecyclerView) Bindings.findChildViewById(id13, inflate13);
                if (recyclerView != null) {
                    id13 = RId.tv_title;
                    EventTextView eventTextView5 = (EventTextView) Bindings.findChildViewById(id13, inflate13);
                    if (eventTextView5 != null) {
                        ListTemplateBinding binding13 = new ListTemplateBinding(
                                (ConstraintLayout) inflate13,
                                recyclerView,
                                eventTextView5,
                                1);
                        FeaturedActionListener a11 = this.actionListener;
                        int sourcePage11 = this.sourcePage;
                        String str11 = this.pageName;
                        return new RecentHolder(binding13, a11, sourcePage11, this.loggedKeys, str11);
                    }
                }
                Failures.throwNpe("Missing required view with ID: "
                        .concat(inflate13.getResources().getResourceName(id13)));
                return null;
            case 10004:
                View inflate18 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4_child, viewGroup, false);
                if (inflate18 != null) {
                    RecyclerView childRecycler = (RecyclerView) inflate18;
                    // Like the tab template, the root view is the RecyclerView and fills both
                    // slots, here with a final argument of 0.
                    RecyclerBinding childBinding = new RecyclerBinding(childRecycler, childRecycler, 0);
                    FeaturedActionListener a16 = this.actionListener;
                    int sourcePage13 = this.sourcePage;
                    String str14 = this.pageName;
                    HolderStates viewStates2 = this.viewStates;
                    return new GridChildHolder(childBinding, a16, sourcePage13, this.loggedKeys, str14, viewStates2);
                }
                Failures.throwNpe("rootView");
                return null;
            case 10006:
                View inflate14 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_ranking, viewGroup, false);
                int id14 = RId.hor_scroll;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) Bindings.findChildViewById(id14, inflate14);
                if (horizontalScrollView != null) {
                    id14 = RId.rv_container;
                    RecyclerView recyclerView2 = (RecyclerView) Bindings.findChildViewById(id14, inflate14);
                    if (recyclerView2 != null) {
                        id14 = RId.tab_layout;
                        TabLayout tabLayout2 = (TabLayout) Bindings.findChildViewById(id14, inflate14);
                        if (tabLayout2 != null) {
                            id14 = RId.tv_title;
                            EventTextView eventTextView7 = (EventTextView) Bindings.findChildViewById(id14, inflate14);
                            if (eventTextView7 != null) {
                                // The binding order is scroll view, RecyclerView, tab layout, so
                                // the ranking bind reads secondView as the list and thirdView as
                                // the tabs.
                                ThreeViewBinding binding15 = new ThreeViewBinding(
                                        (ConstraintLayout) inflate14,
                                        horizontalScrollView,
                                        recyclerView2,
                                        tabLayout2,
                                        11);
                                FeaturedActionListener a13 = this.actionListener;
                                return new RankingHolder(binding15, a13, this.loggedKeys);
                            }
                        }
                    }
                }
                Failures.throwNpe("Missing required view with ID: ".concat(inflate14.getResources().getResourceName(id14)));
                return null;
            case 10007:
                ListTemplateBinding inflate15 = ListTemplateBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_template_4, viewGroup, false));
                FeaturedActionListener a14 = this.actionListener;
                // A page-list row gets only the listener and the shared keys, with no source page
                // or page name.
                return new PageListHolder(inflate15, a14, this.loggedKeys);
            case 10008:
                View inflate16 = LayoutInflater.from(viewGroup.getContext()).inflate(RLayout.item_featured_new_user_tags, viewGroup, false);
                int id16 = RId.hor_scroll;
                NestedScrollableHostInRecyclerView nestedScrollableHostInRecyclerView2 = (NestedScrollableHostInRecyclerView) Bindings.findChildViewById(id16, inflate16);
                if (nestedScrollableHostInRecyclerView2 != null) {
                    id16 = RId.rv_container;
                    RecyclerView recyclerView3 = (RecyclerView) Bindings.findChildViewById(id16, inflate16);
                    if (recyclerView3 != null) {
                        id16 = RId.tab_layout;
                        TabLayout tabLayout3 = (TabLayout) Bindings.findChildViewById(id16, inflate16);
                        if (tabLayout3 != null) {
                            id16 = RId.tv_title;
                            EventTextView eventTextView8 = (EventTextView) Bindings.findChildViewById(id16, inflate16);
                            if (eventTextView8 != null) {
                                // The tag-row binding also puts the RecyclerView second;
                                // onBindViewHolder's tag refresh reads it as secondView.
                                ThreeViewBinding binding18 = new ThreeViewBinding(
                                        (ConstraintLayout) inflate16,
                                        nestedScrollableHostInRecyclerView2,
                                        recyclerView3,
                                        tabLayout3,
                                        6);
                                FeaturedActionListener a15 = this.actionListener;
                                String str12 = this.pageName;
                                return new NewUserTagsHolder(binding18, a15, this.loggedKeys, str12);
                            }
                        }
                    }
                }
                Failures.throwNpe("Missing required view with ID: ".concat(inflate16.getResources().getResourceName(id16)));
                return null;
            // An unknown type gets a blank plain View, which matches no branch in bindDataHolder
            // and so stays empty.
            default:
                Context context = viewGroup.getContext();
                View view = new View(context);
                return new BlankHolder(view);
        }
    }

    /**
     * Adds templates after the current ones without resetting the logged keys, the hidden flag or
     * rankingPages. While hidden is still true, the appended rows are not counted.
     */
    public final void appendTemplates(List addlist, List rankingList, FeaturedViewModel.ModelNewTagDetail modelNewTagDetail) {
        // The current list is copied first, so the appended list is a new object and the stored
        // one is never mutated.
        ArrayList arrayList = new ArrayList<>(this.templateHolder.currentList);
        arrayList.addAll(addlist);

        // Rankings are replaced only when a list is given, including an empty list, which
        // collapses the ranking row.
        if (rankingList != null) {
            ArrayList<FeaturedVMEx.ModelRanking> arrayList2 = this.rankings;
            arrayList2.clear();
            arrayList2.addAll(rankingList);
        }

        // A tag detail is accepted only when none is held yet; to replace an existing one, call
        // submitTemplates.
        if (modelNewTagDetail != null && this.newTagDetail == null) {
            this.newTagDetail = modelNewTagDetail;
        }

        // No commit callback is passed for an append.
        this.templateHolder.submitList(arrayList, null);
    }

    /**
     * Linear search by plateId that returns the first matching position, or -1 when none matches.
     * For example, plateIds 5, 9, 9 searched for 9 give 1, and an empty list always gives -1.
     */
    public final int indexOfPlate(int id) {
        Iterator iterator = this.templateHolder.currentList.iterator();
        int index = 0;
        do {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (((ModelTemplate) iterator.next()).plateId == id) {
                break;
            }
            index++;
        } while(true);
        return index;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A payload containing UPDATE_NEW_USER_TAGS on a tag holder refreshes only the tag list,
        // leaving the rest of that row alone. Any other payload or holder type gets the full bind
        // through super.
        if (payloads.contains("UPDATE_NEW_USER_TAGS") && (holder instanceof NewUserTagsHolder)) {
            NewUserTagsHolder tagsHolder = (NewUserTagsHolder) holder;
            FeaturedViewModel.ModelNewTagDetail detail = this.newTagDetail;
            List tags;
            if (detail != null) {
                tags = detail.tags;
            } else {
                tags = null;
            }
            RecyclerView container = (RecyclerView) tagsHolder.binding.secondView;
            DataListAdapter listAdapter;
            // The tag adapter is reused when present, and null tags or a null detail become an
            // empty list.
            if (container.getAdapter() instanceof NewUserTagsAdapter) {
                RecyclerView.Adapter adapter = container.getAdapter();
                listAdapter = (NewUserTagsAdapter) adapter;
            } else {
                listAdapter = new NewUserTagsAdapter(tagsHolder.listener, tagsHolder.loggedKeys);
                container.setAdapter(listAdapter);
            }
            listAdapter.setData(tags == null ? new ArrayList<>() : tags);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The base handling runs first. A banner then stops auto-scrolling and passes its stored
        // callback to i, or a new one when none is stored; a tab pager detaches its mediator.
        super.onViewRecycled(holder);
        if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            int flags = BannerHolder.FLAGS;
            bannerHolder.stopAutoScroll();
            ViewPager2 pager = bannerHolder.binding.vpBanner;
            PageCallback callback = bannerHolder.pageCallback;
            if (callback == null) {
                callback = new HolderPageCallback(bannerHolder, 4);
            }
            bannerHolder.pageCallback = callback;
            pager.i(callback);
        } else if (holder instanceof TabPagerHolder) {
            TabMediator mediator2 = ((TabPagerHolder) holder).mediator;
            if (mediator2 != null) {
                mediator2.detach();
            }
        }
    }
}
