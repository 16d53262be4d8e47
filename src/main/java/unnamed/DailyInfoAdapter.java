/*
 * Binds FreeVm.ModelFreeItem entries from items into fixed-width cards showing a cover image and a
 * price label, each with a click action. The card width is computed once for the adapter. Each
 * cover gets an exposure EventLog unless its event code is blank or already in loggedKeys.
 * onCreateViewHolder checks that every required child view exists before it builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import kotlin.text.StringsKt;

public final class DailyInfoAdapter extends RecyclerView.Adapter {
    public ActionHandler clickHandler;
    public final ArrayList items = new ArrayList();
    /**
     * Screen width minus 24dp, times 0.2592, truncated; for example, 1080px at 3x density gives
     * (1080 - 72) * 0.2592 = 261px. This is evaluated once when the adapter is constructed.
     */
    public final int itemWidth = (int) ((AndroidViewUtils.getScreenWidth(AppContext.getContext()) - AndroidViewUtils.dpToPx(AppContext.getContext(), 24.0f)) * 0.2592);
    /**
     * Event codes already exposed; a card whose code is present gets no log.
     */
    public final ArrayList loggedKeys = new ArrayList();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyInfoViewHolder dailyInfoViewHolder = (DailyInfoViewHolder) holder;
        FreeVm.ModelFreeItem modelFreeItem = (FreeVm.ModelFreeItem) this.items.get(position);
        DailyInfoBinding dailyInfoBinding = dailyInfoViewHolder.binding;
        ViewGroup.LayoutParams layoutParams = dailyInfoBinding.root.getLayoutParams();
        // The root's params come from RecyclerView, so this cast holds; overriding the width gives
        // every card the same size.
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) layoutParams;
        params.width = this.itemWidth;
        dailyInfoBinding.root.setLayoutParams(params);
        String cover = modelFreeItem.cover;
        EventSimpleDraweeView eventSimpleDraweeView = dailyInfoBinding.cover;
        // Fresco's aspect ratio is width over height, so a 261px card gets a cover about 358px
        // tall.
        eventSimpleDraweeView.setAspectRatio(0.728f);
        // A null cover URL becomes an empty string, so createImageRequest always receives a
        // string.
        ImageRequestBuilder imageRequestBuilderCreateImageRequest = ViewUtils.createImageRequest(cover == null ? "" : cover, true);
        ControllerBuilder drawee = AppUtils3.getDraweeContext();
        // Passing the old controller lets the builder reuse it when a recycled holder is rebound.
        drawee.oldController = eventSimpleDraweeView.getController();
        drawee.imageRequest = imageRequestBuilderCreateImageRequest.build();
        drawee.autoPlayAnimations = false;
        eventSimpleDraweeView.setController(drawee.build());
        // Codes are 1-based, so position 0 yields indexToEventCode(1, "2.2.22.").
        String indexToEventCode = EventCodeKt.indexToEventCode(position + 1, "2.2.22.");
        eventSimpleDraweeView.setEventLoged(new DelegatingThunk(this, 16));
        // The log is null when the code is already in loggedKeys or is blank; otherwise a new
        // type-3 EventLog is attached.
        eventSimpleDraweeView.setLog((this.loggedKeys.contains(indexToEventCode) || StringUtils2.isBlankString(indexToEventCode)) ? null : new EventLog(3, "2.2.22", null, null, null, 0L, 0L, null, 252, null));
        // The formatted price is padded with one space on each side.
        dailyInfoBinding.originalGems.setText(" " + AppUtils2.formatCount(modelFreeItem.price, false) + " ");
        // The click action captures the position at bind time.
        UiUtils.setClickCallback(dailyInfoViewHolder.itemView, new PositionedClickAction(this, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_daily_info, parent, false);
        // missingId advances before each lookup, so it names the first view not found. tv_gems and
        // v_line are only checked for presence and are not kept.
        int missingId = R.id.iv_cover;
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewBindings.findChildViewById(R.id.iv_cover, view);
        if (eventSimpleDraweeView != null) {
            missingId = R.id.tv_gems;
            if (((AppCompatTextView) ViewBindings.findChildViewById(R.id.tv_gems, view)) != null) {
                missingId = R.id.tv_original_gems;
                CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(R.id.tv_original_gems, view);
                if (customTextView != null) {
                    missingId = R.id.v_line;
                    if (ViewBindings.findChildViewById(R.id.v_line, view) != null) {
                        return new DailyInfoViewHolder(new DailyInfoBinding((ConstraintLayout) view, eventSimpleDraweeView, customTextView, 0));
                    }
                }
            }
        }
        // If, for example, iv_cover is found but tv_gems is not, the tv_gems resource name is
        // logged and no holder is returned.
        ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
