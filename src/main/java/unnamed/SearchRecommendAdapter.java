/*
 * Adapter for search recommendation rows, where every row shares one view type and one layout.
 * Binding a row shows the item name and picks an icon, event id and analytics params from
 * item.type. Type 1 is a tag, type 2 a genre, and any other type a comic. The loggedEvents list is
 * shared by all rows and gives a row no log when its event id is already listed. Clicks go through
 * a RecommendItemClickCallback carrying the listener, item, event id and params.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.elnonix.manga.search.SearchViewModel;
import com.elnonix.manga.search.search_recommend.RecommendItemClickCallback;

import java.util.ArrayList;

public final class SearchRecommendAdapter
extends RecyclerView.Adapter {
    public final String blockSource;
    public final String pageSource;
    public final ArrayList<SearchViewModel.ModelSearchRecommendItem> items;
    /**
     * Shared across all rows and binds; it is handed to each row's AddToListAction and checked
     * before a log is attached.
     */
    public final ArrayList<String> loggedEvents;
    /**
     * Never set here and possibly null; it is passed unchanged into each click callback.
     */
    public SearchRecommendListener listener;

    public SearchRecommendAdapter(String pageSource, String blockSource) {
        this.pageSource = pageSource;
        this.blockSource = blockSource;
        this.items = new ArrayList<>();
        this.loggedEvents = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports type 2, and onCreateViewHolder does not look at viewType.
        return 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_search_recommend_other, viewGroup, false);
        int tvName = ViewIds2.tv_name;
        // If tv_name is missing from the inflated layout, the error is reported and null is
        // returned instead of a holder.
        EventTextView textView = (EventTextView) ViewBindings.findChildViewById(tvName, view);
        if (textView != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            MyListMoreBinding binding = new MyListMoreBinding(layout, textView, 3);
            return new SearchRecommendHolder(binding);
        }
        ErrorLogger.report("Missing required view with ID: ".concat(view.getResources().getResourceName(tvName)));
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder of any other type is left unbound.
        if (holder instanceof SearchRecommendHolder) {
            SearchRecommendHolder recommendHolder = (SearchRecommendHolder) holder;
            SearchViewModel.ModelSearchRecommendItem item = this.items.get(position);
            SearchRecommendListener listener = this.listener;
            String linkContent = item.linkContent;
            ArrayList<String> loggedEvents = this.loggedEvents;
            String pageSource = this.pageSource;
            String blockSource = this.blockSource;
            EventTextView textView = recommendHolder.binding.textView;
            textView.setText(item.name);
            int type = item.type;
            int icon;
            String params;
            String eventId;
            if (type != 1) {
                if (type != 2) {
                    params = ComicUtils.buildAnalyticsParams(item.sourceId, item.linkContent, null, null, 0L, null, null, null, 252);
                    eventId = "2.58.11";
                    icon = ImageResources.ic_search_comics;
                } else {
                    // The genre params join the fields with the ||| separator, the same one the
                    // tag branch uses.
                    params = CoroutineAndStringHelpers.concat("p42=0|||p44=", linkContent);
                    icon = ImageResources.ic_search_genre;
                    eventId = "2.58.10";
                }
            } else {
                // Tag rows build their event id from the 1-based position, so position 0 passes 1.
                // Genre and comic rows each use one fixed id, so the loggedEvents check treats
                // every row of those types alike.
                eventId = EventCodeKt.appendNumber(position + 1, "2.58.9.");
                params = "p56=" + linkContent + "|||p58=" + item.extraContent;
                icon = ImageResources.ic_search_tag;
            }
            textView.setEventLoged(new AddToListAction(1, eventId, loggedEvents));
            // If the id is already in loggedEvents, the log is set to null so the row adds no new
            // exposure event.
            textView.setLog(loggedEvents.contains(eventId) ? null : new EventLog(3, eventId, pageSource, blockSource, null, 0L, 0L, params, 112, null));
            // The icon goes in the start position at its intrinsic size, and the 0 arguments leave
            // the other three sides without a drawable.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
            UiUtils.setClickCallback(recommendHolder.itemView, new RecommendItemClickCallback(listener, item, eventId, params));
        }
    }
}
