package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Tab strip of category names. selectedPosition marks the highlighted tab, and exposedItems is
 * shared across every bind through bindExposure.
 */
public final class DailyFreeCategoryAdapter
        extends RecyclerView.Adapter {
    public final ArrayList categories = new ArrayList();
    public String appVersion = "2.131.1";
    public String preModule = "";
    public String preModuleId = "";
    public final LinkedHashSet exposedItems = new LinkedHashSet();
    public int pageIndex;
    public int selectedPosition;
    public ListenerType listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int itemLayoutId = LayoutRes.item_daily_free_category_tab;
        // If inflation yields null, a missing rootView is reported and null is returned.
        if ((itemView = inflater.inflate(itemLayoutId, parent, false)) != null) {
            EventTextViewHolder binding = new EventTextViewHolder((EventTextView)itemView, (EventTextView)itemView, 0);
            return new BindingViewHolder5(binding);
        }
        ErrorLogger.reportMissingView("rootView");
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderGeneric, int position) {
        Context ctx;
        int textColorRes;
        int backgroundRes;
        BindingViewHolder5 viewHolder = (BindingViewHolder5)viewHolderGeneric;
        viewHolder.getClass();
        String category = (String)this.categories.get(position);
        // mdl is derived from the position. et is derived from pageIndex and the string built from
        // "p44=" and the category.
        String mdl = DialogBuilder.formatMdl(position, this.appVersion);
        String eT = CoroutineAndStringHelpers.concat("p44=", category);
        String et = DialogBuilder.formatEt(this.pageIndex, eT);
        EventTextViewHolder binding = viewHolder.binding;
        EventTextView tag = binding.subView;
        tag.setText((CharSequence)category);
        DescriptionFormatter.bindExposure((EventTextView)tag, mdl, (String)category, (String)et, (String)this.preModule, (String)this.preModuleId, this.exposedItems);
        // Both branches set the background and text color explicitly, because a recycled holder
        // would otherwise keep the previous tab's styling.
        if (position == this.selectedPosition) {
            backgroundRes = DrawableResourceIds.bg_daily_free_tab_chip_selected;
            tag.setBackgroundResource(backgroundRes);
            ctx = viewHolder.itemView.getContext();
            textColorRes = ColorIds.black_2121_color;
            tag.setTextColor(ctx.getColor(textColorRes));
        } else {
            backgroundRes = DrawableResourceIds.bg_daily_free_tab_chip_unselected;
            tag.setBackgroundResource(backgroundRes);
            ctx = viewHolder.itemView.getContext();
            textColorRes = ColorIds.text_color_6464;
            tag.setTextColor(ctx.getColor(textColorRes));
        }
        // The listener captures this bind's position and strings, so changes to categories need a
        // rebind to reach it.
        UiUtils.setOnClick(viewHolder.itemView, new EventClickListener((String)mdl, (String)et, this, position, (String)category));
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }
}
