/*
 * Handles several kinds of click as one ValueTransform. Each constructor fixes kind and what data
 * and target hold. invoke casts them back by kind: 0 logs a category click, moves the adapter's
 * selection and notifies its listener. 1 opens the detail screen for a recommended manga, then
 * logs and reports the click. 2 and every other value forward a template item click to the
 * FeaturedActionListener, and for serverDataType 3 also request guess-like content.
 */
package unnamed;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.detail.DetailActivity;
import com.elnonix.manga.explore.featured.FeaturedActionListener;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.featured.ModelTemplateDetail;
import com.elnonix.manga.model.ModelMachineRecommend;

public final class EventClickListener implements ValueTransform {
    /**
     * Picks the invoke branch: 0 for a category, 1 for a recommendation, 2 or any other value for
     * a template item.
     */
    public final int kind;

    public final String sourceMdl;
    public final String sourceMdlId;
    /**
     * Holds a different type for each constructor, and invoke casts it according to kind, so kind
     * and constructor must agree.
     */
    public final Object data;
    public final int position;
    public final Object target;

    /**
     * Callers pass kind 2 or another value besides 0 and 1, because branches 0 and 1 cast data and
     * target to other types.
     */
    public EventClickListener(AsyncListAdapter adapter, ModelTemplateDetail data, String sourceMdl, String sourceMdlId, int position, int kind) {
        this.kind = kind;
        this.target = adapter;
        this.data = data;
        this.sourceMdl = sourceMdl;
        this.sourceMdlId = sourceMdlId;
        this.position = position;
    }

    /**
     * Kind 0: the adapter goes in data and the category name in target.
     */
    public EventClickListener(String sourceMdl, String sourceMdlId, DailyFreeCategoryAdapter adapter, int position, String categoryName) {
        this.kind = 0;
        this.sourceMdl = sourceMdl;
        this.sourceMdlId = sourceMdlId;
        this.data = adapter;
        this.position = position;
        this.target = categoryName;
    }

    /**
     * Kind 1: the bookshelf goes in target and the recommendation in data.
     */
    public EventClickListener(TagCollection bookshelf, ModelMachineRecommend data, int position, String sourceMdl, String sourceMdlId) {
        this.kind = 1;
        this.target = bookshelf;
        this.data = data;
        this.position = position;
        this.sourceMdl = sourceMdl;
        this.sourceMdlId = sourceMdlId;
    }

    @Override
    public Object invoke(Object obj) {
        String mdlId = sourceMdlId;
        String mdl = sourceMdl;
        UnitValue unitValue = UnitValue.INSTANCE;

        switch (kind) {
            case 0: {
                String categoryName = (String) target;
                DailyFreeCategoryAdapter adapter = (DailyFreeCategoryAdapter) data;

                String preModule = adapter.preModule;
                String preModuleId = adapter.preModuleId;

                EventLog eventLog = new EventLog(1, mdl, preModule, preModuleId, null, 0L, 0L, mdlId, 112, null);
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                sideWalkLog.logEvent(eventLog);


                // An out-of-range position still logs and still reaches the listener; only the
                // selection change is skipped.
                if (position >= 0 && position < adapter.categories.size()) {
                    int previousPosition = adapter.selectedPosition;
                    // Moving the selection from 2 to 5 refreshes rows 2 and 5, clearing the old
                    // highlight and drawing the new one. Clicking the selected row refreshes
                    // nothing.
                    if (previousPosition != position) {
                        adapter.selectedPosition = position;

                        adapter.notifyItemChanged(previousPosition);
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                }

                CategoryListener listener = adapter.listener;
                if (listener != null) {
                    listener.invoke(categoryName, position);
                    return unitValue;
                }

                return unitValue;
            }

            case 1: {
                TagCollection bookshelf = (TagCollection) target;
                ModelMachineRecommend recommend = (ModelMachineRecommend) data;
                DetailItemClickListener itemClickListener = bookshelf.itemClickListener;
                DetailActivity detailActivity = itemClickListener.activity;
                String preMdl = detailActivity.getPreMdl();
                String preMdlId = detailActivity.getPreMdlID();

                EventLog eventLog = new EventLog(1, mdl, preMdl, preMdlId, null, 0L, 0L, mdlId, 112, null);

                int defaultIndex = DetailActivity.defaultIndex;
                String mangaId = recommend.mangaId;

                String logMdl = eventLog.getMdl();
                String logEt = eventLog.getEt();
                // The module and event values passed to the detail screen are read back from the
                // event, so the launch and the log carry the same values. The event is logged
                // after the launch.
                DetailLauncher.startDetailActivity(detailActivity.sourceType, 96, detailActivity, mangaId, logMdl, logEt, null);


                SideWalkLog.INSTANCE.logEvent(eventLog);

                // Reported against the current activity's manga id, with the clicked position.
                detailActivity.getViewModel().reportClick(1, position, detailActivity.mangaId);


                return unitValue;
            }

            case 2: {
                ListAdapter2 adapter = (ListAdapter2) target;
                ModelTemplateDetail detail = (ModelTemplateDetail) data;
                FeaturedActionListener listener = adapter.actions;
                if (listener != null) {
                    ModelTemplate model = adapter.template;
                    // Source type 0 is used when the adapter has no template.
                    int sourceType = model != null ? model.sourceType : 0;
                    listener.onItemClick(detail, sourceType, mdl, mdlId);
                }

                ModelTemplate model2 = adapter.template;
                // The item click is forwarded first; guess-like loading follows only for
                // serverDataType 3 and only when a listener exists.
                if (model2 != null && model2.serverDataType == 3) {
                    if (listener != null) {
                        listener.loadGuessLike(position);
                        return unitValue;
                    }
                }

                return unitValue;
            }

            default: {
                // Same steps as branch 2, but target is cast to FeaturedTemplateAdapter.
                FeaturedTemplateAdapter adapter = (FeaturedTemplateAdapter) target;
                ModelTemplateDetail detail = (ModelTemplateDetail) data;

                FeaturedActionListener listener = adapter.actions;
                if (listener != null) {
                    ModelTemplate model = adapter.template;
                    int sourceType = model != null ? model.sourceType : 0;
                    listener.onItemClick(detail, sourceType, mdl, mdlId);
                }

                ModelTemplate model2 = adapter.template;
                if (model2 != null && model2.serverDataType == 3) {
                    if (listener != null) {
                        listener.loadGuessLike(position);
                        return unitValue;
                    }
                }

                return unitValue;
            }
        }
    }
}
