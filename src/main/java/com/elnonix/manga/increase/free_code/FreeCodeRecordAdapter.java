/*
 * Shows free-code records in a RecyclerView, or a single empty-state row once loading has finished
 * with no records. Each record row shows its formatted timestamp and a detail button. That button
 * carries an exposure event log, which is attached only while the row's event code is absent from
 * loggedKeys. The view's logged-callback receives the adapter and the code, and the click handler
 * receives the code, the adapter and the bound record.
 */
package com.elnonix.manga.increase.free_code;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.m;
import androidx.recyclerview.widget.y;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;

import unnamed.ClickHandler;
import unnamed.DelegatingCallbacks;
import unnamed.DialogBuilder;
import com.elnonix.manga.libbase.view.EmptyViewHolder;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.ItemViewHolder7;
import unnamed.LayoutBinding3;
import unnamed.LayoutRes;
import unnamed.OpcodeInvoker;
import unnamed.RootViewHolder;
import kotlin.text.StringsKt;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;

public final class FreeCodeRecordAdapter extends m {

    public final ArrayList records = new ArrayList();
    /**
     * Starts true, so an empty list shows no rows at all, instead of the empty view, until loading
     * is cleared.
     */
    public boolean loading = true;
    /**
     * Event codes already reported. A bound row gets an exposure log only if its code is not
     * listed here.
     */
    public final ArrayList loggedKeys = new ArrayList();
    public DelegatingCallbacks itemListener;
    public String preMdl = "";
    public String preMdlId = "";

    @Override
    public final int getItemCount() {
        // With no records and loading false the count is 1, for the empty row. With no records and
        // loading true it is 0. Otherwise it is the record count.
        return !this.records.isEmpty() || this.loading ? this.records.size() : 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 (empty row) arises only in the same state that makes the count 1. Every other
        // case is a record row of type 1.
        return this.records.isEmpty() && !this.loading ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(y holder, int position) {

        if (holder instanceof ItemViewHolder7) {

            final FreeCodeViewModel.ModelCodeRecord record = (FreeCodeViewModel.ModelCodeRecord) this.records.get(position);
            // Codes are 1-based, so the row at position 0 gets the code built from "2.93.1." and
            // 1.
            final String eventCode = EventCodeKt.buildEventCode(position + 1, "2.93.1.");
            RootViewHolder root = ((ItemViewHolder7) holder).itemState;
            root.customText.setText(DialogBuilder.formatTimestamp(record.timestamp));
            root.eventText.setEventLoged(new OpcodeInvoker(23, this, eventCode));
            // A row whose code is empty or already in loggedKeys gets a null log.
            root.eventText.setLog(!this.loggedKeys.contains(eventCode) && !StringUtils2.isEmpty(eventCode)
                    ? new EventLog(3, eventCode, this.preMdl, this.preMdlId, null, 0L, 0L, null, 240, null)
                    : null);
            UiUtils.setClickCallback(root.eventText, new ClickHandler(eventCode, 14, this, record));
        }
    }

    @Override
    public final y onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the empty-state layout; any other type inflates a record row.
        if (viewType == 0) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int id = LayoutRes.layout_record_data_empty;
            View view = inflater.inflate(id, parent, false);
            LayoutBinding3 binding = LayoutBinding3.bindTitleLayout(view);
            return new EmptyViewHolder(binding);

        } else {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int id = LayoutRes.item_free_code_record;
            View itemView = inflater.inflate(id, parent, false);

            int viewId = ViewIds2.btn_detail;
            EventTextView eventText = (EventTextView) ViewBindings.bindView(viewId, itemView);
            // Both the detail button and the time text must be found. When a lookup fails, viewId
            // still names the missing view, for the error message below.
            if (eventText != null) {

                viewId = ViewIds2.tv_time;
                CustomTextView customText = (CustomTextView) ViewBindings.bindView(viewId, itemView);
                if (customText != null) {

                    ConstraintLayout layout = (ConstraintLayout) itemView;
                    RootViewHolder rootState = new RootViewHolder(layout, eventText, customText, 0);
                    ItemViewHolder7 holder = new ItemViewHolder7(layout);
                    holder.itemState = rootState;
                    return holder;
                }
            }

            ErrorLogger.logMessage("Missing required view with ID: ".concat(itemView.getResources().getResourceName(viewId)));
            // When a required view is missing, the error is logged and null is returned instead of
            // a holder.
            return null;
        }
    }
}
