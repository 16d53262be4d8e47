/*
 * Applies a sort choice from a dialog on a category screen: the option index given at construction
 * picks the tab number, label and analytics event, and invoke applies them to the fragment, closes
 * the dialog, logs the event and returns the unit value.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.explore.original.CategoryFragment;

public final class SortOptionAction implements ValueTransform {
    /**
     * 0 selects the trending sort, 1 the subscribe sort, and any other value the latest sort.
     */
    public final int sortOption;
    public final CategoryFragment fragment;
    public final Context context;
    public final Dialog dialog;

    public SortOptionAction(CategoryFragment categoryFragment, Context context, Dialog dialog, int sortOption) {
        this.sortOption = sortOption;
        this.fragment = categoryFragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int sortOption = this.sortOption;
        // Each branch returns this shared unit instance.
        UnitValue unit = UnitValue.INSTANCE;
        switch (sortOption) {
            case 0:
                CategoryFragment categoryFragment = this.fragment;
                Context context = this.context;
                Dialog dialog = this.dialog;
                // initialTab is stored first, so it changes even when there is no current content
                // fragment to pass it to.
                categoryFragment.initialTab = 1;
                CategoryContentFragment currentContentFragment = categoryFragment.getCurrentContentFragment();
                if (currentContentFragment != null) {
                    currentContentFragment.selectTab(categoryFragment.initialTab);
                }
                // The sort label is updated only while the fragment's binding is non-null.
                CategoryBinding binding = (CategoryBinding) categoryFragment.binding;
                if (binding != null) {
                    binding.tvSort.setText(context.getString(StringResourceIds.sort_trending));
                }
                // Dismissed before logging, so a failure in the log call still leaves the dialog
                // closed.
                UiUtils.dismissDialog(dialog);
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.77.5.1", categoryFragment.extrasMdl, categoryFragment.extrasMdlId, null, 0L, 0L, "p46=Hot", 112, null));
                return unit;
            case 1:
                CategoryFragment categoryFragment2 = this.fragment;
                Context context2 = this.context;
                Dialog dialog2 = this.dialog;
                // Same steps as option 0, with tab 2 and the subscribe label.
                categoryFragment2.initialTab = 2;
                CategoryContentFragment currentContentFragment2 = categoryFragment2.getCurrentContentFragment();
                if (currentContentFragment2 != null) {
                    currentContentFragment2.selectTab(categoryFragment2.initialTab);
                }
                CategoryBinding binding2 = (CategoryBinding) categoryFragment2.binding;
                if (binding2 != null) {
                    binding2.tvSort.setText(context2.getString(StringResourceIds.sort_subscribe));
                }
                UiUtils.dismissDialog(dialog2);
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.77.5.2", categoryFragment2.extrasMdl, categoryFragment2.extrasMdlId, null, 0L, 0L, "p46=Likes", 112, null));
                return unit;
            default:
                CategoryFragment categoryFragment3 = this.fragment;
                Context context3 = this.context;
                Dialog dialog3 = this.dialog;
                // Same steps with tab 3 and the latest label, reached by any option other than 0
                // or 1.
                categoryFragment3.initialTab = 3;
                CategoryContentFragment currentContentFragment3 = categoryFragment3.getCurrentContentFragment();
                if (currentContentFragment3 != null) {
                    currentContentFragment3.selectTab(categoryFragment3.initialTab);
                }
                CategoryBinding binding3 = (CategoryBinding) categoryFragment3.binding;
                if (binding3 != null) {
                    binding3.tvSort.setText(context3.getString(StringResourceIds.sort_latest));
                }
                UiUtils.dismissDialog(dialog3);
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.77.5.3", categoryFragment3.extrasMdl, categoryFragment3.extrasMdlId, null, 0L, 0L, "p46=Updated", 112, null));
                return unit;
        }
    }
}
