/*
 * Binds a list of ranked search-home books into rows showing cover, title, first category and a
 * 1-based rank whose colour marks the top three. Each row gets an event code from its rank. That
 * code and the book's log parameters drive both the cover's exposure log and the click listener.
 * Codes already in exposedKeys get no exposure log. items and exposedKeys must be set before the
 * list is shown, since counting and binding call into them directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.search.SearchViewModel;

import java.util.ArrayList;
import java.util.List;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class SearchHomeRankAdapter extends RecyclerView.Adapter {
    public ArrayList exposedKeys;
    public ClickListener2 clickListener;
    public String sourceBlock;
    public String sourcePage;
    /**
     * Elements are cast to SearchViewModel.ModelSearchHomeBookItem when bound; any other type
     * throws ClassCastException.
     */
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BindingViewHolder8 bindingViewHolder8 = (BindingViewHolder8) viewHolder;
        SearchViewModel.ModelSearchHomeBookItem modelSearchHomeBookItem = (SearchViewModel.ModelSearchHomeBookItem) this.items.get(i);
        // Rank is 1-based: adapter position 0 shows "1" and builds its event code from 1 with the
        // "2.58.3." prefix.
        int position = i + 1;
        final String mdl = EventCodeKt.buildCode(position, "2.58.3.");
        String mangaId = modelSearchHomeBookItem.mangaId;
        List category = modelSearchHomeBookItem.category;
        // Log parameters come from the book id and name, with "|||p286=0" appended; the same
        // string goes to the exposure log and the click listener.
        final String concat = ComicUtils.buildLogParams(mangaId, modelSearchHomeBookItem.name, null, null, 0L, null, null, null, 252).concat("|||p286=0");
        BookGridBinding bookGridBinding = bindingViewHolder8.binding;
        EventSimpleDraweeView cover = bookGridBinding.ivCover;
        TextView textView = bookGridBinding.tvRank;
        View root = bookGridBinding.root;
        String img = modelSearchHomeBookItem.img;
        String str = "";
        // A missing cover URL becomes an empty string before loading.
        if (img == null) {
            img = "";
        }
        Context context = root.getContext();
        ImageLoader.loadCover(cover, img, DensityUtils.dpToPx(context, 40.0f), 0.75f, true);
        bookGridBinding.tvTitle.setText(modelSearchHomeBookItem.name);
        TextView tagView = bookGridBinding.tvTag;
        // The tag is the first category; a null or empty list, or a null first entry, leaves the
        // tag text empty.
        if (category != null && !category.isEmpty()) {
            String firstCategory = (String) category.get(0);
            if (firstCategory != null) {
                str = firstCategory;
            }
        }
        tagView.setText(str);
        textView.setText(String.valueOf(position));
        // Rank colours: position 0 red_ff5b, 1 orange_ff85, 2 orange_ffa04b, and every position
        // from 3 on gray_9c9e.
        textView.setTextColor(root.getContext().getColor(i != 0 ? i != 1 ? i != 2 ? ColorRes.gray_9c9e : ColorRes.orange_ffa04b : ColorRes.orange_ff85 : ColorRes.red_ff5b));
        EventSimpleDraweeView eventSimpleDraweeView = bookGridBinding.ivCover;
        eventSimpleDraweeView.setEventLoged(new LogKeyCallback(1, this, mdl));
        // A null log means exposure is not reported again for a code already in exposedKeys.
        eventSimpleDraweeView.setLog(this.exposedKeys.contains(mdl) ? null : new EventLog(3, mdl, this.sourcePage, this.sourceBlock, null, 0L, 0L, concat, 112, null));
        UiUtils.setClickCallback(bindingViewHolder8.itemView, new ItemClickListener(this, modelSearchHomeBookItem, mdl, concat, 8));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_search_home_rank_item, viewGroup, false);
        int iv_cover = ViewIds2.iv_cover;
        // Required children are checked in turn: cover, rank, tag, title. iv_cover ends up holding
        // the id of the first missing one, for the error message.
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) k24.C(iv_cover, inflate);
        if (eventSimpleDraweeView == null) {
            iv_cover = ViewIds2.iv_cover;
        } else {
            CustomTextView customTextView = (CustomTextView) k24.C(ViewIds2.tv_rank, inflate);
            if (customTextView == null) {
                iv_cover = ViewIds2.tv_rank;
            } else {
                CustomTextView customTextView2 = (CustomTextView) k24.C(ViewIds2.tv_tag, inflate);
                if (customTextView2 == null) {
                    iv_cover = ViewIds2.tv_tag;
                } else {
                    CustomTextView customTextView3 = (CustomTextView) k24.C(ViewIds2.tv_title, inflate);
                    if (customTextView3 != null) {
                        return new BindingViewHolder8(new BookGridBinding((ConstraintLayout) inflate, eventSimpleDraweeView, customTextView, customTextView2, customTextView3, 6));
                    }
                    iv_cover = ViewIds2.tv_title;
                }
            }
        }
        // Any missing child is reported by its resource name, and null is returned instead of a
        // holder.
        String resourceName = inflate.getResources().getResourceName(iv_cover);
        ErrorLogger.report("Missing required view with ID: ".concat(resourceName));
        return null;
    }
}
