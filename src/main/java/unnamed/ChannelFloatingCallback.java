/*
 * Runs one of four fragment callbacks, and the type fixed at construction chooses which branch
 * invoke applies to its value. Type 0 refreshes data when the adapter holds enough items. Type 1
 * either clears the list and hides loading or resets the load state. Type 2 shows or hides the
 * floating banner and logs two events for it, and any other type passes the current banner's
 * target to TextUtil.launchWithParams and logs that. Branches read the fragment's binding, adapter
 * and view model at call time, skip their work where these are null, and all return
 * UnitValue.INSTANCE.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.channel.ChannelFragment;
import com.elnonix.manga.explore.featured.FeaturedAdapter;
import com.elnonix.manga.explore.featured.ModelFloating;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.util.TextUtil;

import java.util.ArrayList;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class ChannelFloatingCallback implements ValueTransform {
   /**
    * Selects the branch in invoke: 0, 1, 2, or any other value for the default branch.
    */
   public final int type;
   public final ChannelFragment fragment;

   public ChannelFloatingCallback(ChannelFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      int type = this.type;
      // Fallback item count when no adapter exists, so a missing adapter never triggers a refresh.
      int none = 0;
      UnitValue unit = UnitValue.INSTANCE;
      ChannelFragment fragment = this.fragment;
      switch(type) {
      case 0: {
         Boolean changed = (Boolean)value;
         FeaturedAdapter adapter = fragment.adapter;
         // Refreshes only when the adapter reports more than one data item; a count of 1, or 0
         // from a missing adapter, leaves the data as it is.
         if((adapter != null ? adapter.getDataCount() : none) > 1) {
            fragment.refreshData();
         }

         return unit;
      }
      case 1:
         // False hides the loading view and hands the adapter a fresh empty list; true sets the
         // adapter's load state to 0. A null value throws NullPointerException on unboxing.
         if(!(Boolean)value) {
            ChannelBinding binding = (ChannelBinding)fragment.binding;
            if(binding != null) {
               binding.loadingHelper.hide();
            }

            FeaturedAdapter adapter = fragment.adapter;
            if(adapter != null) {
               FeaturedAdapter.updateItems$default(adapter, new ArrayList<>(), (Boolean)null, (String)null, (String)null, (String)null, 30);
            }
         } else {
            LoadMoreAdapter adapter = fragment.adapter;
            if(adapter != null) {
               adapter.setLoadState(0);
            }
         }

         return unit;
      case 2: {
         ModelFloating floating = (ModelFloating)value;
         ChannelBinding binding = (ChannelBinding)fragment.binding;
         if(binding != null) {
            boolean show = floating.show;
            int floatingType = floating.floatingType;
            View container = binding.floatingContainer;
            // 0 and 8 are View.VISIBLE and View.GONE; with a null binding neither happens.
            if(show) {
               container.setVisibility(0);
               FragmentActivity activity = fragment.getActivity();
               // The cover loads only while the fragment has an activity, which the 80 dp to pixel
               // conversion takes; the two events are logged either way.
               if(activity != null) {
                  ImageLoader.load(binding.floatingImage, floating.cover, AndroidViewUtils.dpToPx(activity, 80.0F), 1.0F, true);
               }

               int channelId = fragment.getViewModel().channelId;
               SideWalkLog log = SideWalkLog.INSTANCE;
               // Both events share the channel id, mdl and mdlId; they differ in exposure code, A
               // then B, and only the first parameter string carries the target's reader
               // parameters.
               String eventId = ViewUtils.buildEventId(channelId, floating.exposureCodeA, "2.", ".");
               String mdl = fragment.mdl;
               String mdlId = fragment.mdlId;
               String params = ApiUtils.concatWithInt(floatingType, ComicUtils.buildReaderParams(floating.targetId, floating.targetType), "|||p751=");
               log.logEvent(new EventLog(3, eventId, mdl, mdlId, null, 0L, 0L, params, 112, null));
               String secondEventId = ViewUtils.buildEventId(channelId, floating.exposureCodeB, "2.", ".");
               String secondMdl = fragment.mdl;
               String secondMdlId = fragment.mdlId;
               String secondParams = EventCodeKt.eventCodeWithSuffix(floatingType, "p751=");
               log.logEvent(new EventLog(3, secondEventId, secondMdl, secondMdlId, null, 0L, 0L, secondParams, 112, null));
            } else {
               container.setVisibility(8);
            }
         }

         return unit;
      }
      default: {
         ((SimpleDraweeView)value).getClass();
         FragmentActivity activity = fragment.getActivity();
         // Only a BaseActivity supplies the previous page's mdl and mdl id used in the event; with
         // any other activity nothing happens.
         BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity)activity : null;
         if(baseActivity != null) {
            // The banner comes from the view model's current live data value, not from the passed
            // view, so a null value skips the launch.
            ModelFloating floating = (ModelFloating)fragment.getViewModel().floatingLiveData.getValue();
            if(floating != null) {
               String eventId = ViewUtils.buildEventId(fragment.getViewModel().channelId, floating.exposureCodeA, "2.", ".");
               String preMdl = baseActivity.getPreMdl();
               String preMdlId = baseActivity.getPreMdlID();
               String readerParams = ComicUtils.buildReaderParams(floating.targetId, floating.targetType);
               String params = ApiUtils.concatWithInt(floating.floatingType, readerParams, "|||p751=");
               EventLog log = new EventLog(1, eventId, preMdl, preMdlId, null, 0L, 0L, params, 112, null);
               // The event is built first so its mdl and et go with the launch, and it is logged
               // only after launching.
               TextUtil.launchWithParams(baseActivity, floating.targetId, floating.targetType, 0, (String)null, log.getMdl(), log.getEt(), false, 0, 0, (String)null, fragment.pageId, false, 6040);
               SideWalkLog.INSTANCE.logEvent(log);
            }
         }

         return unit;
      }
      }
   }
}
