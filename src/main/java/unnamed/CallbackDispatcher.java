/*
 * Packs many unrelated one-argument callbacks into one ValueTransform. The constructor stores a
 * target object and an integer kind, and invoke switches on kind, casts target and the argument to
 * the types that branch expects, and runs that branch. Most branches change UI state held by the
 * target, such as dismissing dialogs, filling adapters or reloading activities, and return
 * Unit.INSTANCE. A few return a Boolean so the instance can act as a predicate, and some pass
 * everything to a static helper on the target's class. Kind is fixed at construction, so an
 * instance always runs the same branch, and a target of the wrong type fails with
 * ClassCastException on the first invoke.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;
import android.widget.NumberPicker;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import com.google.android.gms.appset.AppSetIdInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.tapjoy.internal.AppUsageForegroundService;
import com.unity3d.ads.adplayer.AndroidFullscreenWebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;
import com.unity3d.ads.core.data.datasource.CachedFIdDataSource;
import com.unity3d.ads.core.domain.CleanUpWhenOpportunityExpires;
import com.unity3d.ads.core.domain.events.AdRevenueObserver;
import com.elnonix.manga.category.CategoryItemClickListener;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.comics_reader.ComicsReaderPresenter;
import com.elnonix.manga.comics_reader.ExchangeBookFreeInReaderFragment;
import com.elnonix.manga.dailyfree.DailyFreeCategoryActivity;
import com.elnonix.manga.dailyfree.DailyFreeContinueActivity;
import com.elnonix.manga.dailyfree.DailyFreeMoreActivity;
import com.elnonix.manga.engage.Ebook;
import com.elnonix.manga.explore.channel.ChannelMoreActivity;
import com.elnonix.manga.explore.channel.ChannelTabMoreFragment;
import com.elnonix.manga.explore.featured.FeaturedActionListener;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.CustomRuleDialog;
import com.elnonix.manga.libbase.viewmodel.UserViewModel;
import com.elnonix.manga.model.comment.ModelComment;
import com.elnonix.manga.service.ComicsFavoriteSyncWorker;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.EmptySet;
import com.elnonix.manga.view.DialogHelper;
import com.elnonix.manga.libbase.view.ToastHelper;
import com.elnonix.manga.libbase.ActivityLauncher;
import com.elnonix.manga.libbase.http.ErrorViewHelper;

public final class CallbackDispatcher implements ValueTransform {
    /**
     * Selects the switch branch; any value not matched by cases 0 to 28 runs the default branch,
     * which treats target as a list of strings.
     */
    public final int kind;
    /**
     * Receiver whose type depends on kind; each branch casts it without a type check.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                CollectionBase collection = (CollectionBase) this.target;
                // An element that is the collection itself is written as a marker, because
                // String.valueOf would call the collection's own toString again.
                return obj == collection ? "(this Collection)" : String.valueOf(obj);
            }
            case 1: {
                EventDispatcher field = (EventDispatcher) this.target;
                // Stores the element with whatever kotlin.collections.a.i1 returns for tagStack;
                // the String cast fails if that value is not a string.
                field.putElement((ValueSerializable) obj, (String) kotlin.collections.a.i1(field.tagStack));
                return Unit.INSTANCE;
            }
            case 2: {
                AdCallbackItem originEvent = (AdCallbackItem) this.target;
                AdCallbackItem adCallbackEvent = (AdCallbackItem) obj;
                // Predicate form: true only for an event equal to the captured origin event.
                return Boolean.valueOf(adCallbackEvent.equals(originEvent));
            }
            case 3:
                // This kind and several others only pass target and argument to a static helper on
                // the target's class and return its result unchanged.
                return AdRevenueObserver.a((AdRevenueObserver) this.target, (Throwable) obj);
            case 4:
                return AndroidAppSetIdDataSource.b((AndroidAppSetIdDataSource) this.target, (AppSetIdInfo) obj);
            case 5:
                return AndroidFullscreenWebViewAdPlayer.b((AndroidFullscreenWebViewAdPlayer) this.target, (Throwable) obj);
            case 6: {
                UserViewModel model = (UserViewModel) this.target;
                model.refreshUser();
                // schedule a one-off favorite sync, replacing any pending one
                RequestBuilder builder = new OneTimeRequestBuilder(ComicsFavoriteSyncWorker.class);
                // The constraints need no network and pass false for all four boolean flags and
                // -1L for both durations. The trigger set is built from an empty LinkedHashSet
                // through kotlin.collections.a.G1 on API 24 and above, and is EmptySet.INSTANCE
                // below that.
                NetworkType networkType = NetworkType.NOT_REQUIRED;
                LinkedHashSet triggers = new LinkedHashSet<>();
                Set contentTriggers = Build.VERSION.SDK_INT >= 24 ? kotlin.collections.a.G1(triggers) : EmptySet.INSTANCE;
                JobConstraints constraints = new JobConstraints(networkType, false, false, false, false, -1L, -1L, contentTriggers);
                builder.spec.constraints = constraints;
                // Linear backoff starting at 10 seconds, so retry delays grow as 10 s, 20 s, 30 s
                // and so on.
                RequestBuilder retryBuilder = (OneTimeRequestBuilder) builder.setBackoffCriteria(BackoffPolicy.LINEAR, 10L, TimeUnit.SECONDS);
                androidx.work.impl.a.e(AppContext.get()).c("syncFavorite", ExistingWorkPolicy.REPLACE, (OneTimeRequest) retryBuilder.build());
                return Unit.INSTANCE;
            }
            case 7:
                return AppUsageForegroundService.a((AppUsageForegroundService) this.target, (List) obj);
            case 8: {
                LoadMoreAdapter adapter = (LoadMoreAdapter) this.target;
                Reference reference = adapter.recyclerViewRef;
                RecyclerView recyclerView = reference != null ? (RecyclerView) reference.get() : null;
                Object parent = recyclerView != null ? recyclerView.getParent() : null;
                // Loading more goes ahead only when the adapter status is 3 and a
                // SmartRefreshLayout parent, if there is one, does not have
                // RefreshState.Refreshing in its w0 field. A missing or cleared RecyclerView
                // reference skips the parent check.
                if (((parent instanceof SmartRefreshLayout) && ((SmartRefreshLayout) parent).w0 == RefreshState.Refreshing) || adapter.loadMoreStatus != 3) {
                    return Unit.INSTANCE;
                }
                // Without a connection the status stays at 3 and a toast is shown, so a later
                // trigger passes the checks again.
                if (!NetworkStateMonitor.isConnected()) {
                    ToastHelper.show(R.string.error_no_network);
                    return Unit.INSTANCE;
                }
                // After the move to status 1, repeated triggers fail the status-3 check until the
                // status is set back to 3.
                adapter.setLoadMoreStatus(1);
                return Unit.INSTANCE;
            }
            case 9: {
                YearPickerDialog dialog = (YearPickerDialog) this.target;
                GreenCouponClickListener greenCouponClickListener = dialog.listener;
                NumberPicker numberPicker = dialog.yearPicker;
                // Falls back to 1990 when the picker view is gone, so the listener always receives
                // a year before the dialog is dismissed.
                greenCouponClickListener.setYear(numberPicker != null ? numberPicker.getValue() : 1990);
                DialogHelper.dismissSafely(dialog);
                return Unit.INSTANCE;
            }
            case 10:
                return CachedFIdDataSource.a((CachedFIdDataSource) this.target, (Throwable) obj);
            case 11: {
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.target;
                CategoryItemClickListener categoryItemClickListener = categoryAdapter.listener;
                // Without a listener the click is ignored.
                if (categoryItemClickListener != null) {
                    categoryItemClickListener.openFreeExplore();
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            case 12: {
                CategoryContentFragment fragment = (CategoryContentFragment) this.target;
                BaseListModel result = (BaseListModel) obj;
                // A refresh result either replaces the list or shows an error. A non-refresh
                // result only appends, and only on success. Both paths end by copying the result's
                // load-more status to the adapter.
                if (result.refresh) {
                    CategoryContentBinding binding = (CategoryContentBinding) fragment.binding;
                    if (binding != null) {
                        binding.refreshView.finishRefresh();
                    }
                    fragment.hideProgress();
                    SkeletonScreen skeletonScreen2 = fragment.skeleton;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    // Only code 1000 counts as success. The data list is swapped in place, the tab
                    // and previous-module fields are copied from the fragment, and exposedRecords
                    // is emptied along with the old data.
                    if (result.code == 1000) {
                        CategoryContentAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            String tabID = fragment.tabId;
                            String tabName = fragment.tabName;
                            String preMdl = fragment.preMdl;
                            String preMdlId = fragment.preMdlId;
                            List dataList = result.list;
                            adapter.dataList.clear();
                            adapter.dataList.addAll(dataList);
                            adapter.tabId = tabID;
                            adapter.tabName = tabName;
                            adapter.preMdl = preMdl;
                            adapter.preMdlId = preMdlId;
                            adapter.exposedRecords.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        String errorMsg = result.errorMsg;
                        boolean shouldCheckNetWork = result.shouldCheckNetWork;
                        CategoryContentAdapter adapter = fragment.adapter;
                        // The error screen appears only when nothing is listed yet, so a failed
                        // refresh over existing items leaves those items visible.
                        if (adapter != null && adapter.dataList.isEmpty()) {
                            ErrorViewBinding errorViewBinding = fragment.errorView;
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError(fragment, errorViewBinding, result.code, errorMsg, shouldCheckNetWork, true);
                            } else if (fragment.binding != null) {
                                CategoryContentBinding stubBinding = (CategoryContentBinding) fragment.binding;
                                ViewStub errorStub = stubBinding.errorStub;
                                ErrorViewBinding inflated = ErrorViewBinding.bind(errorStub.inflate());
                                fragment.errorView = inflated;
                                View view = inflated.layout;
                                if (view != null) {
                                    view.setBackgroundResource(R.color.white_dark_1212);
                                }
                                ErrorViewHelper.showError(fragment, fragment.errorView, result.code, errorMsg, shouldCheckNetWork, false);
                            }
                        }
                    }
                } else if (result.code == 1000) {
                    CategoryContentAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        List newList = result.list;
                        // Inserted items are reported from the old count: for example, 20 existing
                        // items and 10 new ones give notifyItemRangeInserted(20, 10).
                        int itemCount = adapter.getItemCount();
                        adapter.dataList.addAll(newList);
                        adapter.notifyItemRangeInserted(itemCount, newList.size());
                    }
                }
                LoadMoreAdapter loadMoreAdapter = fragment.adapter;
                if (loadMoreAdapter != null) {
                    // Runs for success and failure alike, so a failed page still updates the
                    // load-more status from the result.
                    loadMoreAdapter.setLoadMoreStatus(result.loadMoreStatus);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                ChannelMoreActivity activity = (ChannelMoreActivity) this.target;
                String title = (String) obj;
                // A blank title keeps whatever title the toolbar already shows.
                if (!StringExtensions.isBlank(title)) {
                    Toolbar toolbar = activity.getToolbar();
                    if (toolbar != null) {
                        toolbar.setTitle(title);
                    }
                }
                return Unit.INSTANCE;
            }
            case 14: {
                ChannelTabMoreFragment fragment = (ChannelTabMoreFragment) this.target;
                BaseListModel result = (BaseListModel) obj;
                int loadMoreStatus = result.loadMoreStatus;
                List newList = result.list;
                // Same split as the category branch. Refresh replaces the list or reports an
                // error, paging appends on success, and both end by setting the load-more status.
                if (result.refresh) {
                    PtrRecyclerviewEmptyBinding binding = (PtrRecyclerviewEmptyBinding) fragment.binding;
                    if (binding != null) {
                        binding.refreshLayout.finishRefresh();
                    }
                    SkeletonScreen skeletonScreen2 = fragment.skeleton;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.hide();
                    }
                    if (result.isSuccess()) {
                        ChannelTabMoreAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            // reachedEnd is reset to false together with the fresh data.
                            adapter.reachedEnd = false;
                            adapter.dataList.clear();
                            adapter.dataList.addAll(newList);
                            adapter.exposedRecords.clear();
                            adapter.notifyDataSetChanged();
                        }
                        ErrorViewBinding errorViewBinding = fragment.errorView;
                        if (errorViewBinding != null) {
                            View view = errorViewBinding.layout;
                            if (view != null) {
                                // 8 is View.GONE; this hides an error view left over from an
                                // earlier failed refresh.
                                view.setVisibility(8);
                            }
                        }
                    } else {
                        int code = result.code;
                        String errorMsg = result.errorMsg;
                        boolean shouldCheckNetWork = result.shouldCheckNetWork;
                        PtrRecyclerviewEmptyBinding currentBinding = (PtrRecyclerviewEmptyBinding) fragment.binding;
                        if (currentBinding != null) {
                            currentBinding.refreshLayout.finishRefresh();
                        }
                        ChannelTabMoreAdapter adapter = fragment.adapter;
                        // A missing adapter counts as 0 items, so the error view is still shown.
                        int itemCount = adapter != null ? adapter.getItemCount() : 0;
                        ErrorViewBinding errorViewBinding = fragment.errorView;
                        // For example, an itemCount of 0 or 1 shows the full error view, while 2
                        // or more hides it and leaves the toast below as the only report.
                        if (itemCount <= 1) {
                            if (errorViewBinding != null) {
                                ErrorViewHelper.showError(fragment, errorViewBinding, code, errorMsg, shouldCheckNetWork, true);
                            } else {
                                PtrRecyclerviewEmptyBinding stubBinding = (PtrRecyclerviewEmptyBinding) fragment.binding;
                                // When the binding or stub is missing, no error view is created at
                                // all.
                                ViewStub errorStub = stubBinding != null ? stubBinding.errorStub : null;
                                if (errorStub != null) {
                                    ErrorViewBinding inflated = ErrorViewBinding.bind(errorStub.inflate());
                                    fragment.errorView = inflated;
                                    View view = inflated.layout;
                                    if (view != null) {
                                        view.setBackgroundResource(R.color.white_dark_1212);
                                    }
                                    ErrorViewHelper.showError(fragment, fragment.errorView, code, errorMsg, shouldCheckNetWork, false);
                                }
                            }
                            SkeletonScreen currentSkeleton = fragment.skeleton;
                            if (currentSkeleton != null) {
                                currentSkeleton.hide();
                            }
                        } else if (errorViewBinding != null) {
                            View view = errorViewBinding.layout;
                            if (view != null) {
                                view.setVisibility(8);
                            }
                        }
                        // The message is toasted on every failed refresh, even when the error view
                        // is shown as well.
                        ToastHelper.showText(result.errorMsg);
                    }
                    LoadMoreAdapter loadMoreAdapter = fragment.adapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.setLoadMoreStatus(loadMoreStatus);
                    }
                } else {
                    if (result.isSuccess()) {
                        ChannelTabMoreAdapter adapter = fragment.adapter;
                        if (adapter != null) {
                            // Here the insert start is dataList.size(): for example, 15 existing
                            // items and 5 new ones give notifyItemRangeInserted(15, 5).
                            int size = adapter.dataList.size();
                            adapter.dataList.addAll(newList);
                            adapter.notifyItemRangeInserted(size, newList.size());
                        }
                    }
                    LoadMoreAdapter loadMoreAdapter = fragment.adapter;
                    if (loadMoreAdapter != null) {
                        loadMoreAdapter.setLoadMoreStatus(loadMoreStatus);
                    }
                }
                return Unit.INSTANCE;
            }
            case 15:
                return CleanUpWhenOpportunityExpires.a((OpportunityJob) this.target, (Throwable) obj);
            case 16: {
                LimitFreeSuccessDialog dialog = (LimitFreeSuccessDialog) this.target;
                DialogHelper.dismissSafely(dialog);
                return Unit.INSTANCE;
            }
            case 17: {
                CommentReplyAdapter commentReplyAdapter = (CommentReplyAdapter) this.target;
                AbsSeekBarHelper absSeekBarHelper = commentReplyAdapter.itemAction;
                if (absSeekBarHelper != null) {
                    // The comment reaches the listener only when both the item action and the
                    // host's listener are present.
                    CommentClickListener listener = ((CommentHost) absSeekBarHelper.host).listener;
                    if (listener != null) {
                        listener.onItemClickCallback((ModelComment) absSeekBarHelper.comment);
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                TypedDialog typedDialog = (TypedDialog) this.target;
                MapEntryMetadata mapEntryMetadata = (MapEntryMetadata) typedDialog.action;
                // Without action metadata nothing happens. Otherwise the dialog held in the
                // metadata is dismissed, and if the presenter has a reader view, reading resumes.
                // That view must be a ComicsReaderActivity, or the cast throws.
                if (mapEntryMetadata != null) {
                    DialogHelper.dismissSafely((TypedDialog) mapEntryMetadata.dialog);
                    ComicsReaderPresenter comicsReaderPresenter = (ComicsReaderPresenter) mapEntryMetadata.presenter;
                    ReaderView readerView = (ReaderView) comicsReaderPresenter.getReaderView();
                    if (readerView != null) {
                        ((ComicsReaderActivity) readerView).resumeReading();
                    }
                }
                return Unit.INSTANCE;
            }
            case 19: {
                SubscribeDialogHolder holder = (SubscribeDialogHolder) this.target;
                DialogHelper.dismissSafely(holder);
                return Unit.INSTANCE;
            }
            case 20: {
                Context context = (Context) this.target;
                ActivityLauncher.launch(context, 35, 12, null, null);
                return Unit.INSTANCE;
            }
            case 21: {
                CustomRuleDialog dialog = (CustomRuleDialog) this.target;
                // Dismisses even after the host has saved its state, where a plain dismiss would
                // throw.
                dialog.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }
            case 22: {
                DailyFreeCategoryActivity activity = (DailyFreeCategoryActivity) this.target;
                Boolean newState = (Boolean) obj;
                Boolean oldState = activity.lastState;
                boolean changed = false;
                // The first value only seeds lastState, and a reload happens only when a known
                // state flips. For example, null then true does nothing, true then false reloads,
                // and false then false does nothing.
                if (oldState != null && !oldState.equals(newState)) {
                    changed = true;
                }
                activity.lastState = newState;
                if (changed) {
                    activity.loadBooksForCategory(activity.currentCategory, true);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                DailyFreeContinueActivity activity = (DailyFreeContinueActivity) this.target;
                Boolean newState = (Boolean) obj;
                Boolean oldState = activity.lastState;
                boolean changed = false;
                // Same change detection as the category activity; continue-reading data reloads
                // only when the state flips.
                if (oldState != null && !oldState.equals(newState)) {
                    changed = true;
                }
                activity.lastState = newState;
                if (changed) {
                    activity.loadContinueReading(true);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                DailyFreeMoreActivity activity = (DailyFreeMoreActivity) this.target;
                Boolean newState = (Boolean) obj;
                Boolean oldState = activity.lastState;
                boolean changed = false;
                // Same change detection again; data reloads only when a previously known state
                // changes.
                if (oldState != null && !oldState.equals(newState)) {
                    changed = true;
                }
                activity.lastState = newState;
                if (changed) {
                    activity.loadData();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                LinkedHashMap histories = (LinkedHashMap) this.target;
                Ebook ebook = (Ebook) obj;
                // Lookup is by bookId, and a book with no history entry counts as unfinished. For
                // example, 12 of 12 chapters read gives false, and 11 of 12 gives true.
                ComicHistory comicHistory = (ComicHistory) histories.get(ebook.bookId);
                // a book counts as unfinished unless all its chapters were read
                if (comicHistory != null && comicHistory.readChapters >= comicHistory.totalChapters) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            case 26: {
                ExchangeBookFreeInReaderFragment fragment = (ExchangeBookFreeInReaderFragment) this.target;
                // The dialog is dismissed first, then scrolling is re-enabled on a reader host.
                // Only after that is the event logged and, if resumeOnClose is set, reading
                // resumed.
                fragment.dismissAllowingStateLoss();
                if (fragment.getActivity() instanceof ComicsReaderActivity) {
                    FragmentActivity activity = fragment.getActivity();
                    ComicsReaderActivity comicsReaderActivity = null;
                    if (activity instanceof ComicsReaderActivity) {
                        comicsReaderActivity = (ComicsReaderActivity) activity;
                    }
                    if (comicsReaderActivity != null) {
                        comicsReaderActivity.setScrollEnabled(true);
                    }
                }
                FragmentActivity currentActivity = fragment.getActivity();
                BaseActivity baseActivity = currentActivity instanceof BaseActivity ? (BaseActivity) currentActivity : null;
                // The host is checked again through BaseActivity, so a host that is not a reader
                // activity gets only the dismissal.
                if (baseActivity instanceof ComicsReaderActivity) {
                    ComicsReaderActivity readerActivity = (ComicsReaderActivity) baseActivity;
                    SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.8.91", readerActivity.getPreMdl(),
                            readerActivity.getPreMdlID(), null, 0L, 0L, null, 240, null));
                    readerActivity.setScrollEnabled(true);
                    if (fragment.resumeOnClose) {
                        readerActivity.resumeReading();
                    }
                }
                return Unit.INSTANCE;
            }
            case 27: {
                List purchaseBooks = (List) this.target;
                ModelCodeDetail detail = (ModelCodeDetail) obj;
                // True only for type 1 entries whose bookId is in the captured list; any other
                // type gives false even for a listed book.
                return Boolean.valueOf(detail.type == 1 && purchaseBooks.contains(detail.bookId));
            }
            case 28: {
                FeaturedHolder featuredHolder = (FeaturedHolder) this.target;
                FeaturedActionListener listener = featuredHolder.listener;
                if (listener != null) {
                    listener.onMoreClick();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Every kind not matched above lands here and appends the incoming string to the
                // captured list.
                ArrayList keys = (ArrayList) this.target;
                String key = (String) obj;
                keys.add(key);
                return Unit.INSTANCE;
            }
        }
    }
}
