/*
 * Links a ChannelMoreActivity's list to its view model. Item clicks log an event, open the item's
 * link and start a follow-up coroutine; load-more requests launch the next page fetch in the view
 * model's scope. The activity's customizationId chooses which fetch runs, and the launched Job is
 * stored on the view model.
 */
package com.elnonix.manga.explore.channel;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.util.TextUtil;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import unnamed.LoaderListener;
import kotlin.text.StringsKt;

public final class ChannelMoreActivityListener implements LoaderListener {
    public final ChannelMoreActivity activity;

    public ChannelMoreActivityListener(ChannelMoreActivity channelMoreActivity) {
        this.activity = channelMoreActivity;
    }

    /**
     * The link is linkVal unless that is null or blank, then linkContent, then an empty string, so
     * navigation never gets null.
     */
    public void itemClick(ModelChannelMore item, String mdl, String et) {
        ChannelMoreActivity channelMoreActivity = this.activity;
        EventLog eventLog = new EventLog(1, mdl, channelMoreActivity.getPreMdl(), channelMoreActivity.getPreMdlID(), null, 0, 0, et, 112, null);
        String str = item.linkVal;
        if (str == null || StringUtils2.isBlank(str)) {
            str = item.linkContent;
            if (str == null) {
                str = "";
            }
        }
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // Forwards the activity's sourceType, with no picture, tab channel or parent page.
        TextUtil.launchWithParams(channelMoreActivity, item.type, str, channelMoreActivity.sourceType, null, eventLog.getMdl(), eventLog.getEt(), false, 0, 0, null, 0, false, 8080);
        CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
        // The follow-up coroutine starts after navigation is requested and receives only the
        // activity.
        channelMoreActivity.launch(IoDispatcherHolder.IO, new ChannelMoreActivity$setListener$3$itemClick$1(channelMoreActivity, null));
    }

    @Override
    public final void loadMore() {
        ChannelMoreActivity channelMoreActivity = this.activity;
        // A customizationId of 0 selects the plate-based fetch using plateId, title, pageType and
        // mangaId; any other value loads customizations by that id and title.
        if (channelMoreActivity.customizationId == 0) {
            ChannelMoreViewModel viewModel = channelMoreActivity.getViewModel();
            int i = channelMoreActivity.plateId;
            String mPlateTitle = channelMoreActivity.title;
            int i2 = channelMoreActivity.pageType;
            String rids = channelMoreActivity.mangaId;
            CoroutineDispatcher coroutineDispatcher = AppDispatchers.DEFAULT;
            // The Job is kept in loadMoreJob; a second call replaces the reference, and nothing
            // here cancels the earlier job.
            viewModel.loadMoreJob = CoroutineScopes.launch(CoroutineScopes.getViewModelScope(viewModel), IoDispatcherHolder.IO, null, new ChannelMoreViewModel$loadMore$1(viewModel, i, mPlateTitle, i2, rids, null), 2);
            return;
        }
        ChannelMoreViewModel viewModel2 = channelMoreActivity.getViewModel();
        int i3 = channelMoreActivity.customizationId;
        String mPlateTitle2 = channelMoreActivity.title;
        CoroutineDispatcher coroutineDispatcher2 = AppDispatchers.DEFAULT;
        // Stored in customizationsJob, apart from loadMoreJob, so each kind of paging keeps its
        // own Job reference.
        viewModel2.customizationsJob = CoroutineScopes.launch(CoroutineScopes.getViewModelScope(viewModel2), IoDispatcherHolder.IO, null, new ChannelMoreViewModel$loadCustomizationsMore$1(viewModel2, i3, mPlateTitle2, null), 2);
    }
}
