/*
 * Binds a list of category names to chip views, logs each category's first appearance and every
 * tap, and moves the selection highlight on tap. Binding reads categories, selectedPosition and
 * the logging fields. A tap changes selectedPosition, refreshes the old and new rows, and then
 * passes the category to listener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tab strip of category names. selectedPosition marks the highlighted tab, and exposedItems is
 * shared across every bind.
 */
public final class DailyFreeCategoryAdapter
        extends RecyclerView.Adapter<DailyFreeCategoryAdapter.TabHolder> {
    /**
     * Backing list read directly by getItemCount and by position lookups, so any change to it
     * needs a notify call afterwards.
     */
    public final ArrayList<String> categories = new ArrayList<>();
    public String appVersion = "2.131.1";
    public String preModule = "";
    public String preModuleId = "";
    public final LinkedHashSet<String> exposedItems = new LinkedHashSet<>();
    public int pageIndex;
    public int selectedPosition;
    /** Told of every tapped category. */
    public Function1<String, Unit> listener;

    @Override
    public final TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TabHolder((EventTextView) inflater.inflate(R.layout.item_daily_free_category_tab, parent, false));
    }

    @Override
    public final void onBindViewHolder(TabHolder viewHolder, int position) {
        Context ctx = viewHolder.itemView.getContext();
        String category = this.categories.get(position);
        // mdl is derived from the position (1-based). et is built from "p44=" and the category,
        // with pageIndex as p352.
        String mdl = this.appVersion + "." + (position + 1);
        String et = "p44=" + category + "|||p352=" + this.pageIndex;
        EventTextView tag = viewHolder.tag;
        tag.setText(category);
        // Each category is reported once as shown, until the screen clears exposedItems.
        if (!exposedItems.contains(category)) {
            tag.setLog(new EventLog(2, mdl, preModule, preModuleId, null, 0L, 0L, et, 112, null));
            exposedItems.add(category);
        } else {
            // Holders are reused, so the log must be cleared; without this a recycled chip would
            // keep the log of an earlier category.
            tag.setLog(null);
        }
        // Only the row whose index equals selectedPosition gets the selected chip and dark text,
        // and every other row is reset to the unselected look.
        if (position == this.selectedPosition) {
            tag.setBackgroundResource(R.drawable.bg_daily_free_tab_chip_selected);
            tag.setTextColor(ctx.getColor(R.color.black_2121_color));
        } else {
            tag.setBackgroundResource(R.drawable.bg_daily_free_tab_chip_unselected);
            tag.setTextColor(ctx.getColor(R.color.text_color_6464));
        }
        // The handler captures this bind's position, category, mdl and et. The click event is
        // logged before any selection change, even when the chip is already selected.
        viewHolder.itemView.setOnClickListener(v -> {
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, mdl, preModule, preModuleId, null, 0L, 0L, et, 112, null));
            if (position >= 0 && position < categories.size()) {
                int previousPosition = selectedPosition;
                if (previousPosition != position) {
                    selectedPosition = position;
                    // Both rows are rebound so that the old chip loses its highlight and the new
                    // one gains it. For example, moving from 0 to 3 rebinds rows 0 and 3, and
                    // because their categories are already in exposedItems, no new exposure log is
                    // attached.
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                }
            }
            // Runs on every tap, including a tap on the already selected chip.
            if (listener != null) {
                listener.invoke(category);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    /** One genre chip. */
    public static final class TabHolder extends RecyclerView.ViewHolder {
        final EventTextView tag;

        TabHolder(EventTextView itemView) {
            super(itemView);
            tag = itemView;
        }
    }
}
