/*
 * Shows the reading history as cover rows, or as a single empty-state row when items is empty, and
 * runs a multi-select edit mode over the list. The selection is the comic ids in selectedItems
 * plus selectionState: 0 means all selected, 1 all cleared, and 2 per-row, and bindCheckBox reads
 * the state to set each box. setSelectionState changes the state in bulk and rebinds only the
 * check boxes through the "updateState" payload, which the three-argument onBindViewHolder routes
 * to bindCheckBox. Check-box listeners call onChecked, which updates the selection and pushes the
 * counts to the host screen.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemHistoryBinding;
import com.elnonix.manga.libbase.util.EventParamHelper;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.mine.history.HistoryFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class HistoryAdapter extends RecyclerView.Adapter {
    public HistoryItemListener actionListener;
    public final ArrayList<ComicHistory> items = new ArrayList<>();
    public final ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Edit-mode flag; when false, bindCheckBox hides both the box and the overlay.
     */
    public boolean selectable;
    /**
     * Event codes whose exposure has already been logged.
     */
    public final ArrayList<String> loggedKeys = new ArrayList<>();
    /**
     * Starts at 2, so each box follows selectedItems.
     */
    public int selectionState = 2;

    /**
     * State 0 replaces the selection with every item's id, state 1 empties it, and state 2 leaves
     * it unchanged. For example, with 3 items, state 0 leaves selectedItems holding those 3 ids.
     */
    public final void setSelectionState(int state) {
        this.selectionState = state;
        ArrayList selected = this.selectedItems;
        if (state == 0) {
            selected.clear();
            ArrayList<ComicHistory> source = this.items;
            ArrayList<String> ids = new ArrayList<>(source.size());
            Iterator<ComicHistory> it = source.iterator();
            while (it.hasNext()) {
                ids.add(it.next().getComicId());
            }
            selected.addAll(ids);
        } else if (state == 1) {
            selected.clear();
        }
        // With no items getItemCount is 1, so this notifies the empty row; the payload check sends
        // that row to a full bind because it is not a HistoryViewHolder.
        notifyItemRangeChanged(0, getItemCount(), "updateState");
    }

    public final void bindCheckBox(HistoryViewHolder historyViewHolder, final ComicHistory comicHistory) {
        ItemHistoryBinding awardBinding = historyViewHolder.binding;
        awardBinding.vObscuration.setVisibility(this.selectable ? View.VISIBLE : View.GONE);
        final AppCompatCheckBox appCompatCheckBox = awardBinding.cbHistory;
        if (!this.selectable) {
            // Detached first, so unchecking a recycled box changes no selection.
            appCompatCheckBox.setOnCheckedChangeListener(null);
            appCompatCheckBox.setChecked(false);
            appCompatCheckBox.setVisibility(View.GONE);
            return;
        }
        appCompatCheckBox.setVisibility(View.VISIBLE);
        // The listener is attached before setChecked below, so any state change made there also
        // runs onChecked; a repeated add is ignored there by the contains check.
        appCompatCheckBox.setOnCheckedChangeListener((button, isChecked) -> onChecked(comicHistory, isChecked));
        switch (this.selectionState) {
            case 0:
                appCompatCheckBox.setChecked(true);
                return;
            case 1:
                appCompatCheckBox.setChecked(false);
                return;
            default:
                // State 2: the box mirrors whether this comic's id is selected.
                appCompatCheckBox.setChecked(this.selectedItems.contains(comicHistory.getComicId()));
                return;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only an "updateState" first payload on a history row takes the cheap path; everything
        // else falls back to the full two-argument bind.
        if (!payloads.isEmpty() && "updateState".equals(payloads.get(0).toString()) && holder instanceof HistoryViewHolder) {
            bindCheckBox((HistoryViewHolder) holder, this.items.get(position));
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public final int getItemCount() {
        // An empty list still reports one row, for the placeholder.
        return this.items.isEmpty() ? 1 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 3 marks the placeholder and 1 a history row; onCreateViewHolder treats any type
        // other than 1 as empty.
        return this.items.isEmpty() ? 3 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            ComicHistory item = this.items.get(position);
            Context context = historyViewHolder.itemView.getContext();
            // One third of the screen less 48dp; for example, at 1080px and 3x density this gives
            // (1080 - 144) / 3 = 312px.
            int screenWidth = (AndroidViewUtils.getScreenWidth(context) - AndroidViewUtils.dpToPx(historyViewHolder.itemView.getContext(), 48.0f)) / 3;
            ItemHistoryBinding awardBinding = historyViewHolder.binding;
            CustomTextView readSpeed = awardBinding.tvReadSpeed;
            ImageLoader.loadCover(awardBinding.ivCover, item.getCover(), screenWidth, 0.75f, false);
            // Codes are 1-based under "2.3.8.", so position 0 yields indexToEventCode(1,
            // "2.3.8.").
            String indexToEventCode = EventCodeKt.indexToEventCode(position + 1, "2.3.8.");
            String buildAnalyticsParams$default = EventParamHelper.comicParams(item.getComicId(), item.getName(), false);
            // The same params, with "|||p50=History" appended, go to both the exposure log and the
            // click action.
            String concat = buildAnalyticsParams$default.concat("|||p50=History");
            // Once the exposure is logged its code goes into loggedKeys, so each row logs once.
            EventSimpleDraweeView cover = (EventSimpleDraweeView) awardBinding.ivCover;
            cover.setEventLoged(() -> {
                this.loggedKeys.add(indexToEventCode);
                return Unit.INSTANCE;
            });
            EventLog exposure = null;
            // A code that is already logged or blank leaves the cover without a log.
            if (!this.loggedKeys.contains(indexToEventCode) && !StringsKt.isBlank(indexToEventCode)) {
                exposure = new EventLog(3, indexToEventCode);
                exposure.setP(concat);
            }
            cover.setLog(exposure);
            awardBinding.tvName.setText(item.getName());
            readSpeed.setVisibility(View.VISIBLE);
            // The last chapter read, as the reader saved it.
            readSpeed.setText(item.getLastReadChapterInfo());
            // The click action receives the same event code and params as the exposure log.
            UiUtils.setClickCallback(historyViewHolder.itemView, new FeaturedCpmClickListener(this, historyViewHolder, item, indexToEventCode, concat, 4));
            // The check box is bound last, so it reflects the current edit mode and selection.
            bindCheckBox(historyViewHolder, item);
        } else {
            // Holders of any other type are left untouched.
            if (!(holder instanceof EmptyViewHolder2)) {
                return;
            }
            EmptyViewHolder2 emptyViewHolder2 = (EmptyViewHolder2) holder;
            // The empty history's action: edit mode ends and the Discover tab opens.
            UiUtils.setClickCallback(emptyViewHolder2.contentView, view -> {
                // With no listener set, the click does nothing.
                if (this.actionListener != null) {
                    this.actionListener.onEmptyClick();
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new HistoryViewHolder(ItemHistoryBinding.inflate(inflater, parent, false));
        } else {
            View emptyView = inflater.inflate(R.layout.item_subscribe_empty, parent, false);
            // requireNonNull turns a null inflate result into an immediate NullPointerException.
            return new EmptyViewHolder2(Objects.requireNonNull(emptyView));
        }
    }

    /**
     * A row's check box changed: its comic joins or leaves the selection. All rows checked is
     * state 0; unchecking leaves state 1 (all cleared) as it is and otherwise gives 2. The main
     * screen's edit bar gets the count while the list is in edit mode.
     */
    public final void onChecked(ComicHistory comicHistory, boolean isChecked) {
        String key = comicHistory.getComicId();
        // An id is added only when absent, so repeated check events don't inflate the count. For
        // example, with 3 items and 2 selected, checking the third makes the size equal 3 and the
        // state 0.
        if (isChecked) {
            if (!this.selectedItems.contains(key)) {
                this.selectedItems.add(key);
                this.selectionState = this.selectedItems.size() == this.items.size() ? 0 : 2;
            }
        } else {
            // For example, with all 3 selected (state 0), unchecking one leaves 2 ids and sets the
            // state to 2.
            if (this.selectionState != 1) {
                this.selectionState = 2;
            }
            this.selectedItems.remove(key);
        }
        HistoryItemListener listener = this.actionListener;
        // The count goes out only in edit mode, and only when the fragment in the listener is
        // attached to a MainView activity; a detached fragment's null activity fails the
        // instanceof check.
        if (listener != null && this.selectable) {
            Fragment fragment = (Fragment) listener.fragment;
            if (fragment.getActivity() instanceof MainView) {
                ((MainView) fragment.getActivity()).updateDeleteState(this.selectedItems.size(), this.items.size(), false);
            }
        }
    }
}
