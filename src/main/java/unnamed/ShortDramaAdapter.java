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

/**
 * Binds short drama items with optional selection checkboxes and view logging.
 */
public final class ShortDramaAdapter extends androidx.recyclerview.widget.m {
    public ShortDramaItemListener listener;
    public List items;
    public String prefix;
    public final List seenIds;
    public Set selectedIds;
    public boolean showCheckbox;

    public ShortDramaAdapter() {
        super();
        EmptyList emptyList = EmptyList.INSTANCE;
        ArrayList arrayList = new ArrayList<>();
        // items and selectedIds start as immutable empty collections, so replace them rather than
        // adding to them. seenIds is a mutable list.
        this.items = emptyList;
        this.prefix = "";
        this.seenIds = arrayList;
        this.selectedIds = EmptySet.INSTANCE;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.y viewHolder, int position) {
        ShortDramaHolder holder = (ShortDramaHolder) viewHolder;
        ModelShortDramaItem modelShortDramaItem = (ModelShortDramaItem) this.items.get(position);
        // The event id is built from prefix, ".", and the 1-based position, so the first row uses
        // 1.
        String eventId = ApiUtils.concatWithInt(position + 1, this.prefix, ".");
        int animeId = modelShortDramaItem.getAnimeId();
        String name = modelShortDramaItem.name;
        // The event params carry the anime id and name under keys p823 and p825.
        String eventParams = ViewUtils.joinWithInt(animeId, "p823=", "|||p825=", name);
        ItemComicsReaderBinding itemComicsReaderBinding = holder.binding;
        TextView titleView = itemComicsReaderBinding.titleView;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) itemComicsReaderBinding.checkBox;
        EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) itemComicsReaderBinding.coverView;
        View root = itemComicsReaderBinding.root;
        titleView.setText(name);
        Integer progress = NumberParser.toIntOrNull(modelShortDramaItem.getProgress());
        // Unparseable or missing progress shows episode 1, and a missing count shows 0. For
        // example, an empty progress with cpCount "12" shows 1 and 12.
        int current = progress != null ? progress.intValue() : 1;
        Integer cpCount = NumberParser.toIntOrNull(modelShortDramaItem.getCpCount());
        int total = cpCount != null ? cpCount.intValue() : 0;
        ((TextView) itemComicsReaderBinding.subtitleView).setText(root.getContext().getString(ShortDramaStrings.ep_xy, Integer.valueOf(current), Integer.valueOf(total)));
        eventSimpleDraweeView.setImageURI(modelShortDramaItem.cover);
        // Logging is attached only for a non-empty event id. Ids already in seenIds get a null
        // log.
        if (eventId.length() > 0) {
            eventSimpleDraweeView.setEventLoged(new EventCallback(4, this, eventId));
            eventSimpleDraweeView.setLog(!this.seenIds.contains(eventId) ? new EventLog(3, eventId, null, null, null, 0L, 0L, eventParams, 124, null) : null);
        }
        // 0 is View.VISIBLE and 8 is View.GONE.
        checkBox.setVisibility(this.showCheckbox ? 0 : 8);
        // Selection is matched by boxed Integer anime id, so selectedIds must hold Integers.
        checkBox.setChecked(this.selectedIds.contains(Integer.valueOf(modelShortDramaItem.getAnimeId())));
        root.setOnClickListener(new MultiClickListener(0, this, modelShortDramaItem, eventId, eventParams));
    }

    @Override
    public final androidx.recyclerview.widget.y onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching. The parent only supplies layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(ShortDramaLayouts.item_short_drama, parent, false);
        // missingId always holds the id just looked up, so the failure names the first missing
        // view.
        int missingId = ShortDramaIds.cb_select;
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewFinder.findChildViewById(missingId, inflate);
        if (appCompatCheckBox != null) {
            missingId = ShortDramaIds.iv_cover;
            EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewFinder.findChildViewById(missingId, inflate);
            if (eventSimpleDraweeView != null) {
                missingId = ShortDramaIds.tv_subtitle;
                TextView textView = (TextView) ViewFinder.findChildViewById(missingId, inflate);
                if (textView != null) {
                    missingId = ShortDramaIds.tv_title;
                    CustomTextView customTextView = (CustomTextView) ViewFinder.findChildViewById(missingId, inflate);
                    if (customTextView != null) {
                        return new ShortDramaHolder(new ItemComicsReaderBinding((ConstraintLayout) inflate, appCompatCheckBox, eventSimpleDraweeView, textView, customTextView));
                    }
                }
            }
        }
        // Reached when any required child view is absent.
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }
}
