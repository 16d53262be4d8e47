/*
 * Feeds a RecyclerView with ModelCodeDetail book cards showing cover, name and first category, and
 * attaches an exposure log plus click handling to each. Each bound card gets a key from its
 * 1-based position and appVersion. loggedIds remembers keys whose exposure the cover view reported
 * as logged, so rebinding that position builds no new log. Clicks pass the book, key and tracking
 * params to the optional listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.libbase.ItemClickListener;
import kotlin.Unit;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

public final class FreeBookAdapter extends RecyclerView.Adapter {
    public final ArrayList<ModelCodeDetail> items = new ArrayList<>();
    /**
     * Appended to the tracking params under the p372 key for items whose type is not 2.
     */
    public String extraValue = "0";
    public String appVersion = "2.8.88";
    public String eventCategory = "";
    public String eventSubcategory = "";
    /**
     * Grows with each reported exposure and is never cleared here; since keys depend on position,
     * a different book later shown at a logged position gets no new log.
     */
    public final ArrayList<String> loggedIds = new ArrayList<>();
    public ItemClickListener<ModelCodeDetail> listener;
    public boolean fullWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_book_free_in_reader, parent, false);

        // id always holds the ID of the lookup in progress, so when a view is missing the error
        // message names that one.
        int id = R.id.iv_cover;

        EventSimpleDraweeView cover;
        if ((cover = (EventSimpleDraweeView) ViewBindings.findChildViewById(view, id)) != null) {
            id = R.id.tv_category;
            CustomTextView category;
            if ((category = (CustomTextView) ViewBindings.findChildViewById(view, id)) != null) {
                id = R.id.tv_name;
                CustomTextView name;
                if ((name = (CustomTextView) ViewBindings.findChildViewById(view, id)) != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    FeedItemBinding binding = new FeedItemBinding(root, cover, category, name, 1);
                    return new FreeBookViewHolder(binding);
                }
            }
        }

        // Reached only when a lookup returned null; if fail returns, null is returned as the
        // holder.
        String resourceName = view.getResources().getResourceName(id);
        ErrorLogger.fail("Missing required view with ID: ".concat(resourceName));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FreeBookViewHolder holder = (FreeBookViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Full width, or else the card is a fixed 118 dp wide.
        layoutParams.width = this.fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewUtils.dpToPx(holder.itemView, 118.0F);
        holder.itemView.setLayoutParams(layoutParams);
        final ModelCodeDetail book = this.items.get(position);
        // Built from position + 1, appVersion and "."; it is effectively final, so both lambdas
        // below can capture it.
        String key = ApiUtils.concatWithInt(position + 1, this.appVersion, ".");
        FeedItemBinding binding = holder.binding;

        final String name = book.getName();
        final List<String> category = book.getCategory();
        String path = book.getCover();

        binding.ivCover.setImageURI(path);
        String text = "";
        String param = "";

        // Type 2 items keep an empty param, so their log and click carry no book params.
        if (book.getType() != 2) {
            param = ViewUtils.joinParams(ComicUtils.buildBasicParams(book.getBookId(), name), "|||p372=", this.extraValue);
        }

        // Once the exposure is logged the key counts as logged.
        binding.ivCover.setEventLoged(() -> {
            loggedIds.add(key);
            return Unit.INSTANCE;
        });

        // Only items whose key has not been logged yet get an exposure log
        EventLog log = null;
        // A blank key also suppresses the log, and the cover then receives null as its log.
        if (!this.loggedIds.contains(key) && !StringsKt.isBlank(key)) {
            log = new EventLog(3, key, this.eventCategory, this.eventSubcategory, null, 0L, 0L, param, 112, null);
        }

        binding.ivCover.setLog(log);
        binding.tvName.setText(name);
        TextView categoryView = binding.tvExpire;
        // A null list, an empty list or a null first entry all leave the text empty, so the view
        // never keeps a category from an earlier bind.
        if (category != null && !category.isEmpty()) {
            String first = category.get(0);
            if (first != null) {
                text = first;
            }
        }

        categoryView.setText(text);

        // param is reassigned above, so the click lambda needs this final copy to capture it.
        final String clickParam = param;
        UiUtils.setClickCallback(binding.root, v -> {
            // listener is read at click time, so one set after binding still applies; with none
            // set the click does nothing.
            if (listener != null) {
                listener.onItemClick(book, key, clickParam);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
