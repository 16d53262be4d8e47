package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

/**
 * Adapter for reading-history rows. With no items it reports a single placeholder row, so the list
 * is never empty on screen.
 */
public final class HistoryAdapter extends RecyclerView.Adapter {
    public TaggedHolder actionListener;
    public final ArrayList items = new ArrayList();
    public final ArrayList selectedItems = new ArrayList();
    public boolean selectable;
    public final ArrayList loggedKeys = new ArrayList();
    /**
     * 0 selects every row, 1 clears every row, and any other value (2 by default) reads each row's
     * state from selectedItems.
     */
    public int selectionState = 2;

    /**
     * State 0 replaces selectedItems with every item's comicId and state 1 empties it. Other
     * states leave the set as it is, so earlier picks survive.
     */
    public final void setSelectionState(int state) {
        this.selectionState = state;
        ArrayList selected = this.selectedItems;
        if (state == 0) {
            selected.clear();
            ArrayList source = this.items;
            ArrayList ids = new ArrayList(CollectionUtils.collectionSizeOrDefault(source, 10));
            Iterator it = source.iterator();
            while (it.hasNext()) {
                ids.add(((ComicHistory) it.next()).comicId);
            }
            selected.addAll(ids);
        } else if (state == 1) {
            selected.clear();
        }
        // Rebinds every row with the "updateState" payload so only checkboxes refresh. When items
        // is empty the count is 1, and that placeholder row falls through to a full bind because
        // it is not a HistoryViewHolder.
        notifyItemRangeChanged(0, getItemCount(), "updateState");
    }

    /**
     * Shows the overlay and checkbox only in selectable mode. Outside it, the box is also
     * unchecked so a recycled view carries no stale tick.
     */
    public final void bindCheckBox(HistoryViewHolder historyViewHolder, final ComicHistory comicHistory) {
        AwardBinding awardBinding = historyViewHolder.binding;
        awardBinding.obscuration.setVisibility(this.selectable ? 0 : 8);
        final AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) awardBinding.description;
        if (!this.selectable) {
            ((AppCompatCheckBox) awardBinding.description).setChecked(false);
            ((AppCompatCheckBox) awardBinding.description).setVisibility(8);
            return;
        }
        appCompatCheckBox.setVisibility(0);
        // The new listener is attached before setChecked below, so those calls reach it whenever
        // they change the box's state.
        appCompatCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(4, this, comicHistory));
        switch (this.selectionState) {
            case 0:
                appCompatCheckBox.setChecked(true);
                return;
            case 1:
                appCompatCheckBox.setChecked(false);
                return;
            default:
                appCompatCheckBox.setChecked(this.selectedItems.contains(comicHistory.comicId));
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only the first payload is inspected. Anything other than "updateState" on a history row
        // goes through super, which runs the full two-argument bind.
        if (!payloads.isEmpty() && ObjectUtils.equal(payloads.get(0).toString(), "updateState") && holder instanceof HistoryViewHolder) {
            bindCheckBox((HistoryViewHolder) holder, (ComicHistory) this.items.get(position));
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public final int getItemCount() {
        // 1 when empty, for the placeholder row produced by view type 3.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // onCreateViewHolder treats every type except 1 as the placeholder.
        return this.items.isEmpty() ? 3 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            ComicHistory item = (ComicHistory) this.items.get(position);
            Context context = historyViewHolder.itemView.getContext();
            // Cover width is a third of the screen after 48dp is taken off. On a 1080px screen at
            // density 3: (1080 - 144) / 3 = 312px.
            int screenWidth = (AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(historyViewHolder.itemView.getContext(), 48.0f)) / 3;
            AwardBinding awardBinding = historyViewHolder.binding;
            EventSimpleDraweeView cover = (EventSimpleDraweeView) awardBinding.count;
            CustomTextView readSpeed = (CustomTextView) awardBinding.date;
            ImageLoader.loadCover(cover, item.cover, screenWidth, 0.75f, false);
            // Event codes use 1-based positions.
            String indexToEventCode = EventCodeKt.indexToEventCode(position + 1, "2.3.8.");
            String buildAnalyticsParams$default = ComicUtils.buildAnalyticsParams$default(item.comicId, item.name, null, null, 0L, null, null, null, 252);
            // The same suffixed parameter string is used by the impression log and the click
            // handler.
            String concat = buildAnalyticsParams$default.concat("|||p50=History");
            EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) awardBinding.count;
            eventSimpleDraweeView.setEventLoged(new OpcodeInvoker(26, this, indexToEventCode));
            // No log is attached when the code is blank or already in loggedKeys.
            eventSimpleDraweeView.setLog((this.loggedKeys.contains(indexToEventCode) || StringUtils2.isBlankString(indexToEventCode)) ? null : new EventLog(3, indexToEventCode, null, null, null, 0L, 0L, concat, 124, null));
            ((CustomTextView) awardBinding.progress).setText(item.name);
            readSpeed.setVisibility(0);
            readSpeed.setText(item.readSpeed);
            UiUtils.setClickCallback(historyViewHolder.itemView, new FeaturedCpmClickListener(this, historyViewHolder, item, indexToEventCode, concat, 4));
            // Checkbox state is bound last, the same way the payload-only path binds it.
            bindCheckBox(historyViewHolder, item);
        } else {
            if (!(holder instanceof EmptyViewHolder2)) {
                return;
            }
            EmptyViewHolder2 emptyViewHolder2 = (EmptyViewHolder2) holder;
            ResultDispatcher callback = new ResultDispatcher(this, 7);
            UiUtils.setClickCallback(emptyViewHolder2.contentView, callback);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout constraintLayout;
        // Each required child is looked up in turn. missingId is set to the id being checked, so
        // the error names the first one not found.
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
            int missingId = R.id.cb_history;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(R.id.cb_history, inflate);
            if (appCompatCheckBox != null) {
                missingId = R.id.iv_cover;
                EventSimpleDraweeView eventSimpleDraweeView = (EventSimpleDraweeView) ViewBindings.findChildViewById(R.id.iv_cover, inflate);
                if (eventSimpleDraweeView != null) {
                    missingId = R.id.tv_name;
                    CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(R.id.tv_name, inflate);
                    if (customTextView != null) {
                        missingId = R.id.tv_read_speed;
                        CustomTextView customTextView2 = (CustomTextView) ViewBindings.findChildViewById(R.id.tv_read_speed, inflate);
                        if (customTextView2 != null) {
                            missingId = R.id.v_obscuration;
                            View obscuration = ViewBindings.findChildViewById(R.id.v_obscuration, inflate);
                            if (obscuration != null) {
                                constraintLayout = (LinearLayout) inflate;
                                return new HistoryViewHolder(new AwardBinding(constraintLayout, appCompatCheckBox, eventSimpleDraweeView, customTextView, customTextView2, obscuration, 9));
                            }
                        }
                    }
                }
            }
            // Logs the missing view's resource name and returns null instead of a holder.
            ErrorLogger.logError("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            return null;
        } else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_empty, parent, false);
            return new EmptyViewHolder2(Objects.requireNonNull(emptyView));
        }
    }
}
