package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.R;
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The books of one premium page section. mode is the section's row type: 1 hot picks (cards with
 * genre and latest chapter, two columns), 2 free with Premium, 3 a common section, 4 explore free
 * and 99 early access (covers with names, three columns). Books free with Premium (2 and 4) open
 * the claim flow, the others the reader. flag is the member flag the page passes: in 2 and 4 it
 * shows "Claimed" on the books the member has, in 99 "Read early" on every book. A book logs its
 * impression once; its event id is the section's module plus the 1-based position.
 */
public final class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookHolder> {

    public final PremiumPageHelper listener;
    public final int mode;
    /**
     * The section title the common section was created with; it goes with the click log.
     */
    public final String title;
    public final ArrayList<ModelPremiumPageInfo> items = new ArrayList<>();
    public final ArrayList<String> loggedIds = new ArrayList<>();
    public boolean flag;

    public BookListAdapter(PremiumPageHelper listener, int mode, String title) {
        this.listener = listener;
        this.mode = mode;
        this.title = title;
    }

    public BookListAdapter(PremiumPageHelper listener, int mode) {
        this(listener, mode, null);
    }

    /**
     * Replaces the books and the logged event ids (a copy of the page's list) and redraws.
     */
    public void setData(List<ModelPremiumPageInfo> books, List<String> logged, boolean flag) {
        this.flag = flag;
        loggedIds.clear();
        loggedIds.addAll(logged);
        items.clear();
        items.addAll(books);
        notifyDataSetChanged();
    }

    /**
     * The module of this section's books.
     */
    public String module() {
        switch (mode) {
            case 1:
                return "2.99.3.";
            case 2:
                return "2.99.4.";
            case 3:
                return "2.99.5.";
            case 4:
                return "2.99.31.";
            default:
                return "2.99.10.";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                mode == 1 ? R.layout.item_premium_page_hot_picks : R.layout.item_premium_page_book, parent, false);
        return new BookHolder(view);
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        ModelPremiumPageInfo info = items.get(position);
        String eventId = EventCodeKt.buildEventCode(position + 1, module());
        String params = "p14=" + info.bookId + "|||p16=" + info.name + (title != null ? "|||p17=" + title : "");
        ImageLoader.loadImage(holder.ivCover, info.cover, false);
        holder.ivCover.setEventLoged(() -> {
            loggedIds.add(eventId);
            return Unit.INSTANCE;
        });
        if (loggedIds.contains(eventId)) {
            holder.ivCover.setLog(null);
        } else {
            EventLog log = new EventLog.Builder(3, eventId, "", "").build();
            log.setP(params);
            holder.ivCover.setLog(log);
        }
        holder.tvName.setText(info.name);
        if (mode == 1) {
            // Hot picks show the genres and the latest chapter under the name.
            String detail = info.categoryStr;
            if (!info.lastCpNameInfo.isEmpty()) {
                detail = detail.isEmpty() ? info.lastCpNameInfo : detail + " · " + info.lastCpNameInfo;
            }
            holder.tvDesc.setText(detail);
            holder.tvDesc.setVisibility(detail.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if ((mode == 2 || mode == 4) && flag && info.received) {
            holder.tvTag.setText(R.string.premium_page_claimed);
            holder.tvTag.setVisibility(View.VISIBLE);
        } else if (mode == 99 && flag) {
            holder.tvTag.setText(R.string.premium_page_read_early);
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        UiUtils.setClickCallback(holder.itemView, view -> {
            if (listener != null) {
                if (mode == 2 || mode == 4) {
                    listener.showPremiumReceiveDialog(info, eventId, params);
                } else {
                    listener.logPremiumEvent(info, eventId, params);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * One book: cover, name, the hot picks' detail line and the tag.
     */
    public static final class BookHolder extends RecyclerView.ViewHolder {
        public final EventSimpleDraweeView ivCover;
        public final CustomTextView tvName;
        public final CustomTextView tvDesc;
        public final CustomTextView tvTag;

        public BookHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
