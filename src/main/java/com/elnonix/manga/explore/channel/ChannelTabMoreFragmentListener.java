/*
 * Handles paging and item clicks for a ChannelTabMoreFragment's list. Load-more asks the
 * fragment's view model for the next page of its plate. An item click, which needs the host to be
 * a BaseActivity, logs an event and jumps to the item's link through JumpHelper.
 */
package com.elnonix.manga.explore.channel;

import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.ItemClickListener;
import com.elnonix.manga.util.JumpHelper;

import kotlin.text.StringsKt;

public final class ChannelTabMoreFragmentListener implements BaseMoreAdapter.LoadMoreListener, ItemClickListener<ModelChannelMore> {
    public final ChannelTabMoreFragment fragment;

    public ChannelTabMoreFragmentListener(ChannelTabMoreFragment channelTabMoreFragment) {
        this.fragment = channelTabMoreFragment;
    }

    @Override
    public final void loadMore() {
        ChannelTabMoreFragment channelTabMoreFragment = this.fragment;
        ChannelMoreViewModel viewModel = channelTabMoreFragment.getViewModel();
        int plateId = channelTabMoreFragment.plateId;
        String plateTitle = channelTabMoreFragment.plateTitle;
        // Passes 0, the plateId, 1, the plateTitle and an empty string to loadMore, with no
        // customization or job handling here.
        viewModel.loadMore(0, plateId, 1, plateTitle, "");
    }

    @Override
    public final void onItemClick(ModelChannelMore item, String mdl, String p) {
        ChannelTabMoreFragment channelTabMoreFragment = this.fragment;
        FragmentActivity activity = channelTabMoreFragment.getActivity();
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        // Without a BaseActivity host, nothing is logged and no jump happens.
        if (baseActivity == null) {
            return;
        }
        String link = item.getLinkVal();
        // StringsKt.isBlank treats empty and whitespace-only text as blank, so a linkVal of "  "
        // falls back to linkContent, and then to "" if that is null.
        if (link == null || StringsKt.isBlank(link)) {
            link = item.getLinkContent();
            if (link == null) {
                link = "";
            }
        }
        // The previous module values come from the fragment's preMdl and preMdlId, and p becomes
        // the event's extra value, read back for the jump.
        EventLog eventLog = new EventLog(1, mdl, channelTabMoreFragment.preMdl, channelTabMoreFragment.preMdlId, null, 0, 0, p, 112, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        // The source type is fixed at 9.
        JumpHelper.INSTANCE.jump(baseActivity, item.getType(), link, 9, eventLog.getMdl(), eventLog.getEt(), 0L, "comic", 0);
    }
}
