/*
 * Drives a search results RecyclerView that mixes up to five row kinds: a title row, pinned detail
 * entries, section headers, matched comics and recommended comics. setData fills three lists and
 * several flags from a ModelSearch, either replacing everything or appending comics. getDataCount
 * and getDataViewType derive the row layout from the list sizes and getPinnedCount. onBindHolder
 * maps each row position back to a list index with the same arithmetic, so the three methods must
 * change together. onCreateHolder inflates one layout per view type and checks its required child
 * views. Exposure logging shares loggedEvents, so a row whose event code is already listed gets no
 * new log.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.model.ModelTags;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.model.ModelSearch;
import com.elnonix.manga.model.ModelSearchDetail;
import com.elnonix.manga.search.search_result.SearchItemClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * Row order with details: title at row 0, details at rows 1 to pinned, then the results header and
 * results, then the recommend header and recommendations. Without details, results start at row 0
 * and the recommend header follows them.
 */
public final class SearchResultAdapter extends LoadMoreAdapter {

    /**
     * Query from the last full setData. It is shown in the title caption and sent in comic
     * analytics params, and it is empty when the search had none.
     */
    public String keyword = "";
    /**
     * When non-empty, the title row shows this text instead of the keyword or author caption and
     * hides its close label and icon.
     */
    public String relatedKeyword = "";
    /**
     * Text colored in titles and in the empty message, and appended as the p286 analytics value.
     */
    public String highlight = "";
    public String author = "";
    /**
     * Holds the author id copied by setData. It feeds the author tag in the title row and the
     * result and recommend analytics params.
     */
    public long searchId;
    public boolean hasKeyword;
    /**
     * True only for a non-blank author name with a non-zero author id. It selects authorList for
     * the details, the author caption and the 2.57.3. prefix.
     */
    public boolean hasAuthorFilter;
    /**
     * Takes priority over the author and keyword flags when setData picks the detail list and when
     * details choose their event code prefix.
     */
    public boolean hasCategoryFilter;
    /**
     * Value 1 makes detail rows show the hot count with its icon and the first category in the tag
     * text. Any other value shows only the first category in the hot view.
     */
    public int filterType;
    /**
     * Keeps getDataCount at zero until the first setData call, whatever the lists hold.
     */
    public boolean initialLoad = true;
    /**
     * Source fields passed into every exposure EventLog that the binders build.
     */
    public String eventSource = "";
    public String eventSourceId = "";
    /**
     * Event codes already logged. A row whose code is present gets a null log instead of a new
     * one.
     */
    public final ArrayList loggedEvents = new ArrayList<>();
    /**
     * When false, getPinnedCount caps detail rows at nine, and the header may show the more icon.
     */
    public boolean isFullList = true;
    /**
     * Detail entries from the category, author or keyword list, whichever setData picks first.
     */
    public final ArrayList detailItems = new ArrayList<>();
    /**
     * Matched comics. A full setData replaces them and mode -1 appends to them.
     */
    public final ArrayList resultItems = new ArrayList<>();
    /**
     * Recommended comics, shown after their own header row.
     */
    public final ArrayList relatedItems = new ArrayList<>();
    /**
     * Handed to title and content holders when they are created, so a later change does not reach
     * holders that already exist.
     */
    public SearchItemClickListener resultListener;

    /**
     * Returns the text with its first match of highlight colored orange; a text without a match
     * comes back uncolored. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The adapter argument is
     * not read.
     */
    public static final SpannableString highlightText(SearchResultAdapter adapter, String text, Context context, String highlight) {
        SpannableString string = new SpannableString(text);
        int start = StringUtils2.indexOfString(text, highlight, 0, false, 6);
        if (start >= 0) {
            string.setSpan(new ForegroundColorSpan(context.getColor(R.color.orange_fa8c)), start, highlight.length() + start, 33);
        }
        return string;
    }

    /**
     * Placeholder holder, backed by a bare View with no content, for the base class's empty state.
     */
    @Override
    public final LoadMoreHolder createEmptyHolder(ViewGroup group) {
        return new EntranceHolderBase(new View(group.getContext()), 0);
    }

    @Override
    public final int getDataCount() {
        if (initialLoad) {
            return 0;
        }
        // Example: 3 details in a full list, 5 results and 2 recommendations give 3 + 1 + 1 + 5 +
        // 1 + 2 = 13 rows. With no details, the same lists give 1 + 5 + 2 = 8. Each header is
        // counted only when its section has items, but the title row always comes with details.
        return detailItems.isEmpty() ? (!relatedItems.isEmpty() ? 1 : 0) + resultItems.size() + relatedItems.size() : getPinnedCount() + 1 + (!resultItems.isEmpty() ? 1 : 0) + resultItems.size() + (!relatedItems.isEmpty() ? 1 : 0) + relatedItems.size();
    }

    // 1 comic, 2 empty/section header, 3 recommend, 4 related content, 5 related title
    @Override
    public final int getDataViewType(final int position) {
        // With no details and no results, row 0 is the header that carries the empty message, and
        // the recommendations follow it.
        if (detailItems.isEmpty() && resultItems.isEmpty()) {
            return position == 0 ? 2 : 3;
        } else if (!detailItems.isEmpty() && !resultItems.isEmpty()) {
            // Example with 3 pinned details and 5 results: title at 0, details at 1 to 3, results
            // header at 4, results at 5 to 9, recommend header at 10, recommendations from 11.
            if (position == 0) {
                return 5;
            }
            if (position <= getPinnedCount()) {
                return 4;
            }
            // Recommendations, when present, follow the results behind their own header.
            if (position >= getPinnedCount() + 2 + resultItems.size()) {
                return position == getPinnedCount() + 2 + resultItems.size() ? 2 : 3;
            }
            return position == getPinnedCount() + 1 ? 2 : 1;
        } else if (!detailItems.isEmpty() && !relatedItems.isEmpty()) {
            // With details but no results, the header right after the details introduces the
            // recommendations.
            if (position == 0) {
                return 5;
            }
            if (position <= getPinnedCount()) {
                return 4;
            }
            return position == getPinnedCount() + 1 ? 2 : 3;
        } else if (!resultItems.isEmpty() && !relatedItems.isEmpty() && position >= resultItems.size()) {
            // Results without details start at row 0, so the recommend header sits at row
            // resultItems.size().
            return position == resultItems.size() ? 2 : 3;
        } else {
            // The remaining cases, including results alone, bind as comic rows.
            return 1;
        }
    }

    /**
     * Dispatches on the holder class that onCreateHolder made for the view type. Each branch
     * converts the row position into an index in its own list, using the layout arithmetic of
     * getDataViewType.
     */
    @Override
    public final void onBindHolder(final RecyclerView.ViewHolder viewHolder2, final int position) {
        int relatedPosition;
        if (viewHolder2 instanceof ComicViewHolder) {
            ComicViewHolder comicViewHolder = (ComicViewHolder) viewHolder2;
            // Without details, results start at row 0. With details, the title, the pinned rows
            // and the results header come first. Example: 3 pinned, so row 5 gives 5 - 2 - 3 = 0.
            if (detailItems.isEmpty() || position <= getPinnedCount()) {
                relatedPosition = position;
            } else {
                relatedPosition = position - 2 - getPinnedCount();
            }
            ModelSearchDetail item = (ModelSearchDetail) resultItems.get(relatedPosition);

            ChapterRowBinding adCouponUnlockFinishBinding = comicViewHolder.binding;
            ImageLoader.load(((EventSimpleDraweeView) adCouponUnlockFinishBinding.coverView), item.cover, ViewUtils.getCoverSizePx(comicViewHolder.itemView, 90f), 0.75f, false);

            // Event indexes are one-based within the results, so result 0 builds its code from 1
            // under prefix 2.57.1.
            final int index = relatedPosition + 1;
            final String code = EventCodeKt.buildEventCode(index, "2.57.1.");
            // Pipes in highlight become underscores, so the p286 value cannot add separators to
            // the pipe-delimited param string.
            final String params = ViewUtils.appendParam(ComicUtils.buildAnalyticsParams(item.mangaId, item.name, null, keyword, searchId, author, null, null, 196), "|||p286=", StringExtKt.replace(highlight, "|", "_"));
            EventSimpleDraweeView coverView = (EventSimpleDraweeView) adCouponUnlockFinishBinding.coverView;
            RecyclerView categoryView = (RecyclerView) adCouponUnlockFinishBinding.categoryList;
            coverView.setEventLoged(new AddToListAction2(this, code, 0));
            // Result exposures use type 2, and recommendations and details use type 3. The action
            // argument is 0 here and 1 in the recommend branch.
            coverView.setLog(loggedEvents.contains(code) ? null : new EventLog(2, code, eventSource, eventSourceId, null, 0L, 0L, params, 112, null));

            TextView titleView = (CustomTextView) adCouponUnlockFinishBinding.titleView;
            // The spannable name is preferred when it is non-empty; otherwise the plain name is
            // shown.
            CharSequence nameSS = item.getNameSS();
            if (nameSS == null || nameSS.length() == 0) {
                titleView.setText(item.name);
            } else {
                SpannableString nameSS2 = item.getNameSS();
                titleView.setText(nameSS2 != null ? StringUtils2.formatText(nameSS2) : null);
            }

            TextView authorView = adCouponUnlockFinishBinding.authorView;
            CharSequence authorNameSS = item.getAuthorNameSS();
            if (authorNameSS == null || authorNameSS.length() == 0) {
                authorView.setText(item.authorName);
            } else {
                SpannableString authorNameSS2 = item.getAuthorNameSS();
                authorView.setText(authorNameSS2 != null ? StringUtils2.formatText(authorNameSS2) : null);
            }

            TextView updateView = (CustomTextView) adCouponUnlockFinishBinding.updateView;
            updateView.setText(comicViewHolder.itemView.getContext().getString(R.string.up_to_info, item.lastChapterName));

            TextView likeView = (CustomTextView) adCouponUnlockFinishBinding.likeView;
            // A null like count is shown as 0.
            likeView.setText(AppUtils2.formatLargeNumber(item.likeCount == null ? 0 : item.likeCount));

            // The tag adapter is created once per recycled row view and then reused; each bind
            // replaces only its items.
            if (!(categoryView.getAdapter() instanceof TagAdapter)) {
                TagAdapter tagAdapter = new TagAdapter();
                tagAdapter.items = new ArrayList<>();
                categoryView.setAdapter(tagAdapter);
            }

            RecyclerView.Adapter adapter = categoryView.getAdapter();
            TagAdapter tagAdapter2 = adapter instanceof TagAdapter ? (TagAdapter) adapter : null;
            if (tagAdapter2 != null) {
                List list2 = item.category;
                // A null category list clears the tags instead of leaving a previous row's tags in
                // place.
                if (list2 == null) {
                    list2 = EmptyList.INSTANCE;
                }
                tagAdapter2.items.clear();
                tagAdapter2.items.addAll(list2);
                tagAdapter2.notifyDataSetChanged();
            }

            // The click listener receives the same code and params as the exposure log for this
            // row.
            UiUtils.setClickCallback(comicViewHolder.itemView, new SearchDetailClickListener(this, item, code, params, 0));
            return;
        } else if (viewHolder2 instanceof BindingViewHolder2) {
            BindingViewHolder2 bindingViewHolder2 = (BindingViewHolder2) viewHolder2;

            ItemBinding itemBinding = bindingViewHolder2.binding;
            // The header title shows only when recommendations follow.
            if (!relatedItems.isEmpty()) {
                itemBinding.titleView.setVisibility(View.VISIBLE);
            } else {
                itemBinding.titleView.setVisibility(View.GONE);
            }
            // With details, the header separates details from results and shows no message. The
            // more icon appears only for a collapsed list of more than six details.
            if (!detailItems.isEmpty()) {
                View descView = itemBinding.descView;
                ImageView image = itemBinding.image;
                descView.setVisibility(View.GONE);
                if (detailItems.size() <= 6 || isFullList) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    UiUtils.setClickCallback(image, new ViewActionDispatcher(this, 7));
                }
            } else if (resultItems.isEmpty()) {
                // With no details and no results, the header shows the empty-search message with
                // highlight colored.
                TextView descView = itemBinding.descView;
                String string = bindingViewHolder2.itemView.getContext().getString(R.string.search_empty_content, highlight);

                SpannableString spannableString = new SpannableString(string);
                String keyword = highlight;
                // Only the first occurrence of highlight in the formatted message gets the color.
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                int indexOf = StringUtils2.indexOf(spannableString, keyword, 0,  6);
                if (indexOf >= 0) {
                    int color = bindingViewHolder2.itemView.getContext().getColor(R.color.orange_fa8c);
                    spannableString.setSpan(new ForegroundColorSpan(color), indexOf, keyword.length() + indexOf, 18);
                }

                descView.setText(spannableString);
                itemBinding.descView.setVisibility(View.VISIBLE);
            } else {
                // When results exist, the header is shown without a message.
                itemBinding.descView.setVisibility(View.GONE);
            }
            return;
        } else if (viewHolder2 instanceof RecommendViewHolder2) {
            RecommendViewHolder2 recommendViewHolder2 = (RecommendViewHolder2) viewHolder2;
            // Recommend row to index. Without details, the header sits at row 0 (no results) or at
            // row resultItems.size(), so 1 or size+1 is subtracted. For example, 5 results put
            // recommend 0 at row 6. With details and no results, the title and header precede
            // them: row - 2 - pinned. With details and results, the results and their header are
            // also skipped.
            if (detailItems.isEmpty() || position <= getPinnedCount()) {
                if (!resultItems.isEmpty() && position > resultItems.size()) {
                    relatedPosition = (position - 1) - resultItems.size();
                } else {
                    relatedPosition = position - 1;
                }
            } else {
                // Example with 3 pinned details and 5 results: recommendation 0 sits at row 11,
                // and 11 - 2 - 3 - 6 = 0.
                relatedPosition = (position - 2) - getPinnedCount() - (resultItems.isEmpty() ? 0 : 1 + resultItems.size());
            }
            ModelSearchDetail item = (ModelSearchDetail) relatedItems.get(relatedPosition);

            ItemSearchRecommendBinding itemSearchRecommendBinding = recommendViewHolder2.binding;
            ImageLoader.load(itemSearchRecommendBinding.coverView, item.cover, ViewUtils.getCoverSizePx(recommendViewHolder2.itemView, 90f), 0.75f, false);

            final int index = relatedPosition + 1;
            // Recommendations use prefix 2.57.10. with one-based indexes, counted separately from
            // the results.
            final String code = EventCodeKt.buildEventCode(index, "2.57.10.");
            final String params = ViewUtils.appendParam(ComicUtils.buildAnalyticsParams(item.mangaId, item.name, null, keyword, searchId, author, null, null, 196), "|||p286=", StringExtKt.replace(highlight, "|", "_"));
            EventSimpleDraweeView coverView = itemSearchRecommendBinding.coverView;
            coverView.setEventLoged(new AddToListAction2(this, code, 1));
            coverView.setLog(loggedEvents.contains(code) ? null : new EventLog(3, code, eventSource, eventSourceId, null, 0L, 0L, params, 112, null));

            TextView nameView = itemSearchRecommendBinding.nameView;
            CharSequence nameSS = item.getNameSS();
            if (nameSS == null || nameSS.length() == 0) {
                nameView.setText(item.name);
            } else {
                SpannableString nameSS2 = item.getNameSS();
                nameView.setText(nameSS2 != null ? StringUtils2.formatText(nameSS2) : null);
            }
            itemSearchRecommendBinding.updateView.setText(recommendViewHolder2.itemView.getContext().getString(R.string.up_to_info, item.lastChapterName));
            // Recommend rows show hotCount, while result rows show likeCount.
            itemSearchRecommendBinding.likeView.setText(AppUtils2.formatLargeNumber(item.hotCount));
            itemSearchRecommendBinding.categoryView.setText(item.categoryStr + "/" + item.tag);

            UiUtils.setClickCallback(recommendViewHolder2.itemView, new SearchDetailClickListener(this, item, code, params, 1));
            return;
        } else if (viewHolder2 instanceof SearchResultHolder) {
            SearchResultHolder searchResultHolder = (SearchResultHolder) viewHolder2;

            String query = keyword;
            // The author tag is built only under the author filter. searchId here is the author id
            // that setData copied.
            ModelTags authorTag = hasAuthorFilter ? new ModelTags(searchId, author, 0, 4, null) : null;
            String related = relatedKeyword;

            SearchResultAdapter headerAdapter = searchResultHolder.parentAdapter;
            WaitForFreeDetailBinding draftBookResp = searchResultHolder.binding;
            // The caption picks the related keyword first, then the author, then the query. The
            // related caption has no close control, so the label and the icon are hidden.
            if (related.length() > 0) {
                TextView titleView = (EventTextView) draftBookResp.fingerView;
                CustomTextView labelView = (CustomTextView) draftBookResp.labelView;
                Context context = searchResultHolder.itemView.getContext();

                titleView.setText(highlightText(headerAdapter, related, context, headerAdapter.highlight));
                labelView.setVisibility(View.GONE);
                ((ImageView) draftBookResp.coverView).setVisibility(View.GONE);
            } else {
                if (authorTag != null) {
                    String str2 = authorTag.name;

                    TextView coverView = (EventTextView) draftBookResp.fingerView;
                    View closeIcon = (CustomTextView) draftBookResp.labelView;
                    String string2 = searchResultHolder.itemView.getContext().getString(R.string.search_result_comics_about, str2);
                    Context context = searchResultHolder.itemView.getContext();

                    // The author name is colored inside the "comics about" caption.
                    coverView.setText(highlightText(headerAdapter, string2, context, str2 != null ? str2 : ""));
                    closeIcon.setVisibility(View.VISIBLE);
                    ((ImageView) draftBookResp.coverView).setVisibility(View.VISIBLE);

                    // The close label gets the author tag with code 7; the keyword branch below
                    // passes the query with code 8.
                    UiUtils.setClickCallback(closeIcon, new CancelClickListener(7, searchResultHolder, authorTag));
                } else {
                    TextView coverView2 = (EventTextView) draftBookResp.fingerView;
                    View closeIcon = (CustomTextView) draftBookResp.labelView;
                    String string2 = searchResultHolder.itemView.getContext().getString(R.string.search_result_comics_about, query);
                    Context context = searchResultHolder.itemView.getContext();

                    coverView2.setText(highlightText(headerAdapter, string2, context, query));
                    closeIcon.setVisibility(View.VISIBLE);
                    ((ImageView) draftBookResp.coverView).setVisibility(View.VISIBLE);

                    UiUtils.setClickCallback(closeIcon, new CancelClickListener(8, searchResultHolder, query));
                }
            }
            return;
        } else if (viewHolder2 instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder2;

            // Row 0 is the title, so detail i sits at row i + 1.
            final ModelSearchDetail item = (ModelSearchDetail) detailItems.get(position - 1);
            String bookName = eventSource;
            String categoryIds = eventSourceId;
            int firstMargin = contentViewHolder.firstMargin;
            int lastMargin = contentViewHolder.lastMargin;
            SearchResultAdapter adapter = contentViewHolder.adapter;

            List<String> category = item.category;
            String str = "";

            AwardBinding awardActivityBinding = contentViewHolder.binding;
            EventSimpleDraweeView coverView = (EventSimpleDraweeView) awardActivityBinding.coverView;
            TextView nameView = (CustomTextView) awardActivityBinding.titleView;
            View countView = awardActivityBinding.tagDivider;
            CustomTextView authorView = (CustomTextView) awardActivityBinding.tagText;
            CustomTextView likeView = awardActivityBinding.hotView;

            ImageLoader.load(coverView, item.cover, contentViewHolder.coverWidth, 0.75f, false);

            CharSequence nameSS = item.getNameSS();
            if (nameSS == null || nameSS.length() == 0) {
                nameView.setText(item.name);
            } else {
                SpannableString nameSS2 = item.getNameSS();
                nameView.setText(nameSS2 != null ? StringUtils2.formatText(nameSS2) : null);
            }

            // The prefix follows the same priority setData uses to pick the details: category,
            // then author, then keyword.
            String issueCount = adapter.hasCategoryFilter
                    ? "2.57.6."
                    : adapter.hasAuthorFilter
                            ? "2.57.3."
                            : "2.57.2.";
            // The raw row position works as the one-based detail index, because the title occupies
            // row 0.
            final String code = EventCodeKt.buildEventCode(position, issueCount);
            // Detail params carry no keyword, author or author id, unlike result and recommend
            // params.
            final String params = ViewUtils.appendParam(ComicUtils.buildAnalyticsParams(item.mangaId, item.name, null, null, 0L, null, null, null, 252), "|||p286=", StringExtKt.replace(((SearchResultAdapter) adapter).highlight, "|", "_"));
            EventSimpleDraweeView coverView2 = (EventSimpleDraweeView) awardActivityBinding.coverView;
            coverView2.setEventLoged(new AddToListAction(2, code, loggedEvents));
            // Detail exposures are type 3. This adapter's loggedEvents is also handed to the
            // logged action.
            coverView2.setLog(loggedEvents.contains(code) ? null : new EventLog(3, code, bookName, categoryIds, null, 0L, 0L, params, 112, null));

            UiUtils.setClickCallback(contentViewHolder.itemView, new ItemClickListener(contentViewHolder, item, code, params, 11));

            // Keyword and author details give the name two lines and hide the hot view, the tag
            // text and the divider.
            if (adapter.hasKeyword || adapter.hasAuthorFilter) {
                nameView.setLines(2);
                likeView.setVisibility(View.GONE);
                authorView.setVisibility(View.GONE);
                countView.setVisibility(View.GONE);
            } else {
                nameView.setLines(1);
                likeView.setVisibility(View.VISIBLE);
                // With filterType other than 1, the hot view is reused for the first category,
                // with its icon cleared so no hot icon stays from an earlier bind.
                if (adapter.filterType != 1) {
                    likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                    CustomTextView categoryView = likeView;
                    if (category != null && !category.isEmpty()) {
                        String str2 = (String) category.get(0);
                        if (str2 != null) {
                            str = str2;
                        }
                    }
                    categoryView.setText(str);
                    authorView.setVisibility(View.GONE);
                    countView.setVisibility(View.GONE);
                } else {
                    likeView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_discover_hot, 0, 0, 0);
                    likeView.setText(AppUtils2.formatLargeNumber(item.hotCount));

                    // The tag text and divider appear only when a category list has a first entry.
                    // A null first entry shows as empty text.
                    if (category == null || category.isEmpty()) {
                        authorView.setVisibility(View.GONE);
                        countView.setVisibility(View.GONE);
                    } else {
                        authorView.setVisibility(View.VISIBLE);
                        countView.setVisibility(View.VISIBLE);
                        String str3 = category.get(0);
                        if (str3 == null) {
                            str3 = "";
                        }
                        authorView.setText(str3);
                    }
                }
            }

            // Width is MATCH_PARENT (-1) and height is WRAP_CONTENT (-2). New params replace any
            // margins left from a previous bind.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
            // Margins cycle every three details. Example: row 5 is detail 4, and 4 % 3 = 1 gives
            // equal middle margins. Columns 0 and 2 mirror each other's first and last margins.
            int i2 = (position - 1) % 3;
            if (i2 == 0) {
                layoutParams.leftMargin = firstMargin;
                layoutParams.rightMargin = lastMargin;
            } else if (i2 == 1) {
                layoutParams.leftMargin = contentViewHolder.middleMargin;
                layoutParams.rightMargin = layoutParams.leftMargin;
            } else if (i2 == 2) {
                layoutParams.leftMargin = lastMargin;
                layoutParams.rightMargin = firstMargin;
            }
            contentViewHolder.itemView.setLayoutParams(layoutParams);
            return;
        }
        return;
    }

    /**
     * Each branch inflates one layout and checks its required child ids in order. id tracks the
     * view being checked, so a failure can report that name and return null.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateHolder(final ViewGroup parent, final int viewType) {
        if (viewType != 2) {
            if (viewType != 3) {
                if (viewType != 4) {
                    if (viewType != 5) {
                        // The comic row layout is used for type 1 and for any type not matched
                        // above.
                        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);

                        int id = R.id.iv_cover;
                        EventSimpleDraweeView binding = (EventSimpleDraweeView) ViewBindingUtils.findChildView(id, layoutView);
                        if (binding != null) {
                            id = R.id.rv_category;
                            RecyclerView categoryList = (RecyclerView) ViewBindingUtils.findChildView(id, layoutView);
                            if (categoryList != null) {
                                id = R.id.tv_author;
                                CustomTextView authorView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                                if (authorView != null) {
                                    id = R.id.tv_author_desc;
                                    // tv_author_desc and v_cover_bottom are only checked for
                                    // presence and are not kept in the binding.
                                    if (ViewBindingUtils.findChildView(id, layoutView) != null) {
                                        id = R.id.tv_like;
                                        CustomTextView likeView2 = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                                        if (likeView2 != null) {
                                            id = R.id.tv_name;
                                            CustomTextView nameView3 = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                                            if (nameView3 != null) {
                                                id = R.id.tv_update;
                                                CustomTextView updateView2 = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                                                if (updateView2 != null) {
                                                    id = R.id.v_cover_bottom;
                                                    if (ViewBindingUtils.findChildView(id, layoutView) != null) {
                                                        ConstraintLayout root4 = (ConstraintLayout) layoutView;
                                                        ChapterRowBinding chapterRow = new ChapterRowBinding(root4, binding, categoryList, authorView, likeView2, nameView3, updateView2);
                                                        return new ComicViewHolder(chapterRow);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // id still holds the first missing view, which is reported before null is
                        // returned.
                        String missingId4 = layoutView.getResources().getResourceName(id);
                        ErrorLogger.report("Missing required view with ID: ".concat(missingId4));
                        return null;
                    }
                    // Title row for type 5. It gets this adapter and resultListener, as content
                    // rows do.
                    View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_related_title, parent, false);

                    int id = R.id.iv_more;
                    ImageView binding = (ImageView) ViewBindingUtils.findChildView(id, layoutView);
                    if (binding != null) {
                        id = R.id.tv_category;
                        EventTextView titleView = (EventTextView) ViewBindingUtils.findChildView(id, layoutView);
                        if (titleView != null) {
                            id = R.id.tv_more;
                            CustomTextView relatedView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                            if (relatedView != null) {
                                ConstraintLayout root = (ConstraintLayout) layoutView;
                                WaitForFreeDetailBinding titleBinding = new WaitForFreeDetailBinding((ViewGroup) root, (View) binding, (View) titleView, (View) relatedView, 17);
                                SearchItemClickListener showMoreListener = this.resultListener;
                                SearchResultHolder holder = new SearchResultHolder(this, titleBinding, showMoreListener);
                                return holder;
                            }
                        }
                    }
                    String missingId = layoutView.getResources().getResourceName(id);
                    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
                    return null;
                }
                // Detail row for type 4, bound as a grid cell in onBindHolder.
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_related_content, parent, false);

                int id = R.id.iv_cover;
                EventSimpleDraweeView binding = (EventSimpleDraweeView) ViewBindingUtils.findChildView(id, layoutView);
                if (binding != null) {
                    id = R.id.tv_label;
                    CustomTextView coverView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                    if (coverView != null) {
                        id = R.id.tv_label2;
                        CustomTextView titleView2 = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                        if (titleView2 != null) {
                            id = R.id.tv_name;
                            CustomTextView nameView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                            if (nameView != null) {
                                id = R.id.v_label2;
                                View labelView2 = ViewBindingUtils.findChildView(id, layoutView);
                                if (labelView2 != null) {
                                    LinearLayout root2 = (LinearLayout) layoutView;
                                    AwardBinding awardActivityBinding = new AwardBinding((ViewGroup) root2, (ImageView) binding, coverView, titleView2, (View) nameView, labelView2, 15);
                                    SearchItemClickListener clickListener = this.resultListener;
                                    ContentViewHolder holder2 = new ContentViewHolder(this, awardActivityBinding, clickListener);
                                    return holder2;
                                }
                            }
                        }
                    }
                }
                String missingId2 = layoutView.getResources().getResourceName(id);
                ErrorLogger.report("Missing required view with ID: ".concat(missingId2));
                return null;
            }
            // Recommendation row for type 3.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recommend, parent, false);

            int id = R.id.iv_cover;
            EventSimpleDraweeView binding = (EventSimpleDraweeView) ViewBindingUtils.findChildView(id, layoutView);
            if (binding != null) {
                id = R.id.tv_category;
                CustomTextView categoryView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                if (categoryView != null) {
                    id = R.id.tv_like;
                    CustomTextView likeView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                    if (likeView != null) {
                        id = R.id.tv_name;
                        CustomTextView nameView2 = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                        if (nameView2 != null) {
                            id = R.id.tv_update;
                            CustomTextView updateView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                            if (updateView != null) {
                                ConstraintLayout root3 = (ConstraintLayout) layoutView;
                                ItemSearchRecommendBinding afterHotBinding = new ItemSearchRecommendBinding(root3, binding, categoryView, likeView, nameView2, updateView, 2);
                                return new RecommendViewHolder2(afterHotBinding);
                            }
                        }
                    }
                }
            }
            String missingId3 = layoutView.getResources().getResourceName(id);
            ErrorLogger.report("Missing required view with ID: ".concat(missingId3));
            return null;
        }
        // Type 2 section header, which also carries the empty-search message.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_empty2, parent, false);

        int id = R.id.iv_more;
        ImageView binding = (ImageView) ViewBindingUtils.findChildView(id, layoutView);
        if (binding != null) {
            id = R.id.tv_content;
            CustomTextView descView2 = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
            if (descView2 != null) {
                id = R.id.tv_empty;
                CustomTextView emptyView = (CustomTextView) ViewBindingUtils.findChildView(id, layoutView);
                if (emptyView != null) {
                    id = R.id.v_line;
                    // v_line is checked for presence only.
                    if (ViewBindingUtils.findChildView(id, layoutView) != null) {
                        ConstraintLayout root5 = (ConstraintLayout) layoutView;
                        ItemBinding viewHolderBinding = new ItemBinding(root5, binding, descView2, emptyView, 2);
                        return new BindingViewHolder2(viewHolderBinding);
                    }
                }
            }
        }
        String missingId5 = layoutView.getResources().getResourceName(id);
        ErrorLogger.report("Missing required view with ID: ".concat(missingId5));
        return null;
    }

    // mode -1 appends more results; any other mode replaces all data
    public final void setData(ModelSearch search, int mode) {
        // initialLoad is cleared before any counting, so the append path below already counts real
        // rows.
        String searchKeyword = search.keyword;
        long authorId = search.authorId;
        String authorName = search.author;
        List comics = search.comicList;
        this.initialLoad = false;
        // A full reload rebuilds the flags, the strings and all three lists, then redraws the
        // whole list.
        if (mode != -1) {
            // The author filter needs both a non-blank name and a non-zero id; either one alone
            // counts as no author.
            this.hasAuthorFilter = authorName != null && !StringUtils2.isBlank(authorName) && authorId != 0L;
            this.hasKeyword = !(searchKeyword == null || StringUtils2.isBlank(searchKeyword));
            String related = search.relatedKeyword;
            // Null strings become empty, so the title row's length check on relatedKeyword does
            // not see null.
            this.relatedKeyword = related == null ? "" : related;
            this.hasCategoryFilter = search.isCategory;
            this.filterType = search.filterType;
            this.keyword = searchKeyword == null ? "" : searchKeyword;
            this.searchId = authorId;
            this.author = authorName == null ? "" : authorName;
            detailItems.clear();
            resultItems.clear();
            relatedItems.clear();
            resultItems.addAll(comics == null ? EmptyList.INSTANCE : comics);
            // Only one detail list is used, picked by category, author and keyword in that order.
            // With none set, detailItems stays empty.
            if (hasCategoryFilter) {
                List categoryList = search.categoryList;
                detailItems.addAll(categoryList == null ? EmptyList.INSTANCE : categoryList);
            } else if (hasAuthorFilter) {
                List authorList = search.authorList;
                detailItems.addAll(authorList == null ? EmptyList.INSTANCE : authorList);
            } else if (hasKeyword) {
                List keywordList = search.keywordList;
                detailItems.addAll(keywordList == null ? EmptyList.INSTANCE : keywordList);
            }
            List recommendList = search.recommendList;
            relatedItems.addAll(recommendList == null ? EmptyList.INSTANCE : recommendList);
            // A full redraw is used because any row position may change.
            notifyDataSetChanged();
            return;
        }
        // The inserted range starts after the old results, ahead of any recommend header and
        // recommendations, and covers every row the append adds.
        int start = getDataCount() - relatedItems.size() - (relatedItems.isEmpty() ? 0 : 1);
        int oldCount = getDataCount();
        resultItems.addAll(comics == null ? EmptyList.INSTANCE : comics);
        // The difference between counts covers the appended comics plus any header that first
        // appears.
        int count = getDataCount() - oldCount;
        notifyItemRangeInserted(start, count);
    }

    /**
     * Number of detail rows shown: all of them in a full list, and at most nine when collapsed.
     * Example: 12 details give 9 collapsed and 12 full.
     */
    public final int getPinnedCount() {
        return !isFullList && detailItems.size() > 9 ? 9 : detailItems.size();
    }
}
