/*
 * Reacts to values for a ChannelActivity; the which index given to the constructor picks the
 * branch in invoke. Branch 0 opens the floating entry when handed its view. Branch 1 reloads the
 * data. Branch 2 sets the toolbar title. Branch 3 applies a refresh result. Any other index shows
 * or hides the floating entry. Each branch casts the value to the type its handler expects, so a
 * which that does not match the value fails with a ClassCastException. Every branch returns Unit.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.channel.ChannelActivity;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding;
import com.elnonix.manga.util.JumpHelper;

import java.util.ArrayList;
import kotlin.Unit;
import com.elnonix.manga.libbase.util.ImageLoader;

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
                ChannelActivity channelActivity = this.activity;
                // The floating model is read from the view model's live data at call time. While
                // nothing is loaded the call does nothing. Otherwise a single EventLog is built,
                // and its mdl and et values are handed to the jump, so the navigation and the
                // logged event carry the same tracking strings. The event is logged after the jump
                // call.
                ModelFloating floating = channelActivity.getViewModel().getFloatingData().getValue();
                if (floating != null) {
                    String mdl = ViewUtils.joinMdl(channelActivity.getViewModel().getPageId(), floating.getPointId(), "2.", ".");
                    String activityMdl = channelActivity.getPreMdl();
                    String activityMdlID = channelActivity.getPreMdlID();
                    String params = ComicUtils.sourceParams(floating.getType(), floating.getLinkVal());
                    // The et string is built from the floating id, the source parameters derived
                    // from its type and link value, and the "|||p751=" text.
                    String explicitEt = ApiUtils.concatWithInt(floating.getId(), params, "|||p751=");
                    EventLog log = new EventLog(1, mdl, activityMdl, activityMdlID, null, 0L, 0L, explicitEt, 112, null);
                    JumpHelper.INSTANCE.jump(channelActivity, floating.getType(), floating.getLinkVal(), 0, log.getMdl(), log.getEt(), channelActivity.getParentPageId(), channelActivity.getTabChannel(), 0);
                    SideWalkLog.INSTANCE.logEvent(log);
                }

                return unit;
            }

            case 1: {
                // The boolean is cast but only the adapter's size decides. With no adapter the
                // count falls back to 0, so a reload happens only when an adapter holds two or
                // more items.
                Boolean loaded = (Boolean) value;
                FeaturedAdapter adapter = activity.getAdapter();
                if ((adapter != null ? adapter.getDataCount() : defaultCount) > 1) {
                    activity.reloadData();
                }

                return unit;
            }

            case 2: {
                String title = (String) value;
                // A null toolbar skips the title update.
                Toolbar toolbar = activity.getToolbar();
                if (toolbar != null) {
                    toolbar.setTitle(title);
                }

                return unit;
            }

            case 3: {
                Boolean hasData = (Boolean) value;
                // false ends the pull-to-refresh and replaces the adapter data with an empty list.
                // true only sets load mode 0 on the adapter.
                if (!hasData) {
                    activity.getBinding().srlContainer.finishRefresh();
                    FeaturedAdapter adapter = activity.getAdapter();
                    if (adapter != null) {
                        adapter.setData(new ArrayList<>(), null);
                    }
                } else {
                    FeaturedAdapter adapter = activity.getAdapter();
                    if (adapter != null) {
                        adapter.setLoadMode(0);
                    }
                }

                return unit;
            }

            default: {
                // Any which other than 0 to 3 lands here and expects a ModelFloating.
                ModelFloating floating = (ModelFloating) value;
                ActivityPtrRecyclerviewWhiteBinding binding = activity.getBinding();
                boolean visible = floating.getShow();
                int floatingId = floating.getId();
                // When show is true, the layout is made visible and its cover is loaded. Then two
                // events of kind 3 are logged for the same floating id: one for the entry's point
                // id and one for its close point id. When show is false, the layout is only hidden
                // and nothing is logged.
                if (visible) {
                    binding.floatingLayout.setVisibility(View.VISIBLE);
                    // The 80 dp size is converted to pixels for this activity before the image
                    // load.
                    ImageLoader.loadImage(binding.floatingImage, floating.getCover(), AndroidViewUtils.dpToPx(activity, 80.0F), 1.0F, true);
                    long channelId = activity.getViewModel().getPageId();
                    SideWalkLog log = SideWalkLog.INSTANCE;
                    String mdl = ViewUtils.joinMdl(channelId, floating.getPointId(), "2.", ".");
                    String preMdl = activity.getPreMdl();
                    String preMdlID = activity.getPreMdlID();
                    String et = ApiUtils.concatWithInt(floatingId, ComicUtils.sourceParams(floating.getType(), floating.getLinkVal()), "|||p751=");
                    log.logEvent(new EventLog(3, mdl, preMdl, preMdlID, null, 0L, 0L, et, 112, null));
                    String extraMdl = ViewUtils.joinMdl(channelId, floating.getClosePointId(), "2.", ".");
                    String extraPreMdl = activity.getPreMdl();
                    String extraPreMdlID = activity.getPreMdlID();
                    // The close event's et joins only the id with "p751="; it carries no source
                    // parameters.
                    String extraEt = EventCodeKt.concatInt(floatingId, "p751=");
                    log.logEvent(new EventLog(3, extraMdl, extraPreMdl, extraPreMdlID, null, 0L, 0L, extraEt, 112, null));
                } else {
                    binding.floatingLayout.setVisibility(View.GONE);
                }

                return unit;
            }
        }
    }
}
