package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.channel.ChannelActivity;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;
import com.elnonix.manga.util.TextUtil;

import java.util.ArrayList;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * Handles channel events by which: 0 for a floating click, 1 for a load, 2 for a title and 3 for a
 * data flag. Any other value shows or hides the floating view.
 */
public final class ChannelActivityCallback implements ValueTransform {
    public final int which;
    public final ChannelActivity activity;

    public ChannelActivityCallback(ChannelActivity channelActivity, int which) {
        this.which = which;
        this.activity = channelActivity;
    }

    @Override
    public final Object invoke(Object value) {
        int which = this.which;
        int defaultCount = 0;
        ChannelActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch (which) {
            case 0: {
                SimpleDraweeView view = (SimpleDraweeView) value;
                int flag = ChannelActivity.DEFAULT_FLAG;
                ChannelActivity channelActivity = this.activity;
                ModelFloating floating = (ModelFloating) channelActivity.getViewModel().floatingLiveData.getValue();
                if (floating != null) {
                    // The mdl is built from the channel id and mdlIndex with the "2." prefix and
                    // "." separator.
                    String mdl = ViewUtils.joinMdl(channelActivity.getViewModel().channelId, floating.mdlIndex, "2.", ".");
                    String activityMdl = channelActivity.getPreMdl();
                    String activityMdlID = channelActivity.getPreMdlID();
                    String params = ComicUtils.buildReaderParams(floating.linkType, floating.linkContent);
                    // The et joins the floating id and the reader params with "|||p751=".
                    String explicitEt = ApiUtils.concatWithInt(floating.floatingId, params, "|||p751=");
                    EventLog log = new EventLog(1, mdl, activityMdl, activityMdlID, null, 0L, 0L, explicitEt, 112, null);
                    // The launch carries the same mdl and et as the click event, which is logged
                    // after the launch.
                    TextUtil.launchWithParams(channelActivity, floating.linkType, floating.linkContent, 0, null, log.getMdl(), log.getEt(), false, 0, 0, null, 0L, false, 8088);
                    SideWalkLog.INSTANCE.logEvent(log);
                }

                return unit;
            }

            case 1: {
                Boolean loaded = (Boolean) value;
                FeaturedAdapter adapter = activity.adapter;
                // The channel reloads only when the adapter holds more than one item. A null
                // adapter counts as 0.
                if ((adapter != null ? adapter.getDataCount() : defaultCount) > 1) {
                    activity.reloadData();
                }

                return unit;
            }

            case 2: {
                String title = (String) value;
                int flag = ChannelActivity.DEFAULT_FLAG;
                Toolbar toolbar = activity.getToolbar();
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }

                return unit;
            }

            case 3: {
                Boolean hasData = (Boolean) value;
                int flag = ChannelActivity.DEFAULT_FLAG;
                // value must not be null, because it is unboxed here. Without data, the refresh
                // finishes and the adapter is cleared to an empty list. With data, only the load
                // state is reset to 0.
                if (!hasData) {
                    ((ActivityPtrRecyclerviewWhiteBinding) activity.getBinding()).refreshLayout.refreshComplete();
                    FeaturedAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        FeaturedAdapter.setDataWithDefaults(adapter, new ArrayList<>(), null, null, null, null, 30);
                    }
                } else {
                    LoadMoreAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        adapter.setLoadState(0);
                    }
                }

                return unit;
            }

            default: {
                ModelFloating floating = (ModelFloating) value;
                int flag = ChannelActivity.DEFAULT_FLAG;
                ActivityPtrRecyclerviewWhiteBinding binding = (ActivityPtrRecyclerviewWhiteBinding) activity.getBinding();
                boolean visible = floating.visible;
                int floatingId = floating.floatingId;
                // A visible floating logs two exposure events. The first uses mdlIndex and the
                // full et. The second uses extraMdlIndex and only the floating id.
                if (visible) {
                    binding.floatingLayout.setVisibility(0);
                    // The image is requested at 80 dp, converted to pixels for this activity.
                    ImageLoader.loadImage(binding.floatingImage, floating.imageUrl, AndroidViewUtils.dpToPx(activity, 80.0F), 1.0F, true);
                    int channelId = activity.getViewModel().channelId;
                    SideWalkLog log = SideWalkLog.INSTANCE;
                    String mdl = ViewUtils.joinMdl(channelId, floating.mdlIndex, "2.", ".");
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    String et = ApiUtils.concatWithInt(floatingId, ComicUtils.buildReaderParams(floating.linkType, floating.linkContent), "|||p751=");
                    log.logEvent(new EventLog(3, mdl, preMdl, preMdlID, null, 0L, 0L, et, 112, null));
                    String extraMdl = ViewUtils.joinMdl(channelId, floating.extraMdlIndex, "2.", ".");
                    String extraPreMdl = activity.getPreMdl();
                    String extraPreMdlID = activity.getPreMdlID();
                    String extraEt = EventCodeKt.concatInt(floatingId, "p751=");
                    log.logEvent(new EventLog(3, extraMdl, extraPreMdl, extraPreMdlID, null, 0L, 0L, extraEt, 112, null));
                } else {
                    binding.floatingLayout.setVisibility(8);
                }

                return unit;
            }
        }
    }
}
