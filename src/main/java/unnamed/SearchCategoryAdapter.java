/*
 * Shows search-home categories in a RecyclerView as a cover image and a title. Binding derives an
 * event key from the 1-based position and a fixed prefix, and attaches an EventLog to the cover
 * only for keys not already in loggedKeys. It also registers a click callback with the key and a
 * parameter string built from the category name. categories, loggedKeys and the page fields are
 * read but not assigned here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.search.SearchViewModel;

import java.util.ArrayList;
import com.elnonix.manga.libbase.util.ImageLoader;

public final class SearchCategoryAdapter extends RecyclerView.Adapter {

    public ArrayList loggedKeys;
    public String pageName;
    public String pageId;
    public ClickListener2 listener;

    public ArrayList categories;

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryVH = (CategoryViewHolder) holder;
        categoryVH.getClass();
        SearchViewModel.ModelSearchHomeCategory itemData = (SearchViewModel.ModelSearchHomeCategory) categories.get(position);
        String eventKey = EventCodeKt.joinIndex(position + 1, "2.58.4.");

        // A null name makes concat throw NullPointerException.
        String param = "p42=0|||p44=".concat(itemData.name);
        DailyInfoBinding binding = categoryVH.binding;
        String covers = itemData.cover;
        // Loading matches the book list but with 1.6 in place of 0.75; a null cover is passed as
        // an empty string.
        ImageLoader.loadImage(binding.imageView, covers != null? covers : "", AndroidViewUtils.dpToPx(binding.rootView.getContext(), 100.0f), 1.6f, true);
        binding.titleView.setText(itemData.name);
        binding.imageView.setEventLoged(new SwitchingRunnable(26, this, eventKey));
        // Keys already in loggedKeys get a null log.
        binding.imageView.setLog(loggedKeys.contains(eventKey) ? null : new EventLog(3, eventKey, pageName, pageId,
                null, 0, 0, param, 112, null));
        UiUtils.setClickCallback(categoryVH.itemView, new ItemClickListener(this, itemData, eventKey, param, 4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_search_home_category_item, parent, false);
        int codeName = ViewIds2.iv_cover;
        // codeName holds the ID being looked up, so the report names whichever of iv_cover or
        // tv_title is missing, and then null is returned.
        EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewLookup.findChild(codeName, view);
        if (ivCover != null) {
            codeName = ViewIds2.tv_title;
            CustomTextView tvTitle = (CustomTextView) ViewLookup.findChild(codeName, view);
            if (tvTitle != null) {
                return new CategoryViewHolder(new DailyInfoBinding((ConstraintLayout) view, ivCover, tvTitle, 5));
            }
        }
        ErrorLogger.reportError("Missing required view with ID: ".concat(view.getResources().getResourceName(codeName)));
        return null;
    }
};
