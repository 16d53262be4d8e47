package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.explore.featured.FeaturedActionListener;
import com.elnonix.manga.explore.featured.ModelRanksNumber;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;

import java.util.List;
import java.util.Set;

/**
 * Shows one row for each detail in the template, and each row hosts a nested RecyclerView that a
 * TemplateTabAdapterInner drives with the whole template and that row's position. The template
 * field is set from outside and read by getItemCount and on every bind. When binding, a row keeps
 * its current grid manager and inner adapter if the grid still fits the template's column count;
 * otherwise it builds new ones. Padding depends on which keys the template's displayElementMaps
 * holds.
 */
public final class TemplateTabAdapter extends RecyclerView.Adapter {
    public final int columns;
    public final FeaturedActionListener callback;
    public final Set<String> visitedKeys;
    public final String sourcePage;
    /**
     * While this is null, or while its detailList is null, the adapter reports no items.
     */
    public ModelTemplate template;

    public TemplateTabAdapter(FeaturedActionListener callback, int columns,
                              Set<String> visitedKeys, String sourcePage) {
        this.callback = callback;
        this.columns = columns;
        this.visitedKeys = visitedKeys;
        this.sourcePage = sourcePage;
    }

    @Override
    public int getItemCount() {
        ModelTemplate template = this.template;
        if (template != null) {
            List list = template.detailList;
            // The item count is the size of the template's detailList, or 0 when either is null.
            if (list != null) return list.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_featured_template_tab, parent, false);
        if (view != null) {
            // The inflated root must be a RecyclerView; it is passed to the binding both as the
            // root and as the list.
            RecyclerView recyclerView = (RecyclerView) view;
            TabBinding binding = new TabBinding(recyclerView, recyclerView, 1);
            return new TemplateTabViewHolder(binding, callback, columns, visitedKeys, sourcePage);
        } else {
            // If inflation gives no view, the failure is reported and null is returned instead of
            // a holder.
            ErrorLogger.fail("rootView");
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateTabViewHolder h = (TemplateTabViewHolder) holder;
        ModelTemplate data = template;
        if (data != null) {
            List list = data.detailList;
            if (list != null) {
                List children;
                // An entry whose child list is present but empty gets the sizes -1 and 1, and the
                // bind stops there without setting up content.
                if (position - 1 > list.size() || ((children = ((ModelTemplateDetail) list.get(position)).detailList) != null && children.isEmpty())) {
                    CoroutineAndStringHelpers.setLayoutParamsSize(h.itemView, -1, 1);
                    return;
                } else CoroutineAndStringHelpers.setLayoutParamsSize(h.itemView, -1, -1);
                // Bottom padding is 4dp when the map holds key 1, or else key 2, or else key 3; it
                // is 8dp for a null map or a map with none of those keys. The other three sides
                // are always 12dp.
                if (data.displayElementMaps == null) {
                    h.binding.recyclerView.setPaddingRelative(ViewUtils.dp2px(h.itemView, 12f),
                            ViewUtils.dp2px(h.itemView, 12f),
                            ViewUtils.dp2px(h.itemView, 12f),
                            ViewUtils.dp2px(h.itemView, 8f));
                } else if (!data.displayElementMaps.containsKey(1)) {
                    if (data.displayElementMaps.containsKey(2)) {
                        h.binding.recyclerView.setPaddingRelative(ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 4f));
                    } else if (data.displayElementMaps.containsKey(3)) {
                        h.binding.recyclerView.setPaddingRelative(ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 4f));
                    } else {
                        h.binding.recyclerView.setPaddingRelative(ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 12f),
                                ViewUtils.dp2px(h.itemView, 8f));
                    }
                } else {
                    h.binding.recyclerView.setPaddingRelative(ViewUtils.dp2px(h.itemView, 12f),
                            ViewUtils.dp2px(h.itemView, 12f),
                            ViewUtils.dp2px(h.itemView, 12f),
                            ViewUtils.dp2px(h.itemView, 4f));
                }
                RecyclerView content = h.binding.recyclerView;
                if (content.getLayoutManager() instanceof GridLayoutManager) {
                    RecyclerView.LayoutManager m = content.getLayoutManager();
                    // The existing manager is reused only if its b equals 120, the value a new
                    // manager is built with, and the value g.k(0) returns matches 120 divided by
                    // the template's column count.
                    if (((GridLayoutManager) m).b == 120) {
                        RecyclerView.LayoutManager m1 = content.getLayoutManager();
                        int spanSize = ((GridLayoutManager) m1).g.k(0);
                        ModelRanksNumber ranksNumber = data.ranksNumber;
                        // For example, 3 columns expect 40 and 4 columns expect 30; with no
                        // ranksNumber the divisor is 1, so 120 is expected.
                        if (spanSize == 120 / (ranksNumber != null ? ranksNumber.cols : 1)) {
                            TemplateTabAdapterInner adapter;
                            // An inner adapter already on the list is reused, and a new one is
                            // attached only when the list has another adapter or none.
                            if (content.getAdapter() instanceof TemplateTabAdapterInner) {
                                RecyclerView.Adapter a = content.getAdapter();
                                adapter = (TemplateTabAdapterInner) a;
                            } else {
                                adapter = new TemplateTabAdapterInner(h.callback, h.columns, h.visitedKeys, h.sourcePage);
                                content.setAdapter(adapter);
                            }
                            // The existing adapter gets fresh data on each bind, so a recycled row
                            // shows this position's content.
                            adapter.setData(data, position);
                            return;
                        }
                    }
                }
                // Reached when the list has no grid manager or the current one no longer matches;
                // a new 120-wide grid is built with a TemplateSpanSizeLookup for this template.
                GridLayoutManager manager =
                        new GridLayoutManager(h.itemView.getContext(), 120);
                manager.g = new TemplateSpanSizeLookup(data, 1);
                content.setLayoutManager(manager);
                TemplateTabAdapterInner adapter =
                        new TemplateTabAdapterInner(h.callback, h.columns, h.visitedKeys, h.sourcePage);
                content.setAdapter(adapter);

                adapter.setData(data, position);
                return;
            }
        }
        // A null template or detail list sizes the row -2 by 1.
        CoroutineAndStringHelpers.setLayoutParamsSize(h.itemView, -2, 1);
    }
}
