/*
 * RecyclerView adapter for a trending short-drama list. onCreateViewHolder inflates the item
 * layout, checks its children and wraps them in a shared feed binding. onBindViewHolder loads the
 * cover with Fresco, sets the name and category, attaches an impression log and a click listener.
 * Event ids already reported are kept in loggedKeys, so each position's impression is attached at
 * most once while the adapter lives.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elnonix.manga.R;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.short_drama.ModelShortDramaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ShortDramaTrendingAdapter extends RecyclerView.Adapter {

    /**
     * Starts as Kotlin's immutable empty list, so the count is 0 until a new list is assigned.
     */
    public List items = EmptyList.INSTANCE;

    /**
     * Ids whose impression has been logged. The list is shared across binds and never cleared, so
     * scrolling back to a position does not log it again.
     */
    public final List loggedKeys = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShortDramaTrendingHolder holder = (ShortDramaTrendingHolder) viewHolder;
        Objects.requireNonNull(holder);
        ModelShortDramaItem item = (ModelShortDramaItem) this.items.get(position);
        // The event id is built from the prefix and the 1-based position; position 0 passes 1.
        String eventId = EventCodeKt.buildCode(position + 1, "2.122.6.");
        // The parameters combine the anime id and name under the p823 and p825 keys.
        String params = ViewUtils.joinWithInt(item.getAnimeId(), "p823=", "|||p825=", item.getName());
        EventSimpleDraweeView ivCover = holder.binding.ivCover;
        String cover = item.getCover();
        Objects.requireNonNull(cover);
        AspectRatioControllerListener loadListener = new AspectRatioControllerListener(ivCover, 0);
        ImageRequestBuilder imageRequestBuilder = ViewUtils.buildImageRequest(cover, true);
        PipelineDraweeControllerBuilder storyInfoWidget = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it when a recycled view is rebound.
        storyInfoWidget.setOldController(ivCover.getController());
        storyInfoWidget.setImageRequest(imageRequestBuilder.build());
        storyInfoWidget.setControllerListener(loadListener);
        storyInfoWidget.setAutoPlayAnimations(true);
        ivCover.setController(storyInfoWidget.build());
        // Once the cover has been seen, its id counts as logged.
        ivCover.setEventLoged(() -> {
            loggedKeys.add(eventId);
            return Unit.INSTANCE;
        });
        EventLog log;
        // No log is attached for an id that is already recorded or blank, so a rebound view
        // reports nothing.
        if (loggedKeys.contains(eventId) || StringsKt.isBlank(eventId)) {
            log = null;
        } else {
            log = new EventLog(3, eventId, null, null, null, 0, 0, params, 124, null);
        }
        ivCover.setLog(log);
        String name = item.getName();
        // The shared binding keeps the title in tvName and the category in tvExpire.
        holder.binding.tvName.setText(name);
        TextView tvBtn = holder.binding.tvExpire;
        tvBtn.setText(item.getCategory());
        // The click listener gets the same event id and parameters as the impression log.
        holder.binding.getRoot().setOnClickListener(new ShortDramaClickListener(eventId, params, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Objects.requireNonNull(parent);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_short_drama_trending, parent, false);
        // id tracks the view being checked, so the error names the one that is missing.
        int id = R.id.iv_cover;
        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewUtils.findChildViewById(id, inflate);
        if (ivCover != null) {
            id = R.id.tv_category;
            CustomTextView tvCategory = (CustomTextView) ViewUtils.findChildViewById(id, inflate);
            if (tvCategory != null) {
                id = R.id.tv_title;
                CustomTextView tvTitle = (CustomTextView) ViewUtils.findChildViewById(id, inflate);
                if (tvTitle != null) {
                    // tv_category and tv_title go into the binding in that order; bind later reads
                    // them as tvExpire and tvName.
                    FeedItemBinding feedItemBinding = new FeedItemBinding((ConstraintLayout) inflate, ivCover, tvCategory, tvTitle, 4);
                    return new ShortDramaTrendingHolder(feedItemBinding);
                }
            }
        }
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        // null is reached only if ErrorLogger.fail returns instead of throwing.
        return null;
    }
}
