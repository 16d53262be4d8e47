/*
 * Feeds a RecyclerView that shows a serialized comic as one continuous scroll. Row 0 is a header,
 * the last row is a footer, and the rows in between belong to loaded chapters: titles, page
 * images, a tip row with subscribe, gift and share actions, a comment section and promotions. The
 * reader side fills the public fields and the items list, keeps per-chapter data in chapterDetails
 * keyed by chapter ID, and calls resetWithChapter, removeChapter and resetFirstItem as chapters
 * come and go. getItemViewType reads each ChapterItem's viewType, onCreateViewHolder inflates and
 * binds the matching layout by hand, and onBindViewHolder fills it from the row and the shared
 * fields. resetFirstItem and removeChapter change the header and footer rows' types in place
 * rather than removing those rows.
 */
package com.elnonix.manga.comics_reader.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ModelBookInfo;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.view.CustomSimpleDraweeView;
import com.elnonix.manga.view.ExpandableTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccelerateCardViews;
import unnamed.ActionClickListener;
import unnamed.AndroidViewUtils;
import unnamed.AppContext;
import unnamed.AppImageDecoder;
import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.ArrayMap2;
import unnamed.BindingItemHolder;
import unnamed.ChapterDetailMap;
import unnamed.ChapterItem;
import unnamed.ChapterRowBinding;
import unnamed.ClickAction2;
import unnamed.ClickHandler;
import unnamed.ComicUtils;
import unnamed.ComicsImageViewHolder;
import unnamed.CommentAdapter2;
import unnamed.CommentClickListener;
import unnamed.ConstraintItemHolder;
import unnamed.DatabaseTask;
import unnamed.DialogBuilder;
import unnamed.ErrorLogger;
import unnamed.ErrorViewBinding;
import unnamed.EventPathBuilder;
import unnamed.Helpers;
import com.elnonix.manga.libbase.util.ImageLoader;
import kotlinx.coroutines.Dispatchers;
import com.elnonix.manga.databinding.ItemComicsReaderBinding;
import com.elnonix.manga.databinding.ItemComicsReaderInfoBinding;
import unnamed.LastChapterViewHolder;
import unnamed.LayoutRes;
import unnamed.ListItemBinding;
import unnamed.ListSectionViewHolder;
import unnamed.ListUtils2;
import unnamed.NameViewHolder;
import unnamed.NetworkStateMonitor;
import unnamed.ObjectUtils;
import unnamed.OpcodeInvoker;
import unnamed.PluralRes;
import unnamed.ReaderActivityRef;
import unnamed.RecommendComicsAdapter;
import unnamed.RecommendViewHolder;
import unnamed.SimpleViewHolder;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.SubscribeClickListener;
import unnamed.TimeDuration;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;
import unnamed.ViewStateStore;
import unnamed.ViewUtils;

/**
 * 连载漫画阅读页-适配器
 */
public final class ComicsReaderAdapter extends RecyclerView.Adapter {

    /**
     * View type codes stored in ChapterItem.viewType and matched by onCreateViewHolder's switch.
     * Types 5, 6 and 8 (tip, comment and promotion rows) appear there only as bare numbers. Any
     * code the switch does not list falls to the title layout.
     */
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_TYPE_IMAGE = 4;
    private static final int VIEW_TYPE_LOAD_FAILED = 9;
    private static final int VIEW_TYPE_LAST_CHAPTER = 10;

    /**
     * Sentinel that selectedIndex holds from construction until resetWithChapter stores a real
     * index. The empty-state binding receives whatever value is current.
     */
    private static final int SPEC_POSITION_ILLEGAL = -100;

    /**
     * Flat row list for the RecyclerView. Index 0 is the header and the last index is the footer,
     * so chapter rows occupy 1..size-2. getItemCount, getItemViewType and every bind read this
     * list, so each change must be followed by the matching notify call.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Adapter position of the tip row bound most recently, read from getBindingAdapterPosition
     * while binding.
     */
    public int lastBoundPosition;

    public String bookId = "";
    public String bookName = "";
    /**
     * Book metadata shown in the title row whose item index is 1. When it is null, that row hides
     * its detail views instead.
     */
    public ModelBookInfo bookInfo;
    /**
     * Serial status. It picks the footer title text, enables the subscribe panel on tip rows, and
     * is passed negated into the analytics params.
     */
    public boolean isOngoing;
    public boolean isPremium;
    /**
     * Loaded chapter details keyed by chapter ID. Tip, comment and promotion rows whose chapter
     * has no entry here bind nothing. For real IDs, isChapterUnlocked reports whether an entry is
     * present.
     */
    public final ArrayMap2 chapterDetails = new ArrayMap2(0);

    /**
     * Adapter positions kept for chapters whose ID is empty, "0" or "-1", since those cannot be
     * looked up in chapterDetails. removeChapter drops a position again.
     */
    public final ArrayList subscribedPositions = new ArrayList<>();
    /**
     * False until the empty-state row has been bound once, so bindError can tell the first drawing
     * apart from later rebinds. resetWithChapter does not clear it.
     */
    public boolean hasBoundEmpty;
    /**
     * Selection state stored by resetWithChapter and forwarded, together with isOffline, to the
     * empty-state binding.
     */
    public int selectedIndex;
    public String selectedChapterId;
    public boolean isOffline;
    public boolean isLoggedIn;
    /**
     * On tip rows, the subscribe button counts as subscribed only when isLoggedIn and isSubscribed
     * are both true.
     */
    public boolean isSubscribed;
    public boolean hasLoadedFirst;
    /**
     * Both values are compared with and subtracted from System.currentTimeMillis, so they are
     * millisecond timestamps. A countdown is shown only while the end time is later than both the
     * local clock and serverTime.
     */
    public long subscribeEndTime;
    public long serverTime;

    /**
     * Comment lists keyed by chapter ID. A chapter with no entry is bound with a fresh empty list.
     */
    public final ArrayMap2 commentLists = new ArrayMap2(0);
    /**
     * Per-chapter comment display flag keyed by chapter index, not ID. A missing key makes the
     * next bind of that chapter's comment row request a comment load.
     */
    public final SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * A single list passed by reference to every image view holder created here, so all of them
     * work on the same instance.
     */
    public final ArrayList clickableImages = new ArrayList<>();
    /**
     * A single state store shared by every comment-section holder created here.
     */
    public final ViewStateStore commentState = new ViewStateStore();

    /**
     * Books for the footer's recommendation strip. When the list is empty, the footer shows only
     * its title.
     */
    public final ArrayList recommendList = new ArrayList<>();
    /**
     * Switches the footer between the guess-you-like layout (subtitle, change button, progress
     * icon) and the similar-manga heading. It is also passed to the recommendation adapter, but
     * only when that adapter is first created.
     */
    public boolean isGuessLike;
    /**
     * Page identifiers copied into every EventLog built here and into the child adapters.
     */
    public String sourceId = "";
    public String sourceName = "";
    /**
     * Keys of exposures already logged, shared by reference with promotion holders and the child
     * adapters so that all of them check the same list.
     */
    public final ArrayList guessLikeList = new ArrayList<>();

    /**
     * Reader delegate handed to new holders and child adapters. Java passes it by value at
     * creation, so reassigning this field does not reach holders that already exist.
     */
    public ReaderActionDelegate readerCallback;
    public RotateAnimation loadingAnimation;

    /**
     * Chapter ID passed to the subscribe click handler of every tip row, whichever chapter that
     * row belongs to.
     */
    public String currentChapterId = "";

    /**
     * Placeholder IDs (empty, "0", "-1") are checked by position in subscribedPositions, where the
     * int is boxed for contains. Any other ID is checked by its presence in chapterDetails.
     * Example: ("c7") is true once chapterDetails has "c7", whatever the position.
     */
    public final boolean isChapterUnlocked(int pos, String chapterId) {
        if (StringUtils2.isEmpty(chapterId) || chapterId.equals("0") || chapterId.equals("-1")) {
            return this.subscribedPositions.contains(pos);
        }
        return this.chapterDetails.get(chapterId) != null;
    }

    /**
     * Clamps the requested row into the chapter range 1..size-2 and returns the details of that
     * row's chapter. Example with 10 rows: n=0 becomes 1, n=9 becomes 8, n=5 stays 5. The result
     * is null when the row is missing, has no chapter ID, or its chapter is not in chapterDetails.
     */
    public final ModelChapterDetail getChapterDetailAt(int n) {
        int adjustedPosition = n > 0 ? n : 1;
        int itemSize = this.items.size();
        int size = adjustedPosition;
        // Any position on or past the footer is moved to the last chapter row, size-2. With fewer
        // than three rows the result can drop below 1.
        if (adjustedPosition >= itemSize - 1) {
            size = this.items.size() - 2;
        }

        int i = size;
        ChapterItem item = this.getItemAt(i);
        if (item != null) {
            String chapterId = item.chapterId;
            if (chapterId != null) {
                return this.getChapterDetailById(chapterId);
            }
        }

        return null;
    }

    /**
     * Plain lookup with an unchecked cast. It returns null for a chapter that is not loaded.
     */
    public final ModelChapterDetail getChapterDetailById(String chapterId) {
        return (ModelChapterDetail)this.chapterDetails.get(chapterId);
    }

    /**
     * Every row read in this class goes through here, and each caller treats a null result as "no
     * row" and falls back to a default.
     */
    public final ChapterItem getItemAt(int position) {
        return (ChapterItem) kotlin.collections.a.b1(position, this.items);
    }

    /**
     * Retypes the header row as a title row and asks for a rebind. With an empty list it does
     * nothing.
     */
    public final void resetFirstItem() {
        if (this.items.size() > 0) {
            ChapterItem firstItem = this.getItemAt(0);
            if (firstItem != null) {
                firstItem.viewType = VIEW_TYPE_TITLE;
            }

            // The rebind is requested whenever the list is non-empty, even if the header was
            // already a title, so its views are refreshed from current fields.
            this.notifyItemChanged(0);
        }

    }

    /**
     * Uses the chapter at row 1 (the first loaded chapter, or "0" if there is none) to decide
     * whether the given chapter is its direct neighbour. The first test matches a chapter whose
     * previousId is that first chapter, and only when more than one chapter is loaded. The second
     * test matches a chapter whose nextId is that first chapter. The last test compares indexes.
     */
    public final boolean shouldShowLock(ModelChapterDetail chapter) {
        String prev = chapter.previousId;
        ChapterItem firstItem = this.getItemAt(1);
        String firstChapterId = firstItem != null ? firstItem.chapterId : null;
        String mangaFirstId = firstChapterId != null ? firstChapterId : "0";
        boolean isFirstChapterLocked = mangaFirstId.equals("0");
        ChapterDetailMap details = this.chapterDetails;
        // Example: row 1 holds "c5", the chapter's previousId is "c5" and chapterDetails has 2
        // entries, so the result is true.
        if (!isFirstChapterLocked && !ObjectUtils.isEqual(prev,"0") && mangaFirstId.equals(prev) && details.size > 1) {
            return true;
        } else {
            // Reached when the first test fails. When both the first ID and the chapter's nextId
            // are real, the answer is whether nextId equals the first ID; the index test below is
            // not tried.
            if (!mangaFirstId.equals("0") && !chapter.getNextId().equals("0")) {
                return mangaFirstId.equals(chapter.getNextId());
            } else {
                // Fallback when either ID is "0". Example: row 1 has index 3 and the chapter has
                // index 2, with 2 chapters loaded, so 2 <= 3 gives true. An empty row 1 counts as
                // index 1.
                int secondIndex = chapter.index;
                firstItem = this.getItemAt(1);
                int firstIndex = firstItem != null ? firstItem.index : 1;
                return secondIndex <= firstIndex && details.size > 1;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // A position without a row reports type 2, the empty layout.
        ChapterItem item = this.getItemAt(position);
        return item != null ? item.viewType : 2;
    }

    /**
     * Starts a new reading session: stores the selection for the empty-state binding and drops
     * every row.
     */
    public final void resetWithChapter(int selectedIndex, String chapterId, boolean isOffline) {
        this.selectedIndex = selectedIndex;
        this.selectedChapterId = chapterId;
        this.isOffline = isOffline;
        this.items.clear();
        // The only row left has the empty type, so getItemCount becomes 1 and the empty-state
        // holder is the only one bound.
        this.items.add(new ChapterItem(VIEW_TYPE_EMPTY, 0, null, null, null, null, 0, 0, 0, 1022));
        // A full refresh is required because every previous row disappeared at once.
        this.notifyDataSetChanged();
    }

    /**
     * Warms Fresco's memory cache for one page image. It acts only on chapter rows (strictly
     * between header and footer) of the image type that have a non-empty source.
     */
    public final void prefetchImage(int position) {
        if (position > 0 && position < this.items.size() - 1) {
            ChapterItem item = this.getItemAt(position);
            if (item != null && item.viewType == VIEW_TYPE_IMAGE) {
                ChapterItem itemN = this.getItemAt(position);
                String src = (itemN != null && itemN.page != null)?itemN.page.src:null;
                if (src != null && !StringUtils2.isEmpty(src)) {
                    // Sources starting with "file" are local and skipped. The comparison is
                    // case-sensitive.
                    if (!StringExtKt.startsWith(src, "file", false)) {
                        // Fresco request that also decodes prefetches and uses the small disk
                        // cache. prefetchToBitmapCache fetches the image and decodes it into the
                        // bitmap cache, here with no caller context.
                        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(src)).setShouldDecodePrefetches(true).setCacheChoice(ImageRequest.CacheChoice.SMALL);
                        ImagePipelineFactory.getInstance().getImagePipeline().prefetchToBitmapCache(builder.build(), (Object)null);
                    }

                }
            }
        }
    }

    /**
     * Unloads a whole chapter, but only one that isChapterUnlocked recognises. The chapter at row
     * 1 is removed from the front; any other chapter is removed from the tail using the page count
     * of the row before the footer.
     */
    public final void removeChapter(int position, String chapterId) {
        if (this.isChapterUnlocked(position, chapterId)) {
            this.chapterDetails.remove(chapterId);
            // Boxing forces ArrayList.remove(Object), so the position value is removed rather than
            // the element at that index.
            this.subscribedPositions.remove(Integer.valueOf(position));
            ChapterItem firstItem = this.getItemAt(1);
            String firstChapterId = firstItem != null ? firstItem.chapterId : null;
            int pageCount;
            // Front removal. pageCount is read from row 1 before the rows go.
            if (ObjectUtils.isEqual(firstChapterId, chapterId)) {
                //移除第一章
                firstItem = this.getItemAt(1);
                pageCount = firstItem != null ? firstItem.pageCount : 0;

                // Drops every row matched by the filter built from chapterId. The notify below
                // assumes those were rows 1..pageCount, so a pageCount of 5 reports rows 1-5 as
                // removed.
                ListUtils2.removeIf(this.items, new DatabaseTask(chapterId, 8));
                this.notifyItemRangeRemoved(1, pageCount);
                firstItem = this.getItemAt(0);
                //第一页的状态需要更新
                if (firstItem == null || firstItem.viewType != VIEW_TYPE_LOADING) {
                    firstItem = this.getItemAt(0);
                    if (firstItem != null) {
                        firstItem.viewType = VIEW_TYPE_LOADING;
                    }

                    this.notifyItemChanged(0);
                }
            } else {
                //移除最后一章
                firstItem = this.getItemAt(this.items.size() - 2);
                pageCount = firstItem != null ? firstItem.pageCount : 0;
                int startPos = this.items.size() - pageCount - 1;
                // startPos is computed before this call because the list shrinks here.
                ListUtils2.removeIf(this.items, new DatabaseTask(chapterId, 9));
                this.notifyItemRangeRemoved(startPos, pageCount);
                firstItem = this.getItemAt(this.items.size() - 1);
                //最后一页的状态需要更新
                if (firstItem == null || firstItem.viewType != VIEW_TYPE_LOAD_FAILED) {
                    firstItem = this.getItemAt(this.items.size() - 1);
                    if (firstItem != null) {
                        firstItem.viewType = VIEW_TYPE_LOAD_FAILED;
                    }

                    this.notifyItemChanged(this.items.size() - 1);
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChapterDetailMap chapterMap = this.chapterDetails;
        // 初始化首章头部信息
        if (holder instanceof ConstraintItemHolder) {
            // Title row, built by the default case of onCreateViewHolder.
            ChapterItem chapterItem = this.getItemAt(position);
            //第一页展示书籍的信息
            if (chapterItem != null) {
                // The book header appears only on the row of the chapter with index 1 and only
                // when bookInfo is set. Categories: ["Action"] gives "Action", an empty second
                // category and a hidden divider. ["Action","Drama"] fills both and shows the
                // divider.
                if (chapterItem.index == 1 && this.bookInfo != null) {
                    List category;
                    ((Group)((ConstraintItemHolder)holder).binding.groupDetail).setVisibility(View.VISIBLE);
                    ((CustomTextView)((ConstraintItemHolder)holder).binding.tvName).setText(this.bookInfo != null ? this.bookInfo.name : null);
                    ((ConstraintItemHolder)holder).binding.tvCategory.setText(this.bookInfo != null && (category = this.bookInfo.category) != null ? (String)(category.size() > 0 ? category.get(0) : "") : null);
                    ((ConstraintItemHolder)holder).binding.tvCategory2.setText(this.bookInfo != null && (category = this.bookInfo.category) != null ? (String)(1 < category.size() ? category.get(1) : "") : null);
                    ((ConstraintItemHolder)holder).binding.vLine1.setVisibility((this.bookInfo != null && (category = this.bookInfo.category) != null ? category.size() : 0) > 1 ? View.VISIBLE : View.GONE);
                    ExpandableTextView descriptionView = (ExpandableTextView)((ConstraintItemHolder)holder).binding.tvDescription;
                    String description = this.bookInfo != null ? this.bookInfo.description : null;
                    StringBuilder contentBuilder = new StringBuilder(description != null ? description : "");
                    contentBuilder.append("\n");
                    String copyright = this.bookInfo != null ? this.bookInfo.copyright : null;
                    contentBuilder.append(copyright != null ? copyright : "");
                    descriptionView.setText(contentBuilder);
                } else {
                    ((Group)((ConstraintItemHolder)holder).binding.groupDetail).setVisibility(View.GONE);
                    ((ExpandableTextView)((ConstraintItemHolder)holder).binding.tvDescription).setVisibility(View.GONE);
                    ((ConstraintItemHolder)holder).binding.vLine1.setVisibility(View.GONE);
                }
            }
            // Every title row shows the row's tip text, or an empty string when the tip is null.
            TextView chapterTitle = (CustomTextView)((ConstraintItemHolder)holder).binding.tvTitle;
            ChapterItem chapterItemN = this.getItemAt(position);
            String tip = chapterItemN != null ? chapterItemN.tip : null;
            if(tip == null){
                tip = "";
            }
            chapterTitle.setText(tip);

        } else if(holder instanceof LastChapterViewHolder){

            // 最后一章的推荐
            ChapterRowBinding binding = ((LastChapterViewHolder)holder).binding;
            // Footer shown once the last chapter is reached, with a recommendation strip.
            TextView title = (CustomTextView) binding.tvTitle;
            ImageView progress = (ImageView) binding.progress;
            View change = binding.tvChange;
            CustomTextView subTitle = (CustomTextView) binding.tvSubTitle;
            CustomTextView guess = (CustomTextView) binding.tvGuess;
            RecyclerView recommend = (RecyclerView) binding.rvRecommend;
            ArrayList list = recommendList;

            // Title text depends only on isOngoing, so it is set even when there are no
            // recommendations.
            title.setText(this.isOngoing ? StringResourceIds.seamless_read_ongoing : StringResourceIds.seamless_read_completed);
            // Without recommendations, every part except the title is hidden.
            if (list.isEmpty()) {
                guess.setVisibility(View.GONE);
                recommend.setVisibility(View.GONE);
                subTitle.setVisibility(View.GONE);
                change.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            } else {
                guess.setVisibility(View.VISIBLE);
                recommend.setVisibility(View.VISIBLE);
                // Guess-you-like mode shows the subtitle built from bookName, the change button
                // and the progress icon.
                if (this.isGuessLike) {
                    subTitle.setVisibility(View.VISIBLE);
                    guess.setText(holder.itemView.getContext().getString(StringResourceIds.other_also_like));
                    subTitle.setText(holder.itemView.getContext().getString(StringResourceIds.featured_guess_like_sub_title, this.bookName));
                    change.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    // Clears any animation left on the progress icon from an earlier bind of this
                    // recycled view.
                    progress.clearAnimation();
                    // The change click is bound through ActionClickListener with this adapter and
                    // the holder.
                    UiUtils.setClickCallback(change, new ActionClickListener(8, this, holder));

                } else {
                    guess.setText(holder.itemView.getContext().getString(StringResourceIds.reader_similar_manga));
                }

                // The child adapter is created once per recycled view and reused on later binds.
                // Its isGuessLike flag is fixed at that moment.
                if (!(recommend.getAdapter() instanceof RecommendComicsAdapter)) {
                    Context context = holder.itemView.getContext();
                    recommend.setAdapter(new RecommendComicsAdapter(context, this.readerCallback, this.isGuessLike));
                }

                RecyclerView.Adapter ada = recommend.getAdapter();
                RecommendComicsAdapter adapter = (RecommendComicsAdapter)ada;
                String bookId = this.bookId;
                String sourceId = this.sourceId;
                String sourceName = this.sourceName;
                ArrayList recommendItems = adapter.items;
                ArrayList loggedKeys = this.guessLikeList;
                // An empty bookId leaves the previous recommendParam in place.
                if (!StringUtils2.isEmpty(bookId)) {
                    adapter.recommendParam = bookId;
                }

                // Copies the current recommendations into the child adapter's own list, replacing
                // its earlier contents, then refreshes it.
                recommendItems.clear();
                recommendItems.addAll(list);
                // The child fields receive the source values exactly as assigned here.
                adapter.pageName = sourceId;
                adapter.pageId = sourceName;
                adapter.loggedKeys = loggedKeys;
                adapter.notifyDataSetChanged();
            }
        } else if (holder instanceof ComicsImageViewHolder) {
            //漫画图片
            ChapterItem item = this.getItemAt(position);
            if (item != null) {
                ComicsImageViewHolder itemHolder = (ComicsImageViewHolder)holder;
                ModelChapterDetail chapter = (ModelChapterDetail)chapterMap.get(item.chapterId);
                // lastReadPage of the row's chapter, or 0 when the chapter or the value is
                // missing.
                int lastRead = 0;
                if (chapter != null) {
                    Integer logoPage = chapter.lastReadPage;
                    if (logoPage != null) {
                        lastRead = logoPage;
                    }
                }

                String src = item.page.src;
                // A null page source is bound as an empty string. The row's page object itself is
                // used without a null check.
                itemHolder.bind(item, position, lastRead, 0, src != null ? src : ""); // 绑定章节

            }
        } else if (holder instanceof ReaderTipViewHolder) {

            // 章节末尾的订阅、礼物、分享
            ChapterItem chapterTail = this.getItemAt(position);
            if (chapterTail != null) {
                ReaderTipViewHolder readerTipViewHolder = (ReaderTipViewHolder)holder;
                // Recorded before the chapter check, so it updates even when the chapter has no
                // details.
                this.lastBoundPosition = readerTipViewHolder.getBindingAdapterPosition();
                ModelChapterDetail chapterN = (ModelChapterDetail)chapterMap.get(chapterTail.chapterId);
                if (chapterN != null) {
                    // Shared fields are copied into locals because the click listeners built below
                    // capture these values at bind time.
                    String bookId = this.bookId;
                    boolean logined = this.isLoggedIn;
                    boolean subscribed = this.isSubscribed;
                    String chapterId = this.currentChapterId;
                    String bookName = this.bookName;
                    boolean isOngoing = this.isOngoing;
                    boolean isPremium = this.isPremium;
                    long subscribeEndTime = this.subscribeEndTime;
                    long serverTime = this.serverTime;
                    String sourceId = this.sourceId;
                    String sourceName = this.sourceName;
                    ItemComicsReaderInfoBinding binding = readerTipViewHolder.binding;
                    // Base analytics params shared by the gift, share and login-button events. The
                    // completed flag passed is the negation of isOngoing.
                    String params = ComicUtils.buildAnalyticsParams(bookId, bookName, null, null, 0L, null, !isOngoing, isPremium, 60);
                    // Subscribe panel, shown only for an ongoing book whose chapter needs a
                    // subscription. It replaces the login button.
                    if (isOngoing && chapterN.needSubscribe) {
                        View vLine = binding.vLine;

                        TextView tvSubTitle = binding.tvSubTitle;
                        TextView tvSubContent = binding.tvSubContent;
                        EventTextView tvSubscribe = (EventTextView) binding.tvSubscribe;
                        vLine.setVisibility(View.INVISIBLE);
                        ((EventTextView) binding.btnSubscribe).setVisibility(View.GONE);
                        ((ConstraintLayout) binding.clSubscribe).setVisibility(View.VISIBLE);
                        // The selected state drives both the button text and the p577 value logged
                        // below.
                        tvSubscribe.setSelected(logined && subscribed);
                        if (tvSubscribe.isSelected()) {
                            tvSubscribe.setText(StringResourceIds.subscribe_success);
                        } else {
                            tvSubscribe.setText(StringResourceIds.subscribe);
                        }

                        if (logined && subscribed) {
                            tvSubContent.setText(AppContext.getContext().getString(StringResourceIds.reader_content2));
                        } else {
                            tvSubContent.setText(AppContext.getContext().getString(StringResourceIds.reader_content1));
                        }

                        int count;
                        String timeStr;
                        //有效时间要同时大于系统当前时间和服务器时间
                        if (subscribeEndTime > System.currentTimeMillis() && subscribeEndTime > serverTime) {
                            long ms = subscribeEndTime - System.currentTimeMillis();
                            TimeDuration duration = DialogBuilder.splitDuration(ms);
                            if (duration.days > 0) {
                                // Partial days round up. Example: ms of 2 days 3 hours splits into
                                // 2 days, and since ms is greater than 2 × 86400000, count is 3.
                                // Exactly 2 days stays 2. The long literal keeps the
                                // multiplication from overflowing int.
                                count = duration.days + (ms > duration.days * 86400000L ? 1 : 0);
                                timeStr = AppContext.getContext().getResources().getQuantityString(PluralRes.new_in_day, count, Integer.valueOf(count));
                            } else if (duration.hours > 0) {
                                // Same round-up for hours when less than a day remains. Example: 1
                                // hour 10 minutes gives 2.
                                count = duration.hours + (ms > duration.hours * 3600000L ? 1 : 0);
                                timeStr = AppContext.getContext().getResources().getQuantityString(PluralRes.new_in_hour, count, Integer.valueOf(count));
                            } else {
                                // Under a full hour, the text is fixed at one hour.
                                timeStr = AppContext.getContext().getResources().getQuantityString(PluralRes.new_in_hour, 1, Integer.valueOf(1));
                            }
                            tvSubTitle.setText(AppContext.getContext().getString(StringResourceIds.reader_next_chapter_in, timeStr));
                        } else {
                            // Without a valid countdown, the subtitle falls back to the
                            // to-be-continued text.
                            tvSubTitle.setText(StringResourceIds.reader_to_be_continued);
                        }

                        // Subscribe event params add p577 with "subscribed" or "not-subscribed",
                        // read from the button state set above.
                        String subscribeParams = ViewUtils.joinWithParam(ComicUtils.buildBasicParams(bookId, bookName), "|||p577=", tvSubscribe.isSelected() ? "subscribed" : "not-subscribed");
                        tvSubscribe.setLog(new EventLog(2, "2.8.82", sourceId, sourceName, null, 0L, 0L, subscribeParams, 112, null));
                        UiUtils.setClickCallback(tvSubscribe, new SubscribeClickListener(sourceId, sourceName, bookId, bookName, binding, readerTipViewHolder, logined, subscribed, chapterId, chapterN, params));
                    } else {
                        // Without the subscribe panel, the login prompt button and its divider are
                        // visible only to users who are not logged in.
                        if (logined) {
                            ((EventTextView) binding.btnSubscribe).setVisibility(View.GONE);
                            binding.vLine.setVisibility(View.INVISIBLE);
                        } else {
                            ((EventTextView) binding.btnSubscribe).setVisibility(View.VISIBLE);
                            binding.vLine.setVisibility(View.VISIBLE);
                        }

                        ((ConstraintLayout) binding.clSubscribe).setVisibility(View.GONE);
                    }

                    EventTextView tvGift = (EventTextView) binding.tvGift;
                    EventTextView tvShare = (EventTextView) binding.tvShare;

                    EventTextView btnSubscribe = (EventTextView) binding.btnSubscribe;

                    // Gift, login-button and share events and click handlers are bound for every
                    // tip row whose chapter has details, whatever branch ran above.
                    tvGift.setLog(new EventLog(3, "2.8.71", sourceId, sourceName, null, 0L, 0L, params, 112, null));
                    UiUtils.setClickCallback((EventTextView) binding.tvGift, new ClickHandler(readerTipViewHolder, 15, bookId, params));
                    btnSubscribe.setLog(new EventLog(3, "2.8.72", sourceId, sourceName, null, 0L, 0L, params, 112, null));
                    UiUtils.setClickCallback(btnSubscribe, new ClickAction2(binding, readerTipViewHolder, chapterN, params));
                    tvShare.setLog(new EventLog(3, "2.8.73", sourceId, sourceName, null, 0L, 0L, params, 112, null));
                    UiUtils.setClickCallback(tvShare, new ClickHandler(readerTipViewHolder, 16, chapterN, params));
                }
            }
        } else if (holder instanceof ListSectionViewHolder) {
            //章节末尾评论

            ChapterItem chapterTail = this.getItemAt(position);
            // Comment section at the end of a chapter. It binds only when the chapter is loaded.
            if (chapterTail != null) {
                String chapterId = chapterTail.chapterId;
                ModelChapterDetail chapter = (ModelChapterDetail)chapterMap.get(chapterId);
                if (chapter != null) {
                    ListSectionViewHolder listSectionViewHolder = (ListSectionViewHolder)holder;
                    // A chapter with no stored comments is bound with an empty list, and that list
                    // is not stored back.
                    List commentList = (List)this.commentLists.get(chapterId);
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    boolean isLastPage = false;
                    // The footer right after this row marks the last loaded chapter, and that
                    // forces the full comment layout.
                    ChapterItem chapterItemN = this.getItemAt(position + 1);
                    if (chapterItemN != null && chapterItemN.viewType == VIEW_TYPE_LAST_CHAPTER) {
                        isLastPage = true;
                    }

                    ReaderActionDelegate callback = listSectionViewHolder.adapter;
                    SparseBooleanArray expandedMap = this.expandedStates;
                    ListItemBinding sectBinding = listSectionViewHolder.binding;
                    View publishComment = sectBinding.thirdTextView;  //发布评论
                    RecyclerView rvComments = sectBinding.recyclerView;  //评论
                    // All three comment links share CommentClickListener and differ only by the
                    // mode value passed.
                    UiUtils.setClickCallback(publishComment, new CommentClickListener(listSectionViewHolder, chapter, 0));
                    CustomTextView moreComments = sectBinding.secondTextView;  //全部评论
                    UiUtils.setClickCallback(moreComments, new CommentClickListener(listSectionViewHolder, chapter, 1));
                    CustomTextView bottomComments = sectBinding.firstTextView;
                    UiUtils.setClickCallback(bottomComments, new CommentClickListener(listSectionViewHolder, chapter, 2));
                    Context viewCtx = moreComments.getContext();
                    int commentsText = StringResourceIds.view_count_comments;
                    Long count = chapter.viewCount;
                    // Both comment links show the chapter's viewCount formatted by
                    // formatLargeNumber, with 0 when it is missing.
                    moreComments.setText(viewCtx.getString(commentsText, AppUtils2.formatLargeNumber(count != null ? count.longValue() : 0L)));
                    Context bottomCtx = bottomComments.getContext();
                    int bottomText = StringResourceIds.view_count_comments;
                    Long countN = chapter.viewCount;
                    bottomComments.setText(bottomCtx.getString(bottomText, AppUtils2.formatLargeNumber(countN != null ? countN.longValue() : 0L)));
                    // The compact layout (only the all-comments link) is used when the
                    // readerCommentShow setting is off and this is not the last chapter. Otherwise
                    // the full list is shown.
                    if (!AppSettings.readerCommentShow.getValue(AppSettings.properties[32]) && !isLastPage) {
                        publishComment.setVisibility(View.GONE);
                        moreComments.setVisibility(View.VISIBLE);
                        rvComments.setVisibility(View.GONE);
                        bottomComments.setVisibility(View.GONE);
                    } else {
                        publishComment.setVisibility(View.VISIBLE);
                        moreComments.setVisibility(View.GONE);
                        rvComments.setVisibility(View.VISIBLE);
                        Long total = chapter.viewCount;
                        // The bottom link appears only when the count is above zero.
                        if ((total != null ? total.longValue() : 0L) > 0L) {
                            bottomComments.setVisibility(View.VISIBLE);
                        } else {
                            bottomComments.setVisibility(View.GONE);
                        }
                        // The comment adapter is created once per recycled view. Its callback is
                        // the holder's adapter delegate, not readerCallback.
                        if (!(rvComments.getAdapter() instanceof CommentAdapter2)) {
                            Context context = rvComments.getContext();
                            rvComments.setAdapter(new CommentAdapter2(context, callback));
                        }
                        CommentAdapter2 commentAdapter = (CommentAdapter2) rvComments.getAdapter();
                        // A recorded state picks the last setData flag: true passes false, false
                        // passes true. Recorded or not, the comments are bound again from
                        // commentList.
                        if (expandedMap.indexOfKey(chapter.index) >= 0) {
                            //已有展开状态时按记录的状态显示
                            if (expandedMap.get(chapter.index)) {
                                commentAdapter.setData(chapter, commentList, false, false);
                            } else {
                                commentAdapter.setData(chapter, commentList, false, true);
                            }
                        } else {
                            //首次显示时先绑定现有数据，再加载评论
                            commentAdapter.setData(chapter, commentList, true, false);

                            // With no recorded state, the current list is shown first and the
                            // delegate is asked for this chapter's comments. The delegate can be
                            // null, and then no load is requested.
                            if (callback != null) {
                                callback.loadComments(chapter);
                            }
                        }
                    }
                }
            }
        } else if (holder instanceof RecommendViewHolder) {
            //章节末尾推荐
            ChapterItem chapterTail = this.getItemAt(position);
            // Promotion row. It binds only when the chapter and its related block both exist.
            if (chapterTail != null) {
                String chapterId = chapterTail.chapterId;
                ModelChapterDetail chapter = (ModelChapterDetail)chapterMap.get(chapterId);
                if (chapter != null) {
                    ModelRelated related = chapter.related;
                    if (related != null) {
                        RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
                        EventSimpleDraweeView recommendView = recommendViewHolder.bannerView;
                        String bookId = this.bookId;
                        // A missing tip is logged as "0".
                        String tip = chapterTail.tip == null ? "0" : chapterTail.tip;
                        String sourceId = this.sourceId;
                        String sourceName = this.sourceName;
                        List loggedKeys = recommendViewHolder.comments;
                        View recommendBook = recommendViewHolder.recommendBook;
                        RecyclerView commentListView = recommendViewHolder.commentList;

                        List itemList = related.list;

                        Integer relatedType = related.type;
                        // Any related type other than 1, including a missing type, shows a single
                        // banner built from the first related item.
                        if (relatedType == null || relatedType.intValue() != 1) {
                            if (StringUtils2.isEmpty(bookId)) {
                                bookId = "0";
                            }

                            ModelRelatedItem item;
                            String title;
                            // An empty related list is handled like a missing one.
                            if (itemList != null && itemList.isEmpty()) {
                                // An empty list is turned into null so the get(0) calls below only
                                // run on non-empty lists.
                                itemList = null;
                            }

                            int type;
                            // The first item supplies type, title, link and cover. A null first
                            // item leaves them at 0, "", "" and null.
                            if (itemList != null && (item = (ModelRelatedItem)itemList.get(0)) != null) {
                                type = item.getType();
                            } else {
                                type = 0;
                            }

                            if (itemList == null || (item = (ModelRelatedItem)itemList.get(0)) == null || (title = item.getName()) == null) {
                                title = "";
                            }

                            String linkContent = "";
                            if (itemList != null) {
                                item = (ModelRelatedItem)itemList.get(0);
                                if (item != null) {
                                    String content = item.getLinkContent();
                                    if (content != null) {
                                        linkContent = content;
                                    }
                                }
                            }

                            // Banner params add bookId, the chapterId field (not the row's
                            // chapter) and tip.
                            String params = ComicUtils.buildReaderParamsWithRef(type, title, linkContent) + "|||p372=" + bookId + "|||p417=" + chapterId + "|||p419=" + tip;
                            recommendBook.setVisibility(View.GONE);
                            commentListView.setVisibility(View.GONE);
                            recommendView.setVisibility(View.VISIBLE);

                            String cover;
                            if (itemList != null && (item = (ModelRelatedItem)itemList.get(0)) != null) {
                                cover = item.getCover();
                            } else {
                                cover = null;
                            }

                            Context context = recommendView.getContext();
                            // Banner width is the screen width minus 32 dp from dpToPx. If that
                            // conversion gives 96 px on a 1080 px screen, the width passed is 984.
                            int screenWidth = AndroidViewUtils.getScreenWidth(context);
                            Context context1 = recommendView.getContext();
                            ImageLoader.load(recommendView, cover, screenWidth - AndroidViewUtils.dpToPx(context1, 32.0F), 3.0F, false);// 加载广告图
                            UiUtils.setClickCallback(recommendView, new ClickHandler(recommendViewHolder, 5, related, params)); //广告点击

                            // OpcodeInvoker is set as the callback for the first exposure event,
                            // with the holder and chapterId.
                            recommendView.setEventLoged(new OpcodeInvoker(6, recommendViewHolder, chapterId)); //曝光打点1

                            // When the holder's logged-key list already holds "2.8.61.1." plus
                            // chapterId, a null log is set, so this exposure event is not attached
                            // again.
                            recommendView.setLog(loggedKeys.contains("2.8.61.1.".concat(chapterId)) ? null : new EventLog(3, "2.8.61.1", sourceId, sourceName, null, 0L, 0L, params, 112, null));  //曝光打点2

                        } else {
                            //推荐书籍显示
                            recommendBook.setVisibility(View.VISIBLE);
                            // Type 1 shows a list of related books in place of the banner.
                            commentListView.setVisibility(View.VISIBLE);
                            recommendView.setVisibility(View.GONE);

                            // The child adapter is created once per recycled view, with the
                            // holder's callback.
                            if (!(commentListView.getAdapter() instanceof EventPathBuilder)) {
                                Context context = commentListView.getContext();
                                ReaderActionDelegate callback = recommendViewHolder.callback;
                                commentListView.setAdapter(new EventPathBuilder(context, callback));
                            }

                            EventPathBuilder pathBuilder = (EventPathBuilder)commentListView.getAdapter();

                            ArrayList relatedItems = pathBuilder.items;
                            // With a list, the child adapter gets the items and the current
                            // source, chapter and tip fields. An empty bookId leaves its previous
                            // bookId unchanged.
                            if (itemList != null) {
                                relatedItems.clear();
                                relatedItems.addAll(itemList);
                                //绑定推荐书籍数据

                                pathBuilder.sourceId = sourceId;
                                pathBuilder.sourceName = sourceName;
                                if (!StringUtils2.isEmpty(bookId)) {
                                    pathBuilder.bookId = bookId;
                                }

                                pathBuilder.chapterId = chapterId;
                                pathBuilder.tip = tip;
                                //绑定打点
                                pathBuilder.comments = loggedKeys;
                                pathBuilder.notifyDataSetChanged();
                            } else {
                                //推荐列表清空
                                relatedItems.clear();
                                // With no list, the child adapter is emptied so a recycled view
                                // does not show another chapter's books.
                                pathBuilder.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        } else if (holder instanceof NameViewHolder) {

            //加载中
            if (NetworkStateMonitor.isNetworkAvailable()) {
                ((NameViewHolder)holder).nameView.setText(StringResourceIds.loading);
            } else {
                ((NameViewHolder)holder).nameView.setText(StringResourceIds.error_no_network);
            }

        } else if (holder instanceof BindingItemHolder) {

            //无数据
            if (this.readerCallback != null) {
                //无数据状态绘制
                ErrorViewBinding binding = ((BindingItemHolder)holder).binding;
                // Empty-state row. It needs readerCallback and the activity reference from its
                // view model before bindError runs.
                int selectedIndex = this.selectedIndex;
                String selectedChapterId = this.selectedChapterId;
                boolean isOffline = this.isOffline;
                boolean hasBoundEmpty = this.hasBoundEmpty;
                ReaderActivityRef activityRef = (ReaderActivityRef)this.readerCallback.viewModel.getActivityRef();
                if (activityRef != null) {
                    ObjectUtils.bindError((ComicsReaderActivity)activityRef, binding, selectedIndex, selectedChapterId, isOffline, hasBoundEmpty);
                }
            }

            // Set even when bindError did not run, so the next bind passes true.
            this.hasBoundEmpty = true;
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is bound by hand. Every required child is looked up by ID, and viewId keeps
        // the ID currently being checked, so on failure it names the first missing child.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // 首章
            case 0: return new SimpleViewHolder(inflater.inflate(LayoutRes.item_comics_reader_first_chapter, parent, false));

            //加载中
            case 1:
            // Loading (1) and load-failed (9) rows share one layout. On bind, the text shows
            // loading when the network is available and the no-network message otherwise.
            case 9: return new NameViewHolder(inflater.inflate(LayoutRes.item_load_more, parent, false));

            //空白页
            case 2: ErrorViewBinding emptyBinding = ErrorViewBinding.bind(inflater.inflate(LayoutRes.layout_data_empty, parent, false)); return new BindingItemHolder(emptyBinding);

            //漫画图片
            case 4: {
                // Page image row. The holder gets the shared image decoder, the shared
                // clickableImages list and readerCallback.
                View imageView = inflater.inflate(LayoutRes.item_comics_reader, parent, false);
                int viewId = ViewIds2.iv_content;
                CustomSimpleDraweeView ivContent = (CustomSimpleDraweeView) ViewBindings.findChildViewById(viewId, imageView);
                if (ivContent != null) {
                    viewId = ViewIds2.tv_reload;
                    CustomTextView tvReload = (CustomTextView) ViewBindings.findChildViewById(viewId, imageView);
                    if (tvReload != null) {
                        viewId = ViewIds2.v_failed;
                        LinearLayout vFailed = (LinearLayout) ViewBindings.findChildViewById(viewId, imageView);
                        if (vFailed != null) {
                            viewId = ViewIds2.v_line;
                            View vLine = ViewBindings.findChildViewById(viewId, imageView);
                            if (vLine != null) {
                                ConstraintLayout root = (ConstraintLayout) imageView;
                                ItemComicsReaderBinding imageBinding = new ItemComicsReaderBinding(root, ivContent, tvReload, vFailed, vLine, 2);
                                AppImageDecoder imageDecoder = Helpers.imageDecoder;
                                return new ComicsImageViewHolder(imageBinding, imageDecoder, this.clickableImages, this.readerCallback);
                            }
                        }
                    }
                }
                // A missing child is reported with its resource name through ErrorLogger. The null
                // return is reached only if that call returns.
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(imageView.getResources().getResourceName(viewId)));
                return null;
            }

            //章节末尾的订阅、礼物、分享
            case 5: {
                // Tip row. All eight children must be present, and btn_subscribe is checked first.
                View infoView = inflater.inflate(LayoutRes.item_comics_reader_info, parent, false);
                int viewId = ViewIds2.btn_subscribe;
                EventTextView btnSubscribe = (EventTextView) ViewBindings.findChildViewById(viewId, infoView);
                if (btnSubscribe != null) {
                    viewId = ViewIds2.cl_subscribe;
                    ConstraintLayout clSubscribe = (ConstraintLayout) ViewBindings.findChildViewById(viewId, infoView);
                    if (clSubscribe != null) {
                        viewId = ViewIds2.tv_gift;
                        EventTextView tvGift = (EventTextView) ViewBindings.findChildViewById(viewId, infoView);
                        if (tvGift != null) {
                            viewId = ViewIds2.tv_share;
                            EventTextView tvShare = (EventTextView) ViewBindings.findChildViewById(viewId, infoView);
                            if (tvShare != null) {
                                viewId = ViewIds2.tv_sub_content;
                                CustomTextView tvSubContent = (CustomTextView) ViewBindings.findChildViewById(viewId, infoView);
                                if (tvSubContent != null) {
                                    viewId = ViewIds2.tv_sub_title;
                                    CustomTextView tvSubTitle = (CustomTextView) ViewBindings.findChildViewById(viewId, infoView);
                                    if (tvSubTitle != null) {
                                        viewId = ViewIds2.tv_subscribe;
                                        EventTextView tvSubscribe = (EventTextView) ViewBindings.findChildViewById(viewId, infoView);
                                        if (tvSubscribe != null) {
                                            viewId = ViewIds2.v_line;
                                            View vLine = ViewBindings.findChildViewById(viewId, infoView);
                                            if (vLine != null) {
                                                ConstraintLayout root = (ConstraintLayout) infoView;
                                                ItemComicsReaderInfoBinding infoBinding = new ItemComicsReaderInfoBinding(root, btnSubscribe, clSubscribe, tvGift, tvShare, tvSubContent, tvSubTitle, tvSubscribe, vLine);
                                                return new ReaderTipViewHolder(infoBinding, this.readerCallback);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(infoView.getResources().getResourceName(viewId)));
                return null;
            }

            //漫画底部评论布局相关信息
            case 6: {
                // Comment row. line1, line2 and tv_title are required to exist but are not kept in
                // the binding.
                View commentView = inflater.inflate(LayoutRes.item_comics_reader_comment, parent, false);
                int viewId = ViewIds2.line1;
                if (ViewBindings.findChildViewById(viewId, commentView) != null) {
                    viewId = ViewIds2.line2;
                    if (ViewBindings.findChildViewById(viewId, commentView) != null) {
                        viewId = ViewIds2.rv_comments;
                        RecyclerView commentListView = (RecyclerView) ViewBindings.findChildViewById(viewId, commentView);
                        if (commentListView != null) {
                            viewId = ViewIds2.tv_all_comment_bottom;
                            CustomTextView tvAllCommentBottom = (CustomTextView) ViewBindings.findChildViewById(viewId, commentView);
                            if (tvAllCommentBottom != null) {
                                viewId = ViewIds2.tv_all_comment_left;
                                CustomTextView tvAllCommentLeft = (CustomTextView) ViewBindings.findChildViewById(viewId, commentView);
                                if (tvAllCommentLeft != null) {
                                    viewId = ViewIds2.tv_publish;
                                    CustomTextView tvPublish = (CustomTextView) ViewBindings.findChildViewById(viewId, commentView);
                                    if (tvPublish != null) {
                                        viewId = ViewIds2.tv_title;
                                        if ((CustomTextView) ViewBindings.findChildViewById(viewId, commentView) != null) {
                                            ConstraintLayout commentView1 = (ConstraintLayout) commentView;
                                            ListItemBinding commentBinding = new ListItemBinding(commentView1, commentListView, tvAllCommentBottom, tvAllCommentLeft, tvPublish, 1);
                                            return new ListSectionViewHolder(commentBinding, this.commentState, this.readerCallback);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(commentView.getResources().getResourceName(viewId)));
                return null;
            }

            //推广列表
            case 8: View recommendView = inflater.inflate(LayoutRes.item_comics_reader_recommend, parent, false); return new RecommendViewHolder(recommendView, this.readerCallback, this.guessLikeList);

            //数据读取完成后的最后一页布局
            case 10: {
                // Footer layout with recommendation strip. Its root is a LinearLayout.
                View lastChapterView = inflater.inflate(LayoutRes.item_comics_reader_last_chapter, parent, false);
                int viewId = ViewIds2.progress;
                ImageView ivProgress = (ImageView) ViewBindings.findChildViewById(viewId, lastChapterView);
                if (ivProgress != null) {
                    viewId = ViewIds2.rv_recommend;
                    RecyclerView rvRecommend = (RecyclerView) ViewBindings.findChildViewById(viewId, lastChapterView);
                    if (rvRecommend != null) {
                        viewId = ViewIds2.tv_change;
                        CustomTextView tvChange = (CustomTextView) ViewBindings.findChildViewById(viewId, lastChapterView);
                        if (tvChange != null) {
                            viewId = ViewIds2.tv_guess;
                            CustomTextView tvGuess = (CustomTextView) ViewBindings.findChildViewById(viewId, lastChapterView);
                            if (tvGuess != null) {
                                viewId = ViewIds2.tv_sub_title;
                                CustomTextView tvSubTitle = (CustomTextView) ViewBindings.findChildViewById(viewId, lastChapterView);
                                if (tvSubTitle != null) {
                                    viewId = ViewIds2.tv_title;
                                    CustomTextView tvTitle = (CustomTextView) ViewBindings.findChildViewById(viewId, lastChapterView);
                                    if (tvTitle != null) {
                                        LinearLayout linearLayout = (LinearLayout) lastChapterView;
                                        ChapterRowBinding rowBinding = new ChapterRowBinding(linearLayout, ivProgress, rvRecommend, tvChange, tvGuess, tvSubTitle, tvTitle);
                                        return new LastChapterViewHolder(rowBinding);
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(lastChapterView.getResources().getResourceName(viewId)));
                return null;
            }

            //书籍的标题、简介
            default: {
                // Title row for type 3 and every other unlisted code. v_line must exist but is not
                // kept in the binding.
                View titleView = inflater.inflate(LayoutRes.item_comics_reader_title, parent, false);
                int viewId = ViewIds2.group_detail;
                Group detailGroup = (Group) ViewBindings.findChildViewById(viewId, titleView);
                if (detailGroup != null) {
                    viewId = ViewIds2.tv_category;
                    CustomTextView tvCategory = (CustomTextView) ViewBindings.findChildViewById(viewId, titleView);
                    if (tvCategory != null) {
                        viewId = ViewIds2.tv_category2;
                        CustomTextView tvCategory2 = (CustomTextView) ViewBindings.findChildViewById(viewId, titleView);
                        if (tvCategory2 != null) {
                            viewId = ViewIds2.tv_description;
                            ExpandableTextView tvDescription = (ExpandableTextView) ViewBindings.findChildViewById(viewId, titleView);
                            if (tvDescription != null) {
                                viewId = ViewIds2.tv_name;
                                CustomTextView tvName = (CustomTextView) ViewBindings.findChildViewById(viewId, titleView);
                                if (tvName != null) {
                                    viewId = ViewIds2.tv_title;
                                    CustomTextView tvTitle = (CustomTextView) ViewBindings.findChildViewById(viewId, titleView);
                                    if (tvTitle != null) {
                                        viewId = ViewIds2.v_line;
                                        if (ViewBindings.findChildViewById(viewId, titleView) != null) {
                                            viewId = ViewIds2.v_line1;
                                            View vLine1 = ViewBindings.findChildViewById(viewId, titleView);
                                            if (vLine1 != null) {
                                                ConstraintLayout root = (ConstraintLayout) titleView;
                                                AccelerateCardViews binding = new AccelerateCardViews(root, detailGroup, tvCategory, tvCategory2, tvDescription, tvName, tvTitle, vLine1);
                                                return new ConstraintItemHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.throwNullPointer("Missing required view with ID: ".concat(titleView.getResources().getResourceName(viewId)));
                return null;
            }
        }
    }

    /**
     * Starts background work on the application's coroutine scope through ComicsReaderAdapter$1
     * before setting up the selection defaults.
     */
    public ComicsReaderAdapter() {
        BaseApp app = BaseAppCompanion.getInstance();
        // The work runs with IoDispatcherHolder.INSTANCE as its context and receives this adapter.
        app.launch(IoDispatcherHolder.INSTANCE, new ComicsReaderAdapter$1(this, null));
        // The selection starts at the illegal-position sentinel with an empty chapter ID until
        // resetWithChapter is called.
        this.selectedIndex = SPEC_POSITION_ILLEGAL;
        this.selectedChapterId = "";
    }

}
