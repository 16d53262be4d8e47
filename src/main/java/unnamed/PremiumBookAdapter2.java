/*
 * Recycler adapter that builds up to three kinds of rows from cfg and books: a header (type 1)
 * when cfg.count is above zero, book cells (type 2) for at most the first six books, and a more
 * row (type 3) when the list holds over six. getItemCount, getItemViewType and onBindViewHolder
 * each recompute the header flag and shift the position by it, so cfg and books must stay in step
 * with what the RecyclerView was last told. Bound rows pass taps to listener and record fired
 * event ids in loggedEvents, so a log is attached to a view only while its id is absent from that
 * list.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.premium.ModelPremiumPageCfg;
import com.elnonix.manga.explore.premium.ModelPremiumReceiveBook;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import kotlin.Unit;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class PremiumBookAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; every reader treats null as count 0 and limitNum 0, which hides the header row.
     */
    public ModelPremiumPageCfg cfg;

    /**
     * Receives the three row actions; each click handler checks it for null before calling it.
     */
    public final PremiumPageHelper listener;

    /**
     * Only the first six entries get cells; a seventh or later entry adds the more row instead of
     * another cell.
     */
    public final ArrayList<ModelPremiumReceiveBook> books;

    /**
     * Ids whose log callback has fired; checked at bind time so a rebound view does not get that
     * log again.
     */
    public final ArrayList<String> loggedEvents;

    public PremiumBookAdapter2(PremiumPageHelper premiumPageHelper) {
        this.listener = premiumPageHelper;
        this.books = new ArrayList<>();
        this.loggedEvents = new ArrayList<>();
    }

    // Optional header row, up to 6 books and a "more" row when there are more than 6.
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ModelPremiumPageCfg modelPremiumPageCfg = this.cfg;
        boolean hasMore = false;
        boolean hasHeader = (modelPremiumPageCfg != null ? modelPremiumPageCfg.count : 0) > 0;
        ArrayList arrayList = this.books;
        int visibleCount = Math.min(arrayList.size(), 6);
        int headerCount = hasHeader ? 1 : 0;
        if (arrayList.size() > 6) {
            hasMore = true;
        }
        // Example: cfg.count 2 with 9 books gives 1 + 6 + 1 = 8 rows; a null cfg with 3 books
        // gives 0 + 3 + 0 = 3 rows.
        return headerCount + visibleCount + (hasMore ? 1 : 0);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        ModelPremiumPageCfg modelPremiumPageCfg = this.cfg;
        boolean hasHeader = (modelPremiumPageCfg != null ? modelPremiumPageCfg.count : 0) > 0;
        int visibleCount = Math.min(this.books.size(), 6);
        // With a header, position 0 is type 1 and positions 1 to 6 map to book indexes 0 to 5.
        if (hasHeader && position == 0) {
            return 1;
        }
        if (hasHeader) {
            position--;
        }
        // Example: a header and 9 books, position 7 becomes 6, which is not below 6, so it is the
        // more row (type 3).
        return position < visibleCount ? 2 : 3;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelPremiumPageCfg modelPremiumPageCfg = this.cfg;
        boolean hasHeader = (modelPremiumPageCfg != null ? modelPremiumPageCfg.count : 0) > 0;
        if (holder instanceof CategoryViewHolder2) {
            // Example: limitNum 5 and count 2 gives 3, which is formatted together with 5 into the
            // string resource.
            int claimedCount = (modelPremiumPageCfg != null ? modelPremiumPageCfg.limitNum : 0) - (modelPremiumPageCfg != null ? modelPremiumPageCfg.count : 0);
            int limitNum = modelPremiumPageCfg != null ? modelPremiumPageCfg.limitNum : 0;
            String text = holder.itemView.getContext().getString(StringResourceIds.premium_claimed_this_week, String.valueOf(claimedCount), String.valueOf(limitNum));
            SpannableString spannableString = new SpannableString(text);
            String claimedText = String.valueOf(claimedCount);
            // The span runs from the first occurrence of the first number to the end of the last
            // occurrence of the limit, colouring both numbers and the text between them.
            int start = text.indexOf(claimedText);
            String limitText = String.valueOf(limitNum);
            int end = text.lastIndexOf(limitText) + limitText.length();
            // No span is set when the first number is not found (start is -1) or does not come
            // before the end of the limit text.
            if (start >= 0 && start < end) {
                spannableString.setSpan(new ForegroundColorSpan(holder.itemView.getContext().getColor(ColorIds.yellow_ffd1)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            CategoryViewHolder2 categoryViewHolder2 = (CategoryViewHolder2) holder;
            categoryViewHolder2.binding.textView.setText(spannableString);
            // The header opens the premium bookshelf to claim more.
            UiUtils.setClickCallback(holder.itemView, view -> {
                if (listener != null) {
                    listener.openBookshelf();
                }
                return Unit.INSTANCE;
            });
            return;
        }
        if (holder instanceof FeedViewHolder) {
            // Undo the header offset so position indexes books; type 2 is only given below
            // min(size, 6), so the get stays in range.
            if (hasHeader) {
                position--;
            }
            ModelPremiumReceiveBook modelPremiumReceiveBook = this.books.get(position);
            // Built by concatInt from the prefix and the 1-based slot; the same id goes to the
            // click handler, so the cover log and the click share it.
            String eventId = EventCodeKt.concatInt(position + 1, "2.99.29.");
            // p14 carries mangaId and p16 the name, joined with the ||| separator.
            String basicParams = "p14=" + modelPremiumReceiveBook.mangaId + "|||p16=" + modelPremiumReceiveBook.name;
            FeedItemBinding feedItemBinding = ((FeedViewHolder) holder).binding;
            ImageLoader.loadImage(feedItemBinding.ivCover, modelPremiumReceiveBook.cover, 0, 1.6f, false);
            // Once the cover's log fires, the id is remembered so later binds of this slot attach
            // no log.
            feedItemBinding.ivCover.setEventLoged(() -> {
                loggedEvents.add(eventId);
                return Unit.INSTANCE;
            });
            // A null log is set explicitly because a recycled holder may still carry the log from
            // its previous binding.
            if (this.loggedEvents.contains(eventId) || eventId.trim().isEmpty()) {
                feedItemBinding.ivCover.setLog(null);
            } else {
                EventLog log = new EventLog.Builder(3, eventId, "", "").build();
                log.setP(basicParams);
                feedItemBinding.ivCover.setLog(log);
            }
            feedItemBinding.tvName.setText(modelPremiumReceiveBook.name);
            long currentTimeMillis = System.currentTimeMillis();
            long expireTime = modelPremiumReceiveBook.expireTime;
            // expireTime is compared with System.currentTimeMillis, so it is in milliseconds; a
            // positive value already passed shows the expired text.
            if (1 <= expireTime && expireTime < currentTimeMillis) {
                feedItemBinding.tvExpire.setText(StringResourceIds.premium_expired);
            } else {
                // A future expireTime shows the limited-free text, while zero or a negative value
                // clears the label.
                if (expireTime > 0) {
                    feedItemBinding.tvExpire.setText(StringResourceIds.premium_limited_free);
                } else {
                    feedItemBinding.tvExpire.setText("");
                }
            }
            // A claimed book opens in the reader.
            UiUtils.setClickCallback(holder.itemView, view -> {
                if (listener != null) {
                    listener.openMyListBook(modelPremiumReceiveBook, eventId, basicParams);
                }
                return Unit.INSTANCE;
            });
            return;
        }
        if (holder instanceof ListHeaderAdapter) {
            // The more cell logs its record link once and opens the claim record.
            EventTextView tvRecord = ((ListHeaderAdapter) holder).owner.tvRecord;
            // A fixed id, so this row's log is attached only until its callback adds the id to
            // loggedEvents.
            String subMdl = "2.99.30";
            tvRecord.setEventLoged(() -> {
                loggedEvents.add(subMdl);
                return Unit.INSTANCE;
            });
            tvRecord.setLog(loggedEvents.contains(subMdl) ? null : new EventLog.Builder(2, subMdl, "", "").build());
            UiUtils.setClickCallback(holder.itemView, view -> {
                if (listener != null) {
                    // The same id used for the log is passed on, so the opened screen receives it.
                    listener.openReceiveRecord(subMdl);
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 1 inflates the header layout, 3 the more layout, and any other value the book
        // cell; each branch checks the child views its binding needs and, when one is absent, logs
        // that view's resource name and returns null.
        if (viewType != 1) {
            if (viewType != 3) {
                View view = inflater.inflate(LayoutIds.item_premium_page_my_list_item, parent, false);
                // viewId is reassigned before each lookup so the error message names the first
                // view that was not found.
                int viewId = ViewIds2.iv_cover;
                EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewLookup.findChildViewById(viewId, view);
                if (eventSimpleDraweeView != null) {
                    viewId = ViewIds2.tv_expire;
                    CustomTextView customTextView = (CustomTextView) ViewLookup.findChildViewById(viewId, view);
                    if (customTextView != null) {
                        viewId = ViewIds2.tv_name;
                        CustomTextView customTextView2 = (CustomTextView) ViewLookup.findChildViewById(viewId, view);
                        if (customTextView2 != null) {
                            return new FeedViewHolder(new FeedItemBinding((ConstraintLayout) view, eventSimpleDraweeView, customTextView, customTextView2, 2));
                        }
                    }
                }
                ErrorLogger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
                return null;
            }
            View view = inflater.inflate(LayoutIds.item_premium_page_my_list_more, parent, false);
            int viewId = ViewIds2.iv_more;
            // iv_more is only checked for presence; the binding keeps just the text view.
            if (((ImageView) ViewLookup.findChildViewById(viewId, view)) != null) {
                viewId = ViewIds2.tv_more;
                EventTextView eventTextView = (EventTextView) ViewLookup.findChildViewById(viewId, view);
                if (eventTextView != null) {
                    return new ListHeaderAdapter(new MyListMoreBinding((ConstraintLayout) view, eventTextView, 1));
                }
            }
            ErrorLogger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
            return null;
        }
        View view = inflater.inflate(LayoutIds.item_premium_page_my_list_add, parent, false);
        int viewId = ViewIds2.cl_add;
        if (((ImageView) ViewLookup.findChildViewById(viewId, view)) != null) {
            viewId = ViewIds2.tv_count;
            CustomTextView customTextView3 = (CustomTextView) ViewLookup.findChildViewById(viewId, view);
            if (customTextView3 != null) {
                viewId = ViewIds2.v_placeholder;
                // v_placeholder is only checked for presence and is not stored in the binding.
                if (ViewLookup.findChildViewById(viewId, view) != null) {
                    return new CategoryViewHolder2(new CategoryTabBinding((ConstraintLayout) view, customTextView3, 2));
                }
            }
        }
        ErrorLogger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        return null;
    }
}
