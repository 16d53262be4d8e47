/*
 * Feeds a RecyclerView with short-drama banner cards. Each card shows a cover image, a watch
 * button, an impression log and a click action. items holds the dramas. getItemCount inflates the
 * count, and onBindViewHolder maps each position back onto items with a modulo, so the cards
 * repeat in order. loggedIds is shared by every bound card and only grows: it records the codes
 * whose impression has already fired. onCreateViewHolder inflates the card layout and fails when
 * the watch button or the cover is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.R;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.short_drama.ModelShortDramaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public final class BannerAdapter extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so a fresh adapter reports zero items and onBindViewHolder returns
     * before touching any view.
     */
    public List items = EmptyList.INSTANCE;
    /**
     * Once a code is in this list, later binds of any card with that code attach no impression
     * log.
     */
    public final List<String> loggedIds = new ArrayList();

    @Override
    public final int getItemCount() {
        // With 0 or 1 items the real count is returned, so a single banner does not repeat; with 3
        // items the adapter reports 300 positions.
        int size = this.items.size();
        if (size <= 1) {
            return size;
        }
        return size * 100;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder3 bannerViewHolder3 = (BannerViewHolder3) holder;
        Objects.requireNonNull(bannerViewHolder3);
        // Guards the modulo below, which would divide by zero on an empty list.
        if (this.items.isEmpty()) {
            return;
        }
        // Example: with 3 items, position 7 gives index 1, so the second drama is shown and 2 is
        // passed to buildCode as its 1-based index.
        int size = position % this.items.size();
        String buildCode = EventCodeKt.buildCode(size + 1, "2.122.1.");
        ModelShortDramaItem modelShortDramaItem = (ModelShortDramaItem) this.items.get(size);
        int animeId = modelShortDramaItem.getAnimeId();
        String cover = modelShortDramaItem.getCover();
        // The same formatted id and name string goes into both the impression event and the click
        // event below.
        String formatParams = ViewUtils.formatParams(animeId, "p823=", "|||p825=", modelShortDramaItem.getName());
        LayoutBinding3 layoutBinding3 = bannerViewHolder3.binding;
        DraweeView eventSimpleDraweeView = (EventSimpleDraweeView) layoutBinding3.view;
        LinearLayout linearLayout = (LinearLayout) layoutBinding3.views;
        AspectRatioControllerListener aspectRatioControllerListener = new AspectRatioControllerListener(eventSimpleDraweeView, 0);
        ImageRequestBuilder requestBuilder = ViewUtils.createRequestBuilder(cover, true);
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it when a recycled card is
        // rebound, rather than building everything anew.
        controllerBuilder.setOldController(eventSimpleDraweeView.getController());
        controllerBuilder.setImageRequest(requestBuilder.build());
        controllerBuilder.setControllerListener(aspectRatioControllerListener);
        // Animated covers play on their own, which is the case the GIF check below hides the watch
        // button for.
        controllerBuilder.setAutoPlayAnimations(true);
        eventSimpleDraweeView.setController(controllerBuilder.build());
        EventSimpleDraweeView eventSimpleDraweeView2 = (EventSimpleDraweeView) layoutBinding3.view;
        // Once the banner has been seen, its code counts as logged.
        eventSimpleDraweeView2.setEventLoged(() -> {
            loggedIds.add(buildCode);
            return Unit.INSTANCE;
        });
        // The impression log is set to null when the code was already logged or is blank, so a
        // banner scrolled back into view is not reported twice; otherwise an EventLog of type 3
        // carrying formatParams is attached.
        eventSimpleDraweeView2.setLog((this.loggedIds.contains(buildCode) || StringsKt.isBlank(buildCode)) ? null : new EventLog(3, buildCode, null, null, null, 0L, 0L, formatParams, 124, null));
        String lowerCase = cover.toLowerCase(Locale.ROOT);
        Objects.requireNonNull(lowerCase);
        // The watch button is GONE for GIF covers and VISIBLE otherwise. Locale.ROOT
        // lowercasing makes ".GIF" match in every locale.
        linearLayout.setVisibility(StringsKt.endsWith(lowerCase, ".gif", false) ? View.GONE : View.VISIBLE);
        // The button and the whole card share one task, so both start the same drama with the same
        // log data: the click is logged first so that its mdl and et go on to the player.
        View.OnClickListener play = v -> {
            EventLog eventLog = new EventLog(1, buildCode, null, null, null, 0L, 0L, formatParams, 124, null);
            SideWalkLog.INSTANCE.logEvent(eventLog);
            ShortDramaPlayerActivity.Companion.start(v.getContext(), animeId, -1, eventLog.getMdl(), eventLog.getEt());
        };
        linearLayout.setOnClickListener(play);
        ((ConstraintLayout) layoutBinding3.root).setOnClickListener(play);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Objects.requireNonNull(parent);
        // Both children are required. id tracks the first ID that was not found, so the failure
        // message names that view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_drama_banner, parent, false);
        int id = ViewIds2.btn_watch;
        LinearLayout linearLayout = (LinearLayout) ViewUtils.findChildViewById(id, inflate);
        if (linearLayout != null) {
            int coverId = ViewIds2.iv_cover;
            EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewUtils.findChildViewById(coverId, inflate);
            if (eventSimpleDraweeView != null) {
                LayoutBinding3 layoutBinding3 = new LayoutBinding3((ViewGroup) ((ConstraintLayout) inflate), (Object) linearLayout, (View) eventSimpleDraweeView, 4);
                return new BannerViewHolder3(layoutBinding3);
            }
            id = coverId;
        }
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }
}
