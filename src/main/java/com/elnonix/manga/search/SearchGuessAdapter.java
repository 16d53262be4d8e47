/*
 * Adapter for the "guess" keyword list. Each row shows a rank marker, the keyword and an optional
 * exposure log, and a click callback receives the item, its event id and its parameters. Event ids
 * depend on position only, so the same position always yields the same id.
 */
package com.elnonix.manga.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;

import unnamed.ColorIds;
import unnamed.ComicUtils;
import unnamed.DrawableResourceIds;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.ItemBinding;
import unnamed.ItemClickListener;
import unnamed.LayoutRes;
import unnamed.RootViewHolder;
import kotlin.text.StringsKt;
import unnamed.SwitchingRunnable;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;

public final class SearchGuessAdapter extends RecyclerView.Adapter {
    public SearchGuessClickListener clickListener;
    public final ArrayList<String> exposedKeywords = new ArrayList<>();
    public final ArrayList<SearchViewModel.ModelGuessInfo> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i8) {
        ItemBinding itemBinding = (ItemBinding) holder;
        SearchViewModel.ModelGuessInfo modelGuessInfo = this.items.get(i8);
        SearchViewModel.ModelGuessInfo modelGuessInfo2 = modelGuessInfo;
        // The position is passed as 1-based under the "2.58.21." prefix, so row 0 is reported as
        // index 1.
        String str = EventCodeKt.buildEventId(i8 + 1, "2.58.21.");
        String str2 = ComicUtils.buildBasicParamsShort(modelGuessInfo2.bookId, modelGuessInfo2.name);
        RootViewHolder rootViewHolder = itemBinding.binding;
        // Rows 0, 1 and 2 get sort icons 1, 2 and 3. Other rows pass 0, which Android treats as no
        // drawable.
        rootViewHolder.customText.setCompoundDrawablesRelativeWithIntrinsicBounds(i8 != 0 ? i8 != 1 ? i8 != 2 ? 0 : DrawableResourceIds.ic_search_sort_3 : DrawableResourceIds.ic_search_sort_2 : DrawableResourceIds.ic_search_sort_1, 0, 0, 0);
        // The top three show only the icon, with empty text and a gradient background. From
        // position 3 on, the rank is printed as text on a transparent background, so position 3
        // shows "4".
        if (i8 < 3) {
            rootViewHolder.customText.setText("");
            rootViewHolder.layout.setBackgroundResource(DrawableResourceIds.bg_corners_gradient_fff1_to_00fff1);
        } else {
            rootViewHolder.customText.setText(String.valueOf(i8 + 1));
            rootViewHolder.layout.setBackgroundResource(ColorIds.transparent);
        }
        rootViewHolder.eventText.setText(modelGuessInfo2.name);
        rootViewHolder.eventText.setEventLoged(new SwitchingRunnable(27, this, str));
        EventLog eventLog = null;
        // A log is attached only when the event id is not blank and not in exposedKeywords.
        // Otherwise null is set, which clears any log left on a recycled row.
        if (!this.exposedKeywords.contains(str) && !StringUtils2.isBlank(str)) {
            eventLog = new EventLog(3, str, (String) null, (String) null, (String) null, 0L, 0L, str2, 124, null);
        }
        rootViewHolder.eventText.setLog(eventLog);
        UiUtils.setClickCallback(rootViewHolder.layout, new ItemClickListener(this, modelGuessInfo2, str, str2, 5));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i8) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.item_search_guess, viewGroup, false);
        int viewId = ViewIds2.tv_content;
        EventTextView eventTextView = (EventTextView) ViewBindings.findChildViewById(viewId, inflate);
        if (eventTextView != null) {
            viewId = ViewIds2.tv_rank;
            CustomTextView customTextView = (CustomTextView) ViewBindings.findChildViewById(viewId, inflate);
            if (customTextView != null) {
                return new ItemBinding(new RootViewHolder((ConstraintLayout) inflate, eventTextView, customTextView, 1));
            }
        }
        // viewId holds whichever id failed to resolve, so the message names the missing view. The
        // method then returns null.
        ErrorLogger.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(viewId)));
        return null;
    }
}
