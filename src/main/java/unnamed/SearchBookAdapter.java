/*
 * Shows search-home book items in a RecyclerView, each with a cover, a title and a like count.
 * Binding builds a per-position event key and an analytics parameter string, and gives the cover
 * image an EventLog for that key unless loggedKeys already holds it. It also wires a click
 * callback that carries the same key and parameters. items, sectionId, loggedKeys and the page
 * fields are read but never assigned here, so they must be set before the list is shown.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class SearchBookAdapter extends RecyclerView.Adapter {

    public ArrayList loggedKeys;
    public String pageName;
    public String pageId;
    public ClickListener2 listener;

    public List items;
    public String sectionId;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        bookViewHolder.getClass();
        SearchViewModel.ModelSearchHomeBookItem itemData = (SearchViewModel.ModelSearchHomeBookItem) items.get(position);
        // The key is built from sectionId and the 1-based position, so the first item is numbered
        // 1.
        String eventKey = ApiUtils.concatWithInt(position + 1, sectionId, ".");

        String param = ComicUtils.buildAnalyticsParams(itemData.id, itemData.name, null, null, 0L, null, null, null, 252);
        FeedItemBinding feedItemBinding = bookViewHolder.binding;
        String covers = itemData.cover;
        // A null cover becomes an empty string; the loader gets 100 dp converted to pixels, 0.75
        // and true.
        ImageLoader.loadImage(feedItemBinding.imageView, covers != null? covers : "", AndroidViewUtils.dpToPx(feedItemBinding.rootView.getContext(), 100.0f), 0.75f, true);
        feedItemBinding.titleView.setText(itemData.name);
        feedItemBinding.likeView.setText(AppUtils2.formatLargeNumber(itemData.likeCount));
        feedItemBinding.imageView.setEventLoged(new EventCallback(2, this, eventKey));
        // A key already in loggedKeys gets a null log instead of a new EventLog.
        feedItemBinding.imageView.setLog(loggedKeys.contains(eventKey) ? null : new EventLog(3, eventKey, pageName, pageId,
                null, 0, 0, param, 112, null));
        UiUtils.setClickCallback(bookViewHolder.itemView, new ItemClickListener(this, itemData, eventKey, param, 9));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_search_home_special_item, parent, false);
        int codeName = ViewIds2.iv_bg;
        // iv_bg is only checked for presence and is not kept. codeName tracks the ID being looked
        // up, so the error below names the first one missing.
        if (ViewLookup.findChild(codeName, view) != null) {
            codeName = ViewIds2.iv_cover;
            EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewLookup.findChild(codeName, view);
            if (ivCover != null) {
                codeName = ViewIds2.tv_like;
                CustomTextView tvLike = (CustomTextView) ViewLookup.findChild(codeName, view);
                if (tvLike != null) {
                    codeName = ViewIds2.tv_title;
                    CustomTextView tvTitle = (CustomTextView) ViewLookup.findChild(codeName, view);
                    if (tvTitle != null) {
                        return new BookViewHolder(new FeedItemBinding((ConstraintLayout) view, ivCover, tvLike, tvTitle, 3));
                    }
                }
            }
        }
        // After the report, null is returned as the holder.
        ErrorLogger.reportError("Missing required view with ID: ".concat(view.getResources().getResourceName(codeName)));
        return null;
    }
};
