/*
 * Turns callback values from the manga detail screen and the chapter download screen into UI
 * updates, with the branch chosen by a case index fixed at construction. Case 0 renders a loaded
 * detail result, or an error view, or a dialog when the title is not a comic. Case 1 fills the
 * suggested-comics list, and case 2 lays out the exchange-code, borrow-ticket and wait-for-free
 * panels and then shows at most one guide. Case 3 hands extra info to a background task, and case
 * 4 handles the favorite button. Any other index treats the owner as a ChapterDownloadActivity and
 * starts a download after checking storage and network. Each case casts the stored activity and
 * the incoming value to the types it expects, so the index must match both, and each returns the
 * shared UnitValue.
 */
package com.elnonix.manga.detail;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseApp;
import com.elnonix.manga.libbase.BaseAppCompanion;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.detail.ModelAuthor;
import com.elnonix.manga.model.detail.ModelBorrowTicketInfo;
import com.elnonix.manga.model.detail.ModelDetail;
import com.elnonix.manga.model.detail.ModelExchangeCode;
import com.elnonix.manga.model.detail.ModelReward;
import com.elnonix.manga.model.detail.ModelWaitFree;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import unnamed.AndroidViewUtils;
import unnamed.AppContext;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.AppUtils3;
import unnamed.AppViewModelStoreOwner;
import unnamed.BooleanPreference;
import unnamed.ColorIds;
import unnamed.ComicHistory;
import unnamed.ComicUtils;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.CoverPagerAdapter;
import unnamed.DetailBinding;
import unnamed.DetailDismissListener;
import unnamed.DetailExtraInfo;
import unnamed.DetailState;
import unnamed.DialogBuilder;
import unnamed.DrawableResourceIds;
import unnamed.ErrorViewBinding;
import unnamed.GiftSuccessAdapter;
import unnamed.GuideRunnable;
import kotlin.collections.CollectionsKt;
import unnamed.MutableObservableData;
import unnamed.NetworkStateMonitor;
import unnamed.Objects2;
import unnamed.ObservableData;
import unnamed.PluralRes;
import unnamed.PreferenceProperty;
import unnamed.ResultInfo;
import unnamed.ServerPrefs;
import unnamed.SkeletonScreen;
import unnamed.StringResourceIds;
import kotlin.text.StringsKt;
import unnamed.SuggestClickListener;
import unnamed.TagCollection;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.TimeDuration;
import unnamed.ToastUtils;
import unnamed.TypedDialog;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

/**
 * One callback object serves several screens: the index picks the branch in invoke, and the
 * activity is the screen that branch updates, so both must be set to a matching pair when the
 * handler is created.
 */
public final class DetailActionHandler2 implements ValueTransform {
    /**
     * Selects the branch of invoke: 0 to 4 expect a DetailActivity, and every other value,
     * negative ones included, expects a ChapterDownloadActivity.
     */
    public final int caseIndex;
    /**
     * Screen that receives every UI change; each branch casts it to its concrete activity type, so
     * a mismatched index throws ClassCastException on the first invoke.
     */
    public final BaseActivity activity;

    /**
     * Only stores the two values; nothing is checked until invoke runs.
     */
    public DetailActionHandler2(BaseActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    /**
     * Called with one value whose type depends on the case: a ResultInfo, a List, a DetailState, a
     * DetailExtraInfo, an AppCompatImageButton or a CustomTextView. Every path ends by returning
     * UnitValue.INSTANCE.
     */
    @Override
    public final Object invoke(Object value) {
        // Copied into locals once so that every branch reads the same index and activity.
        int caseIndex = this.caseIndex;
        UnitValue unit = UnitValue.INSTANCE;
        BaseActivity baseActivity = this.activity;
        switch (caseIndex) {
            // Detail result arrived: a success with a non-null ModelDetail fills the page; a
            // success with a null payload leaves the screen untouched; any other code shows the
            // error view.
            case 0:
                {
                    DetailActivity activity = (DetailActivity) baseActivity;
                    ResultInfo resultInfo = (ResultInfo) value;
                    int defaultIndex = DetailActivity.defaultIndex;
                    if (resultInfo.isDefaultCode()) {
                        ModelDetail detail = (ModelDetail) resultInfo.payload;
                        if (detail != null) {
                            ModelExchangeCode code = detail.exchangeCode;
                            String description = detail.description;
                            String name = detail.name;
                            boolean isWaitFree = detail.isWaitFree;
                            boolean isPlusCp = detail.isPlusCp;
                            // Remaining free time of the exchange code, corrected by the server
                            // clock offset. For example, an expiry 3,600,000 ms away with an
                            // offset of 600,000 gives a validTime of 3,000,000. With no code,
                            // expiry counts as 0, which makes the value negative.
                            long leftTime = (code != null ? code.freeExpiredTimestamp : 0L) - System.currentTimeMillis();
                            ServerPrefs.INSTANCE.getClass();
                            long validTime = leftTime - ServerPrefs.serverDiffTime.getValue(ServerPrefs.delegates[1]);
                            SideWalkLog log = SideWalkLog.INSTANCE;
                            Object codeValue;
                            // A missing code or a null code value is logged as the text "0", so
                            // the page parameters are always non-null strings.
                            if (code == null || (codeValue = code.code) == null) {
                                codeValue = 0;
                            }
                            String codeText = codeValue.toString();
                            Pair pairCode = new Pair<>("p644", codeText);
                            String idText = String.valueOf(code != null ? code.id : 0L);
                            Pair idPair = new Pair<>("p646", idText);
                            String channelText = String.valueOf(code != null ? code.channelId : 0L);
                            Pair channelPair = new Pair<>("p648", channelText);
                            // True only when the code exists, its show flag is set and validTime
                            // is still positive. This is the same test case 2 uses to show the
                            // exchange group, so the logged flag matches what the user sees.
                            String showText = String.valueOf(code != null && code.show && validTime > 0L);
                            // The four page parameters are attached before the page event below,
                            // so that event and later events can carry them.
                            log.addPageUniversalParams(5, pairCode, idPair, channelPair, new Pair<>("p650", showText));
                            log.logEvent(new EventLog(2, "2.5", activity.getPreMdl(), activity.getPreMdlID(), null, 0L,
                                    0L,
                                    ComicUtils.buildAnalyticsParams(activity.mangaId, detail.name, Boolean.valueOf(isPlusCp), null, 0L, null,
                                    Boolean.valueOf(!detail.isStateOngoing()), Boolean.valueOf(isWaitFree), 56), 112, null));
                            ((DetailBinding) activity.getBinding()).contentLayout.setVisibility(0);
                            // Only comic titles get the full layout. Otherwise the page falls
                            // through to the unavailable dialog below, and contentLayout has
                            // already been made visible.
                            if (detail.isComics) {
                                ((DetailBinding) activity.getBinding()).tvName.setText(name);
                                Toolbar toolbar = activity.getToolbar();
                                if (toolbar != null) {
                                    toolbar.setTitle(name);
                                }
                                // A null picture list becomes an empty list, so the adapter and
                                // size checks below never see null.
                                List pics = detail.pics;
                                if (pics == null) {
                                    pics = EmptyList.INSTANCE;
                                }
                                CoverPagerAdapter pagerAdapter = new CoverPagerAdapter(activity, pics);
                                ((DetailBinding) activity.getBinding()).vpCover.setAdapter(pagerAdapter);
                                ViewGroup indicatorContainer = ((DetailBinding) activity.getBinding()).llIndicator;
                                // Old dots are removed first, so re-delivering a result never
                                // duplicates the indicator. A single cover leaves the row empty.
                                indicatorContainer.removeAllViews();
                                if (pics.size() > 1) {
                                    // Dots are three times this unit wide and tall (6 dp) and
                                    // spaced two units apart (4 dp). The first dot starts opaque
                                    // and the others dim to 0.42 to match the starting page.
                                    int dotSize = AndroidViewUtils.dpToPx(activity, 2.0F);
                                    int size = pics.size();
                                    for (int dotIndex = 0; dotIndex < size; dotIndex++) {
                                        View view = new View(activity);
                                        view.setBackgroundResource(DrawableResourceIds.circle_white);
                                        if (dotIndex == 0) {
                                            view.setAlpha(1.0F);
                                        } else {
                                            view.setAlpha(0.42F);
                                        }
                                        int dotPx;
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotPx = dotSize * 3,
                                                dotPx);
                                        if (dotIndex != 0) {
                                            params.leftMargin = dotSize * 2;
                                        }
                                        indicatorContainer.addView(view, params);
                                    }
                                    ViewPager2 pager = ((DetailBinding) activity.getBinding()).vpCover;
                                    // For example, with 4 items, 1073741823 % 4 is 3, so the pager
                                    // starts at item 1073741820, which is a multiple of 4 and
                                    // shows the first cover.
                                    ArrayList items = pagerAdapter.items;
                                    // Start near the middle of the range, aligned to the first cover, so the pager can loop both ways
                                    pager.setCurrentItem(items.size() > 1 ? 1073741823 - 1073741823 % items.size() : 0, false);
                                }
                                new LinearLayout.LayoutParams(-2, -2).rightMargin = AndroidViewUtils.dpToPx(activity, 6.0F);
                                // At most the first three categories are joined with " / ". For
                                // example, ["Action", "Drama", "Fantasy", "Horror"] becomes
                                // "Action / Drama / Fantasy". Null entries become empty strings,
                                // and a null list yields an empty label.
                                List categories = detail.category;
                                StringBuffer buffer = new StringBuffer();
                                int count;
                                if ((categories != null ? categories.size() : 0) > 3) {
                                    count = 3;
                                } else if (categories != null) {
                                    count = categories.size();
                                } else {
                                    count = 0;
                                }
                                int index = 0;
                                String text;
                                while (true) {
                                    // Reset on each pass, so after the loop ends text is always
                                    // the empty string, and the length calculation further down
                                    // relies on that.
                                    text = "";
                                    if (index >= count) {
                                        break;
                                    }
                                    if (categories != null) {
                                        String item = (String) categories.get(index);
                                        if (item != null) {
                                            text = item;
                                        }
                                    }
                                    buffer.append(text);
                                    // The separator is skipped after the last shown item, so the
                                    // label never ends with " / ".
                                    if (index != count - 1) {
                                        buffer.append(" / ");
                                    }
                                    index++;
                                }
                                ((DetailBinding) activity.getBinding()).tvCategory.setText(buffer);
                                ((DetailBinding) activity.getBinding()).tvHotCount.setText(AppUtils2.formatLargeNumber(detail.hotCount));
                                ((DetailBinding) activity.getBinding()).tvLikeCount.setText(AppUtils2.formatLargeNumber(detail.likeCount));
                                // With a reward, the layout is shown and its own event is logged.
                                // Without one, the layout is made INVISIBLE rather than GONE, so
                                // it keeps its space in the layout.
                                ModelReward reward = detail.rewards;
                                if (reward != null) {
                                    long rewardCount = reward.sortIndex;
                                    ((DetailBinding) activity.getBinding()).rewardLayout.setVisibility(0);
                                    String maxText = "999+";
                                    // Positive counts up to 999 print as digits, and larger counts
                                    // are capped at "999+".
                                    if (rewardCount > 0L) {
                                        ((DetailBinding) activity.getBinding()).tvRewardCount
                                                .setText(AppContext.getContext().getString(StringResourceIds.number_string, rewardCount <= 999L ? String.valueOf(rewardCount) : maxText));
                                    } else {
                                        ((DetailBinding) activity.getBinding()).tvRewardCount
                                                .setText(AppContext.getContext().getString(StringResourceIds.number_string, "999+"));
                                    }
                                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.5.22", activity.getPreMdl(),
                                            activity.getPreMdlID(), null, 0L, 0L,
                                            ComicUtils.buildAnalyticsParams(activity.mangaId, detail.name, Boolean.valueOf(isPlusCp), null, 0L, null,
                                            Boolean.valueOf(!detail.isStateOngoing()), Boolean.valueOf(isWaitFree), 56), 112, null));
                                } else {
                                    ((DetailBinding) activity.getBinding()).rewardLayout.setVisibility(4);
                                }
                                StringBuilder builder = new StringBuilder();
                                // Trait lines are joined with newlines, with no separator before
                                // the first one. The index check throws if the counter ever
                                // overflows past Integer.MAX_VALUE.
                                Iterable traitInfo = detail.traitInfo;
                                if (traitInfo != null) {
                                    int traitIndex = 0;
                                    for (Object traitItem : traitInfo) {
                                        int nextIndex = traitIndex + 1;
                                        if (traitIndex < 0) {
                                            ListUtils.throwIndexOverflow();
                                            throw null;
                                        }
                                        String traitText = (String) traitItem;
                                        if (traitIndex > 0) {
                                            builder.append("\n");
                                        }
                                        builder.append(traitText);
                                        traitIndex = nextIndex;
                                    }
                                }
                                StringBuilder contentBuilder = new StringBuilder(description == null ? "" : description);
                                contentBuilder.append("\n");
                                String copyright = detail.copyright;
                                contentBuilder.append(copyright == null ? "" : copyright);
                                if (!StringUtils2.isBlank(contentBuilder)) {
                                    if (detail.isLimit) {
                                        String limitText = activity.getString(StringResourceIds.detail_limit);
                                        limitText.getClass();
                                        contentBuilder.append(limitText);
                                    }
                                    // Traits and body text are separated by one newline, and only
                                    // when there are traits at all.
                                    if (!StringUtils2.isBlank(builder)) {
                                        builder.append("\n");
                                    }
                                    int length = builder.length();
                                    int colorStart = (description != null ? description : text).length() + length + 1;
                                    StringBuilder combined = builder.append(contentBuilder);
                                    SpannableString spannable = new SpannableString(combined);
                                    spannable.setSpan(new ForegroundColorSpan(activity.getColor(ColorIds.text_color_aeae)), colorStart,
                                            spannable.length(), 18);
                                    ((DetailBinding) activity.getBinding()).tvDescription.setText(spannable);
                                } else {
                                    ((DetailBinding) activity.getBinding()).tvDescription.setText(builder.toString());
                                }
                                TextView authorView = ((DetailBinding) activity.getBinding()).tvAuthor;
                                int authorNameRes = StringResourceIds.author_name;
                                ModelAuthor author = detail.author;
                                // A missing author passes null into the formatted string rather
                                // than skipping the author line.
                                authorView.setText(activity.getString(authorNameRes, author != null ? author.name : null));
                                ((DetailBinding) activity.getBinding()).tvState.setText(detail.state);
                                // The plus tip appears only for plus titles when the app-wide
                                // UserViewModel reports no points. It is taken from the
                                // application's ViewModelStoreOwner, so every screen shares the
                                // same instance.
                                if (isPlusCp) {
                                    AppViewModelStoreOwner viewModelStore = AppContext.viewModelStoreOwner;
                                    BaseAppCompanion companion = BaseApp.companion;
                                    ViewModelProvider.AndroidViewModelFactory factory = ComicUtils.getInstance(BaseAppCompanion.getInstance());
                                    if (!((UserViewModel) new ViewModelProvider(AppContext.viewModelStoreOwner, factory, 0).get(UserViewModel.class)).hasPoints()) {
                                        SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.5.2", activity.getPreMdl(),
                                                activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                                        ((DetailBinding) activity.getBinding()).plusCpTip.setVisibility(0);
                                    } else {
                                        ((DetailBinding) activity.getBinding()).plusCpTip.setVisibility(8);
                                    }
                                } else {
                                    ((DetailBinding) activity.getBinding()).plusCpTip.setVisibility(8);
                                }
                                GiftSuccessAdapter suggestAdapter = activity.suggestAdapter;
                                List bookTags = detail.bookTags;
                                // A null tag list is replaced with a new empty list before it is
                                // given to the adapter, so the adapter always holds a list.
                                List list = bookTags == null ? new ArrayList<>() : bookTags;
                                suggestAdapter.getClass();
                                suggestAdapter.dataList = list;
                                suggestAdapter.notifyDataSetChanged();
                                ((DetailBinding) activity.getBinding()).ivFavorite.setSelected(detail.favorites);
                                // Main books ask the view model for guess-like data. Other books
                                // launch the suggest-comics load directly, which posts its result
                                // to inviteLive, and that result then reaches case 1.
                                if (detail.isMainBook) {
                                    activity.getViewModel().getGuessLike(4, 0, activity.mangaId);
                                } else {
                                    DetailViewModel model = activity.getViewModel();
                                    String mangaId = activity.mangaId;
                                    // getClass() on the id throws NullPointerException when it is
                                    // null, so the failure happens here and not inside the
                                    // coroutine.
                                    mangaId.getClass();
                                    MutableObservableData inviteLive = model.inviteLive;
                                    // Without the observable target the load is skipped silently.
                                    if (inviteLive != null) {
                                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
                                        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                                        CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new DetailViewModel$loadSuggestComics$1(mangaId, inviteLive, null),
                                                2);
                                    }
                                }
                                ((DetailBinding) activity.getBinding()).contentLayout.setVisibility(0);
                                // The skeleton placeholder is hidden only after all fields are
                                // filled, so partial content is never uncovered.
                                SkeletonScreen screen = activity.skeletonScreen;
                                if (screen != null) {
                                    screen.hide();
                                }
                                return unit;
                            }
                            BaseAppCompanion companion = BaseApp.companion;
                            BaseApp app = BaseAppCompanion.getInstance();
                            TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                            // Non-comic titles start a background task and show a one-button
                            // dialog. The dismiss listener is created with index 4 and decides
                            // what happens when the dialog closes.
                            app.launch(IoDispatcherHolder.io, new DetailActivity$showUnderCarriageDialog$1(activity, null));
                            Dialog dialog = DialogBuilder.createDialog(activity, "", activity.getString(StringResourceIds.under_carriage_content),
                                    activity.getString(StringResourceIds.ok), "", null, true);
                            dialog.setOnDismissListener(new DetailDismissListener(activity, 4));
                            UiUtils.showDialog(dialog);
                        }
                    } else {
                        int errorCode = resultInfo.code;
                        String errorMessage = resultInfo.message;
                        boolean retryable = resultInfo.retryable;
                        ((DetailBinding) activity.getBinding()).contentLayout.setVisibility(4);
                        ErrorViewBinding errorBinding = activity.skeletonHolder;
                        if (errorBinding != null) {
                            Objects2.bindErrorView(activity, errorBinding, errorCode, errorMessage, retryable, true);
                        } else {
                            // The last argument is true when an existing error view is rebound and
                            // false when it was just inflated.
                            Objects2.bindErrorView(activity, activity.skeletonHolder = ErrorViewBinding.bind(((DetailBinding) activity.getBinding()).vsError.inflate()), errorCode, errorMessage, retryable,
                                    false);
                        }
                        SkeletonScreen screen = activity.skeletonScreen;
                        if (screen != null) {
                            screen.hide();
                        }
                        // The error message is also shown as a toast, in addition to the error
                        // view.
                        ToastUtils.showToast(resultInfo.message);
                    }
                    return unit;
                }
            // Suggested-comics list arrived; an empty list falls back to the suggest-comics load
            // through inviteLive, and its result comes back to this case.
            case 1:
                {
                    DetailActivity activity = (DetailActivity) baseActivity;
                    List list = (List) value;
                    int defaultIndex = DetailActivity.defaultIndex;
                    if (list.isEmpty()) {
                        DetailViewModel model = activity.getViewModel();
                        String mangaId = activity.mangaId;
                        mangaId.getClass();
                        MutableObservableData inviteLive = model.inviteLive;
                        if (inviteLive != null) {
                            kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
                            TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                            CoroutineScopes.launch(scope, IoDispatcherHolder.io, null, new DetailViewModel$loadSuggestComics$1(mangaId, inviteLive, null), 2);
                        }
                    } else {
                        // The adapter is used as a first-time marker: the titles, divider, spacing
                        // and list are made visible and the adapter is attached only once. Later
                        // deliveries just swap the data.
                        if (((DetailBinding) activity.getBinding()).rvSuggest.getAdapter() == null) {
                            ((DetailBinding) activity.getBinding()).tvSuggestTitle.setVisibility(0);
                            ((DetailBinding) activity.getBinding()).tvSuggestTitle.setText(activity.getString(StringResourceIds.other_also_like));
                            ((DetailBinding) activity.getBinding()).tvSuggestSubTitle.setVisibility(0);
                            TextView view = ((DetailBinding) activity.getBinding()).tvSuggestSubTitle;
                            int featuredSubTitleRes = StringResourceIds.featured_guess_like_sub_title;
                            ResultInfo resultInfo = (ResultInfo) activity.getViewModel().detailLive.getValue();
                            ModelDetail detail;
                            String name;
                            // The sub-title names the current title from detailLive and gets null
                            // when no detail payload has loaded yet.
                            if (resultInfo != null && (detail = (ModelDetail) resultInfo.payload) != null) {
                                name = detail.name;
                            } else {
                                name = null;
                            }
                            view.setText(activity.getString(featuredSubTitleRes, name));
                            ((DetailBinding) activity.getBinding()).suggestDivider.setVisibility(0);
                            ((DetailBinding) activity.getBinding()).suggestSpace.setVisibility(0);
                            ((DetailBinding) activity.getBinding()).rvSuggest.setVisibility(0);
                            ((DetailBinding) activity.getBinding()).rvSuggest
                                    .setAdapter(new TagCollection(activity.getPreMdl(), activity.getPreMdlID(), new SuggestClickListener(activity)));
                        }
                        RecyclerView.Adapter adapter = ((DetailBinding) activity.getBinding()).rvSuggest.getAdapter();
                        // The adapter cannot be null here, because the block above attaches one
                        // whenever it was missing.
                        adapter.getClass();
                        TagCollection tagAdapter = (TagCollection) adapter;
                        String mangaId = activity.mangaId;
                        mangaId.getClass();
                        tagAdapter.mangaId = mangaId;
                        ArrayList items = tagAdapter.dataList;
                        // The items are cleared and refilled in place, because the adapter keeps
                        // its own list. loggedIds is cleared at the same time, so ids recorded for
                        // the old items do not carry over to the new ones.
                        items.clear();
                        items.addAll(list);
                        tagAdapter.loggedIds.clear();
                        tagAdapter.notifyDataSetChanged();
                        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                        // The background task runs only after the list has been refreshed.
                        activity.launch(IoDispatcher.instance, new DetailActivity$initData$5$2(activity, null));
                    }
                    return unit;
                }
            // Availability state arrived. The exchange-code panel is laid out first, because the
            // ticket and wait-for-free panels show only when the exchange group is not visible.
            case 2:
                {
                    DetailActivity activity = (DetailActivity) baseActivity;
                    DetailState detailState = (DetailState) value;
                    int defaultIndex = DetailActivity.defaultIndex;
                    ModelExchangeCode exchangeCode = detailState.exchangeCode;
                    ModelWaitFree waitFree = detailState.waitFree;
                    ModelBorrowTicketInfo borrowTicket = detailState.borrowTicket;
                    if (exchangeCode != null) {
                        long leftTime = exchangeCode.freeExpiredTimestamp - System.currentTimeMillis();
                        ServerPrefs.INSTANCE.getClass();
                        long validTime = leftTime - ServerPrefs.serverDiffTime.getValue(ServerPrefs.delegates[1]);
                        Group timeGroup = ((DetailBinding) activity.getBinding()).groupExchange;
                        int visibility;
                        // For example, a validTime of 90,000,000 ms is at least one day, and
                        // ceil(90,000,000 / 86,400,000) = 2 days. A validTime of 5,400,000 ms
                        // rounds up to 2 hours. A partial unit always rounds up, so a positive
                        // time never shows 0.
                        if (exchangeCode.show && validTime > 0L) {
                            String quantityString;
                            if (validTime >= 86400000L) {
                                int count = AppUtils3.roundToInt(Math.ceil(validTime * 1.0 / 8.64E07));
                                quantityString = activity.getResources()
                                        .getQuantityString(PluralRes.num_day, count, Integer.valueOf(count));
                            } else {
                                int count = AppUtils3.roundToInt(Math.ceil(validTime * 1.0 / 3.6E06));
                                quantityString = activity.getResources()
                                        .getQuantityString(PluralRes.num_hour2, count, Integer.valueOf(count));
                            }
                            quantityString.getClass();
                            ((DetailBinding) activity.getBinding()).tvExchangeTimeLeft.setText(activity.getString(StringResourceIds.times_left, quantityString));
                            // The read button names the chapter from reading history when there is
                            // one, and falls back to the generic free-read label otherwise.
                            ObservableData historyLive = activity.getViewModel().rateLive;
                            ComicHistory history;
                            if (historyLive != null && (history = (ComicHistory) historyLive.getValue()) != null) {
                                ((DetailBinding) activity.getBinding()).tvExchangeRead
                                        .setText(activity.getString(StringResourceIds.read_for_free_chapter, history.chapterName));
                            } else {
                                ((DetailBinding) activity.getBinding()).tvExchangeRead.setText(StringResourceIds.read_for_free);
                            }
                            SideWalkLog.INSTANCE.logEvent(new EventLog(3, "2.5.38", activity.getPreMdl(),
                                    activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                            visibility = 0;
                        } else {
                            visibility = 8;
                        }
                        timeGroup.setVisibility(visibility);
                    } else {
                        ((DetailBinding) activity.getBinding()).groupExchange.setVisibility(8);
                    }
                    if (borrowTicket != null) {
                        int payCps = borrowTicket.payCps;
                        Group ticketGroup = ((DetailBinding) activity.getBinding()).groupTicket;
                        int ticketVisibility;
                        // The ticket panel needs the exchange group hidden, the ticket state on
                        // and a positive pay count. The count also picks the plural form of the
                        // label.
                        if (((DetailBinding) activity.getBinding()).groupExchange.getVisibility() != 0 && borrowTicket.state && payCps > 0) {
                            SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.5.31", activity.getPreMdl(),
                                    activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                            ((DetailBinding) activity.getBinding()).tvTicketCount
                                    .setText(activity.getResources()
                                    .getQuantityString(PluralRes.ticket_detail, payCps, Integer.valueOf(payCps)));
                            ((DetailBinding) activity.getBinding()).tvTicketTime
                                    .setText(activity.getString(StringResourceIds.ticket_detail_time, "\n".concat(DialogBuilder.formatTime(borrowTicket.time))));
                            ticketVisibility = 0;
                        } else {
                            ticketVisibility = 8;
                        }
                        ticketGroup.setVisibility(ticketVisibility);
                    } else {
                        ((DetailBinding) activity.getBinding()).groupTicket.setVisibility(8);
                    }
                    if (waitFree != null) {
                        long time = waitFree.time;
                        Group waitGroup = ((DetailBinding) activity.getBinding()).groupWaitFree;
                        int waitVisibility;
                        // Wait-for-free needs the exchange group hidden and the wait state on. The
                        // countdown is started with the raw remaining time before the labels are
                        // filled.
                        if (((DetailBinding) activity.getBinding()).groupExchange.getVisibility() != 0 && waitFree.state) {
                            activity.startCountdown(time);
                            ((DetailBinding) activity.getBinding()).tvWaitFreeTitle.setText(waitFree.title);
                            TimeDuration duration = DialogBuilder.toDuration(time);
                            TextView view = ((DetailBinding) activity.getBinding()).tvWaitFreeStatus;
                            String text;
                            long progress;
                            // Type 1 shows the waiting label at 0 progress. A remaining time of
                            // zero shows the read label at 100. Any other case shows the elapsed
                            // share of the wait period.
                            if (waitFree.type == 1) {
                                text = activity.getString(StringResourceIds.wait_for_free_wait);
                                progress = 0L;
                            } else if (time == 0L) {
                                text = activity.getString(StringResourceIds.wait_for_free_read);
                                progress = 100L;
                            } else {
                                // A zero period is replaced by one day, and the replacement is
                                // written back into the model, so later deliveries of the same
                                // object see it too. This also keeps the division below from
                                // dividing by zero.
                                if (waitFree.diffTime == 0L) {
                                    waitFree.diffTime = 86400000L;
                                }
                                long diffTime = waitFree.diffTime;
                                // Elapsed percent, raised to at least 10 so the bar is never
                                // empty. For example, a period of 86,400,000 and a remaining time
                                // of 82,080,000 give 5, which is shown as 10. A remaining time of
                                // 43,200,000 gives 50.
                                long percent = (diffTime - time) * 100L / diffTime;
                                progress = 10L;
                                if (percent >= 10L) {
                                    progress = percent;
                                }
                                int days = duration.days;
                                int remainder = duration.hours;
                                // Days and hours when at least a day remains, hours alone when
                                // under a day, and 1 hour when less than an hour remains, so the
                                // label never reads zero.
                                text = days > 0
                                        ? activity.getString(StringResourceIds.wait4free_day, Integer.valueOf(days),
                                        Integer.valueOf(remainder))
                                        : remainder > 0 ? activity.getString(StringResourceIds.wait4free_time, Integer.valueOf(remainder))
                                        : activity.getString(StringResourceIds.wait4free_time, Integer.valueOf(1));
                            }
                            view.setText(text);
                            ((DetailBinding) activity.getBinding()).pbWaitFree.setProgress((int) progress);
                            SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.5.27", activity.getPreMdl(),
                                    activity.getPreMdlID(), null, 0L, 0L, "p399=" + (time > 0L), 112, null));
                            waitVisibility = 0;
                        } else {
                            waitVisibility = 8;
                        }
                        waitGroup.setVisibility(waitVisibility);
                        ModelDetail detail = activity.getDetail();
                        // Favorited titles also get their stored wait-for-free data updated in the
                        // background, together with the current exchange code. This runs whether
                        // or not the panel is shown.
                        if (detail != null && detail.favorites) {
                            ModelExchangeCode currentExchange = detailState.exchangeCode;
                            TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                            activity.launch(IoDispatcherHolder.io, new DetailActivity$updateFavoriteWaitFree$1(activity, waitFree, currentExchange, null));
                        }
                    } else {
                        ((DetailBinding) activity.getBinding()).groupWaitFree.setVisibility(8);
                    }
                    // The container styling depends on which groups are visible: wait-for-free
                    // alone gets a green background and a 52 dp title, and ticket alone gets a
                    // pink background and a 52 dp count row.
                    if (((DetailBinding) activity.getBinding()).groupWaitFree.getVisibility() == 0
                            && ((DetailBinding) activity.getBinding()).groupTicket.getVisibility() == 8) {
                        ((DetailBinding) activity.getBinding()).freeLayout.setVisibility(0);
                        ((DetailBinding) activity.getBinding()).freeLayout.setBackgroundResource(ColorIds.green_12b2_a06);
                        ((DetailBinding) activity.getBinding()).freeDivider.setVisibility(8);
                        activity.setViewHeightDp(((DetailBinding) activity.getBinding()).tvWaitFreeTitle, 52.0F);
                    } else if (((DetailBinding) activity.getBinding()).groupWaitFree.getVisibility() == 8
                            && ((DetailBinding) activity.getBinding()).groupTicket.getVisibility() == 0) {
                        ((DetailBinding) activity.getBinding()).freeLayout.setVisibility(0);
                        ((DetailBinding) activity.getBinding()).freeLayout.setBackgroundResource(ColorIds.pink_ff8e_a06);
                        activity.setViewHeightDp(((DetailBinding) activity.getBinding()).tvTicketCount, 52.0F);
                    } else if (((DetailBinding) activity.getBinding()).groupWaitFree.getVisibility() == 0
                            || ((DetailBinding) activity.getBinding()).groupTicket.getVisibility() == 0) {
                        ((DetailBinding) activity.getBinding()).freeLayout.setVisibility(0);
                        ((DetailBinding) activity.getBinding()).freeLayout.setBackgroundResource(ColorIds.gray_fafa);
                        if (((DetailBinding) activity.getBinding()).groupTicket.getVisibility() == 0
                                && ((DetailBinding) activity.getBinding()).groupWaitFree.getVisibility() == 0) {
                            ((DetailBinding) activity.getBinding()).freeDivider.setVisibility(0);
                        } else {
                            ((DetailBinding) activity.getBinding()).freeDivider.setVisibility(8);
                        }
                        activity.setViewHeightDp(((DetailBinding) activity.getBinding()).tvWaitFreeTitle, 44.0F);
                        activity.setViewHeightDp(((DetailBinding) activity.getBinding()).tvTicketCount, 44.0F);
                    } else {
                        ((DetailBinding) activity.getBinding()).freeLayout.setVisibility(8);
                    }
                    // At most one guide runs per delivery, in this order of priority:
                    // wait-for-free guide, then the ticket guide dialog, then the accelerate-card
                    // tip.
                    AppSettings.INSTANCE.getClass();
                    BooleanPreference wait4FreeGuide = AppSettings.shouldDetailWait4FreeGuide;
                    PreferenceProperty[] properties = AppSettings.properties;
                    // The guide is posted to the anchor view, so it runs after the current layout
                    // pass, when the anchor has its final position.
                    if (wait4FreeGuide.getValue(properties[6]) && waitFree != null && waitFree.state && ((DetailBinding) activity.getBinding()).groupWaitFree.getVisibility() == 0) {
                        ((DetailBinding) activity.getBinding()).waitFreeAnchor.post(new GuideRunnable(activity, 1));
                    } else {
                        BooleanPreference ticketGuide = AppSettings.shouldDetailTicketGuide;
                        if (ticketGuide.getValue(properties[7]) && borrowTicket != null && borrowTicket.state && borrowTicket.payCps > 0
                                && ((DetailBinding) activity.getBinding()).groupTicket.getVisibility() == 0) {
                            SideWalkLog.INSTANCE.logEvent(new EventLog(4, "2.5.33", activity.getPreMdl(),
                                    activity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                            UiUtils.showDialog(new TypedDialog(activity, 2));
                            // The preference is cleared right after the dialog is shown, so the
                            // ticket guide appears only once.
                            ticketGuide.setValue(properties[7], false);
                        } else if (((DetailBinding) activity.getBinding()).groupWaitFree.getVisibility() == 0) {
                            BooleanPreference accelerateGuide = AppSettings.waitAccelerateCardGuide;
                            if (accelerateGuide.getValue(properties[3])) {
                                Long rewardValue = (Long) activity.getViewModel().rewardLive.getValue();
                                // The accelerate tip needs a positive reward value, a card marked
                                // show, and positive book and card counts. A null at any of these
                                // steps counts as 0, so the tip stays hidden.
                                if ((rewardValue != null ? rewardValue.longValue() : 0L) > 0L) {
                                    ComicsPayViewModel.ModelWait4FreeAccelerateCard card = activity.getViewModel().waitFreeAccelerateCard;
                                    if (card != null && card.show) {
                                        ComicsPayViewModel.ModelWait4FreeAccelerateCard bookCountCard = activity.getViewModel().waitFreeAccelerateCard;
                                        Integer bookCount;
                                        int bookCountValue;
                                        if (bookCountCard != null && (bookCount = bookCountCard.bookCount) != null) {
                                            bookCountValue = bookCount;
                                        } else {
                                            bookCountValue = 0;
                                        }
                                        if (bookCountValue > 0) {
                                            ComicsPayViewModel.ModelWait4FreeAccelerateCard countCard = activity.getViewModel().waitFreeAccelerateCard;
                                            Integer countBox;
                                            int countValue;
                                            if (countCard != null && (countBox = countCard.count) != null) {
                                                countValue = countBox;
                                            } else {
                                                countValue = 0;
                                            }
                                            if (countValue > 0) {
                                                ((DetailBinding) activity.getBinding()).tvAccelerateTip.setVisibility(0);
                                                CustomTextView view = ((DetailBinding) activity.getBinding()).tvAccelerateTip;
                                                Property property = View.TRANSLATION_Y;
                                                Context context = ((DetailBinding) activity.getBinding()).root.getContext();
                                                context.getClass();
                                                // The tip bounces up by 14 dp. A repeat count of 10
                                                // in reverse mode (mode 2 is ValueAnimator.REVERSE)
                                                // plays 11 runs of 500 ms, about 5.5 s, and the odd
                                                // number of runs ends at the raised position.
                                                ObjectAnimator animator = ObjectAnimator.ofFloat(view, property,
                                                        new float[]{0.0F, -(float) AndroidViewUtils.dpToPx(context, 14.0F)});
                                                animator.setRepeatCount(10);
                                                animator.setRepeatMode(2);
                                                animator.setInterpolator(new DecelerateInterpolator());
                                                animator.setDuration(500L);
                                                animator.start();
                                                // The preference is cleared as the animation starts,
                                                // so the tip shows once even if the background task
                                                // after it fails.
                                                accelerateGuide.setValue(properties[3], false);
                                                TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                                                activity.launch(IoDispatcher.instance,
                                                        new DetailActivity$showWaitAccelerateCardGuide$1(activity, null));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return unit;
                }
            // Extra detail info is passed unchanged to a background task on the activity.
            case 3:
                {
                    DetailActivity activity = (DetailActivity) baseActivity;
                    DetailExtraInfo value2 = (DetailExtraInfo) value;
                    int defaultIndex = DetailActivity.defaultIndex;
                    TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                    activity.launch(IoDispatcher.instance, new DetailActivity$initData$10$1(activity, value2, null));
                    return unit;
                }
            // Favorite button clicked. Nothing happens until the detail has loaded.
            case 4:
                {
                    DetailActivity activity = (DetailActivity) baseActivity;
                    AppCompatImageButton button = (AppCompatImageButton) value;
                    int defaultIndex = DetailActivity.defaultIndex;
                    button.getClass();
                    ModelDetail detail = activity.getDetail();
                    if (detail != null) {
                        // A progress indicator is shown before the subscribe request is built.
                        activity.showProgress();
                        String name = detail.name;
                        // A null title name is replaced with "0" for both the request and the
                        // analytics parameters.
                        String safeName = name == null ? "0" : name;
                        DetailViewModel model = activity.getViewModel();
                        String mangaId = activity.mangaId;
                        ObservableData historyLive = activity.getViewModel().rateLive;
                        ComicHistory history;
                        int historyValue;
                        // The chapter index comes from reading history, and 0 is used when there
                        // is none.
                        if (historyLive != null && (history = (ComicHistory) historyLive.getValue()) != null) {
                            historyValue = history.chapterIndex;
                        } else {
                            historyValue = 0;
                        }
                        int sourceType = activity.sourceType;
                        String sourceContent = activity.sourceContent;
                        boolean isPlusCp = detail.isPlusCp;
                        // Completion is decided by comparing the state text to "Completed".
                        boolean completed = Objects2.areEqual(detail.state, "Completed");
                        String preMdl = activity.getPreMdl();
                        String preMdlID = activity.getPreMdlID();
                        // These getClass() calls throw NullPointerException on any null argument
                        // before the coroutine is launched.
                        mangaId.getClass();
                        sourceContent.getClass();
                        preMdl.getClass();
                        preMdlID.getClass();
                        MutableObservableData shortUrlLive = model.shortUrlLive;
                        // The subscribe coroutine starts only when the result target exists and
                        // detailLive holds a non-null ModelDetail, and it receives that live
                        // payload rather than the activity's copy.
                        if (shortUrlLive != null) {
                            ResultInfo resultInfo = (ResultInfo) model.detailLive.getValue();
                            if (resultInfo != null) {
                                ModelDetail detailData = (ModelDetail) resultInfo.payload;
                                if (detailData != null) {
                                    kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(model);
                                    TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                                    CoroutineScopes.launch(scope, IoDispatcherHolder.io, null,
                                            new DetailViewModel$subscribe$1$1(detailData, mangaId, historyValue, sourceType, sourceContent, safeName, isPlusCp, completed, preMdl,
                                            preMdlID, shortUrlLive, model, null), 2);
                                }
                            }
                        }
                        // The event is logged only while the title is not yet favorited, and it
                        // reads the state from before the request finishes.
                        if (!detail.favorites) {
                            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.5.13", activity.getPreMdl(),
                                    activity.getPreMdlID(), null, 0L, 0L,
                                    ComicUtils.buildAnalyticsParams(activity.mangaId, safeName, Boolean.valueOf(detail.isPlusCp), null, 0L, null,
                                    Boolean.valueOf(!detail.isStateOngoing()), Boolean.valueOf(detail.isWaitFree), 56), 112, null));
                        }
                    }
                    return unit;
                }
            // Any other index is the download button of ChapterDownloadActivity. setResult(-1) is
            // Activity.RESULT_OK and is set before any check, so the caller sees success even when
            // the download is refused.
            default:
                {
                    ChapterDownloadActivity activity = (ChapterDownloadActivity) baseActivity;
                    CustomTextView view = (CustomTextView) value;
                    int defaultInt = ChapterDownloadActivity.DEFAULT_INT;
                    view.getClass();
                    activity.setResult(-1);
                    Long available;
                    try {
                        // Free bytes are available blocks times block size. Any failure other than
                        // CancellationException is printed and counted as 0, which leads to the
                        // low-space toast. Cancellation is rethrown so that coroutine cancellation
                        // still propagates.
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        StatFs fs = new StatFs(externalStorageDirectory.getPath());
                        long blockSizeLong = fs.getBlockSizeLong();
                        available = fs.getAvailableBlocksLong() * blockSizeLong;
                    } catch (Throwable throwable) {
                        if (throwable instanceof CancellationException) {
                            throw throwable;
                        }
                        throwable.printStackTrace();
                        available = null;
                    }
                    long freeSpace;
                    if (available != null) {
                        freeSpace = available;
                    } else {
                        freeSpace = 0L;
                    }
                    // Downloading needs more than 200 MB of free external storage
                    if (freeSpace != 0L && freeSpace > 209715200L) {
                        // Connection type 2 asks first with the download_by_mobile_data dialog,
                        // and its confirm action is a DetailActionHandler. Otherwise the download
                        // of the adapter's selected chapter ids starts at once, behind a progress
                        // indicator.
                        if (NetworkStateMonitor.connectionType == 2) {
                            UiUtils.showDialog(DialogBuilder.createDialog(activity, "", activity.getString(StringResourceIds.download_by_mobile_data),
                                    activity.getString(StringResourceIds.download), activity.getString(StringResourceIds.dlg_cancel),
                                    new DetailActionHandler(activity), false));
                        } else {
                            activity.showProgress();
                            // The selected ids are passed as the adapter's own set, in the order
                            // they were selected.
                            LinkedHashSet chapterIds = activity.getAdapter().selectedIds;
                            TaskDispatcher dispatcher = AppDispatchers.dispatcher;
                            activity.launch(IoDispatcherHolder.io, new ChapterDownloadActivity$download$2(activity, chapterIds, null));
                        }
                    } else {
                        ToastUtils.showToastRes(StringResourceIds.download_space);
                    }
                    return unit;
                }
        }
    }
}
