package com.elnonix.manga.explore.channel;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.util.TextUtil;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import unnamed.ItemClickListener;
import unnamed.LoaderListener;
import kotlin.text.StringsKt;

/**
 * Load-more and item clicks for ChannelTabMoreFragment.
 */
public final class ChannelTabMoreFragmentListener implements LoaderListener, ItemClickListener {
    public final ChannelTabMoreFragment fragment;

    public ChannelTabMoreFragmentListener(ChannelTabMoreFragment channelTabMoreFragment) {
        this.fragment = channelTabMoreFragment;
    }

    @Override
    public final void loadMore() {
        ChannelTabMoreFragment channelTabMoreFragment = this.fragment;
        ChannelMoreViewModel viewModel = channelTabMoreFragment.getViewModel();
        int i = channelTabMoreFragment.plateId;
        String plateTitle = channelTabMoreFragment.plateTitle;
        CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
        // Always pages by plate with page type 1 and an empty rids string. ChannelMoreActivity
        // passes its own pageType and mangaId here instead.
        viewModel.loadMoreJob = CoroutineScopes.launch(CoroutineScopes.getViewModelScope(viewModel), IoDispatcherHolder.IO, null, new ChannelMoreViewModel$loadMore$1(viewModel, i, plateTitle, 1, "", null), 2);
    }

    @Override
    public final void onItemClick(Object obj, String str, String str2) {
        ModelChannelMore item = (ModelChannelMore) obj;
        ChannelTabMoreFragment channelTabMoreFragment = this.fragment;
        FragmentActivity activity = channelTabMoreFragment.getActivity();
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        // Without a BaseActivity host the click is dropped before the link is resolved or anything
        // is logged.
        if (baseActivity == null) {
            return;
        }
        String str3 = item.linkVal;
        if (str3 == null || StringUtils2.isBlank(str3)) {
            str3 = item.linkContent;
            if (str3 == null) {
                str3 = "";
            }
        }
        // The previous-page fields come from the fragment's stored preMdl and preMdlId.
        EventLog eventLog = new EventLog(1, str, channelTabMoreFragment.preMdl, channelTabMoreFragment.preMdlId, null, 0, 0, str2, 112, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // The source type is fixed at 9, and the item's picture is passed along.
        TextUtil.launchWithParams(baseActivity, item.type, str3, 9, item.picture, eventLog.getMdl(), eventLog.getEt(), false, 0, 0, null, 0, false, 8064);
        CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
        // The follow-up work runs on the fragment's scope, while navigation went through the host
        // activity.
        channelTabMoreFragment.launch(IoDispatcherHolder.IO, new ChannelTabMoreFragment$setListener$3$onItemClick$1$1(channelTabMoreFragment, null));
    }
}
