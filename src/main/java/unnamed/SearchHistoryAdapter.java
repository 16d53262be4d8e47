/*
 * Shows search history entries in a RecyclerView, taking rows from a list diffing helper and
 * adding an optional footer row at the end. Each entry binds its text, a click handler and a view
 * log keyed by position, and the footer uses the same layout with an arrow icon and its own click
 * handler.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;

public final class SearchHistoryAdapter extends androidx.recyclerview.widget.m {
    /**
     * Adds one row at the end, but only while the list is not empty.
     */
    public boolean hasFooter;
    public CallbackAdapter listener;
    public int loadOffset;
    public String preMdl = "";
    public final ArrayList items = new ArrayList();
    public final FragmentTabsHolder helper;
    /**
     * Keys already logged; an entry whose key is listed gets a null log when bound.
     */
    public final ArrayList loggedKeys = new ArrayList();
    public String preMdlId = "";

    public SearchHistoryAdapter() {
        ItemDiffCallback diffCallback = new ItemDiffCallback(15);
        helper = new FragmentTabsHolder(this, diffCallback);
    }

    @Override
    public final int getItemCount() {
        FragmentTabsHolder helper = this.helper;
        // An empty list gives 0 rows even with hasFooter set, so the footer is never shown alone.
        if (helper.currentList.isEmpty()) {
            return 0;
        }
        return helper.currentList.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the footer at the last position; e.g. 3 items with a footer give 4 rows, and
        // position 3 is type 0.
        return (position == getItemCount() - 1 && this.hasFooter) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.y holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            final SearchHistory item = (SearchHistory) this.helper.currentList.get(position);
            ItemSearchHistoryBinding binding = ((HistoryViewHolder) holder).binding;
            EventTextView eventTextView = binding.tvContent;
            binding.tvContent.setText(item.content);
            // The key comes from the position, so the same text at another position gets another
            // key.
            String key = "2.58.7." + position;
            eventTextView.setEventLoged(new TaggedRunnable(28, this, key));
            eventTextView.setLog(this.loggedKeys.contains(key) ? null : new EventLog(3, key, this.preMdl, this.preMdlId, null, 0L, 0L, null, 240, null));
            UiUtils.setClickCallback(eventTextView, new ClickHandler(key, 22, this, item));
            return;
        }
        if (holder instanceof FooterViewHolder) {
            ItemSearchHistoryBinding binding2 = ((FooterViewHolder) holder).binding;
            EventTextView eventTextView2 = binding2.tvContent;
            // The footer reuses the history item layout, with an arrow drawable at the start of
            // its text.
            eventTextView2.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResourceIds.ic_arrow_down_28dp, 0, 0, 0);
            UiUtils.setClickCallback(eventTextView2, new CancelClickListener(5, this, holder));
        }
    }

    @Override
    public final androidx.recyclerview.widget.y onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        int layoutId = LayoutRes.item_search_history;
        // Both view types inflate the same layout; only the holder class differs.
        if (viewType == 0) {
            View view = from.inflate(layoutId, parent, false);
            return new FooterViewHolder(ItemSearchHistoryBinding.bind(view));
        }
        View view2 = from.inflate(layoutId, parent, false);
        return new HistoryViewHolder(ItemSearchHistoryBinding.bind(view2));
    }
}
