/*
 * Shows short dramas as rows with a cover, title, episode line and check box. submitList replaces
 * the items, startEdit shows or hides the check boxes and redraws chosen ranges, and checkSelect
 * sets which anime ids appear checked. On bind, each row gets an event id from its 1-based
 * position, and the cover logs an exposure once per id tracked in seenIds. Outside edit mode a tap
 * logs a click and opens the player; in edit mode the tap goes to listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.short_drama.ModelShortDramaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;
import androidx.recyclerview.widget.RecyclerView;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.databinding.ItemShortDramaBinding;
import com.elnonix.manga.short_drama.player.ShortDramaPlayerActivity;

public final class ShortDramaAdapter extends RecyclerView.Adapter<ShortDramaHolder> {
    /** Told of taps while the check boxes show (edit mode): the view, its position and the drama. */
    public Function3<? super View, ? super Integer, ? super ModelShortDramaItem, Unit> listener;
    /**
     * Starts as an empty list; the adapter keeps the given list rather than a copy.
     */
    public List items;
    /**
     * Goes into every row's event id.
     */
    public String prefix;
    /**
     * Event ids whose exposure has been logged. This class only adds to it, so a rebind skips ids
     * already present.
     */
    public final List seenIds;
    /**
     * Starts empty and is compared against boxed Integer anime ids.
     */
    public Set selectedIds;
    public boolean showCheckbox;

    public ShortDramaAdapter() {
        super();
        EmptyList emptyList = EmptyList.INSTANCE;
        ArrayList arrayList = new ArrayList<>();
        this.items = emptyList;
        this.prefix = "";
        this.seenIds = arrayList;
        this.selectedIds = EmptySet.INSTANCE;
    }

    /** Shows list in place of the current items. */
    public final void submitList(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the check boxes. Each range is (first position, count), a count of -1
     * reaching the end of the list; those rows are redrawn.
     */
    public final void startEdit(List<Pair<Integer, Integer>> ranges, boolean edit) {
        this.showCheckbox = edit;
        for (Pair<Integer, Integer> range : ranges) {
            int first = range.getFirst();
            // With 10 items, (4, -1) redraws positions 4 to 9 and (4, 0) redraws nothing, because
            // any count of 0 or less is skipped.
            int count = range.getSecond() < 0 ? getItemCount() - first : range.getSecond();
            if (count > 0) {
                notifyItemRangeChanged(first, count);
            }
        }
    }

    /** The dramas (anime ids) whose boxes are checked. */
    public final void checkSelect(Set ids) {
        this.selectedIds = ids;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ShortDramaHolder holder, int position) {
        ModelShortDramaItem modelShortDramaItem = (ModelShortDramaItem) this.items.get(position);
        // Positions are 1-based here, so the first row uses 1.
        String eventId = ApiUtils.concatWithInt(position + 1, this.prefix, ".");
        int animeId = modelShortDramaItem.getAnimeId();
        String name = modelShortDramaItem.getName();
        String eventParams = ViewUtils.joinWithInt(animeId, "p823=", "|||p825=", name);
        ItemShortDramaBinding binding = holder.binding;
        TextView titleView = binding.tvTitle;
        AppCompatCheckBox checkBox = binding.cbSelect;
        EventSimpleDraweeView eventSimpleDraweeView = binding.ivCover;
        View root = binding.getRoot();
        titleView.setText(name);
        // An unparsable progress counts as 1 and an unparsable cp count as 0, so progress "x" with
        // cp count "12" passes 1 and 12 to ep_xy.
        Integer progress = StringsKt.toIntOrNull(modelShortDramaItem.getProgress());
        int current = progress != null ? progress.intValue() : 1;
        Integer cpCount = StringsKt.toIntOrNull(modelShortDramaItem.getCpCount());
        int total = cpCount != null ? cpCount.intValue() : 0;
        binding.tvSubtitle.setText(root.getContext().getString(StringResourceIds.ep_xy, Integer.valueOf(current), Integer.valueOf(total)));
        eventSimpleDraweeView.setImageURI(modelShortDramaItem.getCover());
        // A row with an empty event id gets no exposure callback and no log.
        if (eventId.length() > 0) {
            eventSimpleDraweeView.setEventLoged(() -> {
                // Recorded when the cover reports its log sent, so later binds of the same id
                // attach null.
                seenIds.add(eventId);
                return Unit.INSTANCE;
            });
            // A recycled cover bound to an id already seen gets null instead of the previous row's
            // log.
            eventSimpleDraweeView.setLog(!this.seenIds.contains(eventId) ? new EventLog(3, eventId, null, null, null, 0L, 0L, eventParams, 124, null) : null);
        }
        checkBox.setVisibility(this.showCheckbox ? View.VISIBLE : View.GONE);
        // Boxed so the lookup matches the Integer elements in selectedIds.
        checkBox.setChecked(this.selectedIds.contains(Integer.valueOf(modelShortDramaItem.getAnimeId())));
        root.setOnClickListener(v -> {
            // showCheckbox is read at tap time, so edit mode switched on after binding still
            // applies.
            if (showCheckbox) {
                if (listener != null) {
                    // Uses the holder's current adapter position, which can differ from the
                    // bind-time position after moves.
                    listener.invoke(v, holder.getBindingAdapterPosition(), modelShortDramaItem);
                }
            } else {
                EventLog eventLog = new EventLog(1, eventId, null, null, null, 0L, 0L, eventParams, 124, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                // The click log's mdl and et values are passed on to the player.
                ShortDramaPlayerActivity.Companion.start(v.getContext(), animeId, -1, eventLog.getMdl(), eventLog.getEt());
            }
        });
    }

    @Override
    public final ShortDramaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ShortDramaHolder(ItemShortDramaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }
}
