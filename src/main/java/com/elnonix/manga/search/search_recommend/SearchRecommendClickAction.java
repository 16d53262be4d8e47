/*
 * Handles a tap on a search recommendation. It builds a click log from the previous module name
 * and id of the hosting BaseActivity, then routes by item type. Type 1 opens tag detail. Type 2
 * posts a category event and closes the search screen. Other types launch a main-dispatcher
 * coroutine with the context, item and log. The log is sent after routing, and nothing at all
 * happens when the listener is null or the fragment has no context.
 */
package com.elnonix.manga.search.search_recommend;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.detail.TagDetailActivity;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.model.ModelTags;
import com.elnonix.manga.activities.search.SearchActivity;
import com.elnonix.manga.search.SearchViewModel;

import java.lang.ref.Reference;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.DownloadEventBus;
import unnamed.DownloadEventBusHolder;
import unnamed.EventCategory;
import unnamed.InvokeCallback;
import unnamed.OnRecommendItemListener;
import unnamed.RecommendFragmentListener;
import unnamed.TagNavigator;
import unnamed.UnitResult;

public final class SearchRecommendClickAction implements InvokeCallback {
    /**
     * The field is declared as the interface, but invoke casts it to RecommendFragmentListener, so
     * any other implementation would fail there.
     */
    public final OnRecommendItemListener fragment;
    public final SearchViewModel.ModelSearchRecommendItem item;
    public final String eventId;
    public final String eventParam;

    public SearchRecommendClickAction(RecommendFragmentListener listener, SearchViewModel.ModelSearchRecommendItem modelSearchRecommendItem, String str, String str2) {
        this.fragment = listener;
        this.item = modelSearchRecommendItem;
        this.eventId = str;
        this.eventParam = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        String str2;
        OnRecommendItemListener listener = this.fragment;
        if (listener != null) {
            SearchRecommendFragment searchRecommendFragment = ((RecommendFragmentListener) listener).fragment;
            Context context = searchRecommendFragment.getContext();
            // A fragment not attached to a context returns null here, which skips both navigation
            // and logging.
            if (context != null) {
                FragmentActivity activity = searchRecommendFragment.getActivity();
                if (!(activity instanceof BaseActivity)) {
                    activity = null;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                // Each value falls back to "" both when the host is not a BaseActivity and when
                // the getter returns null.
                if (baseActivity == null || (str = baseActivity.getPreMdl()) == null) {
                    str = "";
                }
                FragmentActivity activity2 = searchRecommendFragment.getActivity();
                if (!(activity2 instanceof BaseActivity)) {
                    activity2 = null;
                }
                BaseActivity baseActivity2 = (BaseActivity) activity2;
                if (baseActivity2 == null || (str2 = baseActivity2.getPreMdlID()) == null) {
                    str2 = "";
                }
                // The same log object feeds the navigation calls below and the final logEvent, so
                // both carry identical module data.
                EventLog eventLog = new EventLog(1, this.eventId, str, str2, (String) null, 0L, 0L, this.eventParam, 112, null);
                SearchViewModel.ModelSearchRecommendItem modelSearchRecommendItem = this.item;
                int i8 = modelSearchRecommendItem.type;
                if (i8 == 1) {
                    int defaultInt = TagDetailActivity.DEFAULT_INT;
                    // The tag model is built from the item's tagId and name, and the log's
                    // getMdl() and getEt() values are passed along to the detail screen.
                    TagNavigator.openTagDetail(context, new ModelTags(modelSearchRecommendItem.tagId, modelSearchRecommendItem.name, 0, 4, null), eventLog.getMdl(), eventLog.getEt(), 4);
                } else if (i8 != 2) {
                    BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
                    searchRecommendFragment.launch(MainDispatcherHolder.MAIN, new SearchRecommendFragment$setListener$3$onOtherClick$1$1(context, modelSearchRecommendItem, eventLog, null));
                } else {
                    DownloadEventBusHolder holder = DownloadEventBus.companion;
                    String str3 = modelSearchRecommendItem.name;
                    // A null name is posted as "", so the posted event never carries a null name.
                    if (str3 == null) {
                        str3 = "";
                    }
                    EventCategory eventCategory = new EventCategory();
                    eventCategory.name = str3;
                    DownloadEventBus.post(eventCategory);
                    FragmentActivity activity3 = searchRecommendFragment.getActivity();
                    // If the activity is missing or is not a search activity, finish is skipped.
                    if (activity3 instanceof SearchActivity) {
                        SearchActivity searchActivity = (SearchActivity) activity3;
                        searchActivity.finish();
                    }
                }
                // Logged on every route once a context exists, after navigation has been started.
                SideWalkLog.INSTANCE.logEvent(eventLog);
            }
        }
        return UnitResult.INSTANCE;
    }
}
