/*
 * Handles three kinds of user action on a CategoryFragment through one callback object, and the
 * mode fixed at construction picks the branch. Mode 0 opens or closes the filter panel, keeps the
 * filter adapter's highlight in step with the selected tab, and turns the host pager's swipe off
 * while the panel shows. Mode 1 builds a bottom sort dialog whose three options go to
 * SortOptionAction. Other modes take a new category list, put an "all" tab in front, feed the
 * pager and filter adapters, and show or hide the tab strip and filter icon.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.original.CategoryFragment;
import com.elnonix.manga.explore.original.ModelCategoryTab;
import com.elnonix.manga.explore.original.OriginalAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state of its own, so one instance can be invoked repeatedly. The fragment's
 * binding is read again and null-checked before each use instead of being cached.
 */
public final class CategoryFilterAction implements ValueTransform {

    public final CategoryFragment fragment;
    // 0: filter icon click, 1: sort button click, otherwise: category tab list update
    public final int mode;

    /**
     * Any int is accepted; values other than 0 and 1 all select the tab-list branch.
     */
    public CategoryFilterAction(CategoryFragment fragment, int i) {
        this.mode = i;

        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj is the clicked ImageView in mode 0, the clicked CustomTextView in mode 1 and a List
        // of tabs otherwise. Each branch casts it, so an argument of the wrong type throws
        // ClassCastException, and a null one throws NullPointerException at the getClass call.
        int i = this.mode;
        Object obj2 = null;
        UnitValue unit = UnitValue.INSTANCE;
        CategoryFragment fragment = this.fragment;
        switch (i) {
            case 0:
                ((ImageView)
                        obj)
                        .getClass();
                // The click is logged on every call, whether the panel ends up opening or closing.
                SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
                sideWalkLog.logEvent(new EventLog(
                        1,
                        "2.77.2",
                        fragment.extrasMdl,
                        fragment.extrasMdlId,
                        null,
                        0L,
                        0L,
                        null,
                        240,
                        null));
                CategoryBinding binding = (CategoryBinding) fragment.binding;
                Object aq = obj2;
                // The container's visibility is the toggle state. VISIBLE means close the panel;
                // GONE or INVISIBLE, or a missing binding, means open it.
                if (binding != null && binding.filterLayout.container.getVisibility() == View.VISIBLE) {
                    binding = (CategoryBinding) fragment.binding;
                    if (binding != null) {
                        binding.filterLayout.container.setVisibility(View.GONE);
                    }
                    binding = (CategoryBinding) fragment.binding;
                    if (binding != null) {
                        binding.ivFilter.setSelected(false);
                    }
                    // The pager swipe is restored only when the host activity is an OriginalAct;
                    // any other host leaves aq null and the step is skipped.
                    FragmentActivity activity = fragment.getActivity();
                    if ((activity instanceof OriginalAct)) {
                        aq = (OriginalAct) activity;
                    }
                    OriginalAct megaRcvView = (OriginalAct) aq;
                    if (megaRcvView != null) {
                        ((OriginalActBinding) megaRcvView.getBinding()).viewPager.setUserInputEnabled(true);
                    }
                } else {
                    // Before the panel opens, the highlighted filter row is moved to the current
                    // tab. For example, with tab 3 selected and the adapter at 1, selectedPosition
                    // becomes 3 and rows 1 and 3 are redrawn; if the two match, nothing is
                    // redrawn. With no binding the tab position falls back to 0.
                    FilterAdapter filterAdapter = fragment.filterAdapter;
                    if (filterAdapter != null) {
                        binding = (CategoryBinding) fragment.binding;
                        int selectedTabPosition = binding != null ? binding.tabLayout.getSelectedTabPosition() : 0;
                        int previousPosition = filterAdapter.selectedPosition;
                        if (selectedTabPosition != previousPosition) {
                            filterAdapter.selectedPosition = selectedTabPosition;
                            filterAdapter.notifyItemChanged(previousPosition);
                            filterAdapter.notifyItemChanged(selectedTabPosition);
                        }
                    }
                    binding = (CategoryBinding) fragment.binding;
                    if (binding != null) {
                        binding.filterLayout.container.setVisibility(View.VISIBLE);
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof OriginalAct) {
                        aq = (OriginalAct) activity;

                    }
                    OriginalAct sboxAct = (OriginalAct) aq;
                    // While the panel is open, swipe stays off so the host pager cannot change
                    // pages beneath it. The close branch turns it back on.
                    if (sboxAct != null) {
                        ((OriginalActBinding) sboxAct.getBinding()).viewPager.setUserInputEnabled(false);
                    }
                    binding = (CategoryBinding) fragment.binding;
                    if (binding != null) {
                        binding.ivFilter.setSelected(true);
                    }
                    // This second event is logged only when the panel opens.
                    sideWalkLog.logEvent(new EventLog(
                            4,
                            "2.77.3",
                            fragment.extrasMdl,
                            fragment.extrasMdlId,
                            null,
                            0L,
                            0L,
                            "p42=0|||p44=0",
                            112,
                            null));

                }
                obj2 = unit;


                return obj2;
            case 1:
                ((CustomTextView) obj).getClass();
                // Without an attached context the click does nothing and still returns unit.
                Context context = fragment.getContext();
                if (context != null) {
                    View inflate = View.inflate(context, LayoutIds.dialog_creator_category_sort, null);

                    // Required views are checked in order. The first missing one is reported by
                    // its resource name, and the method returns null without building the dialog.
                    int i2 = ViewIds2.tv_cancel;
                    CustomTextView customTextView = (CustomTextView) ViewLookup.find(i2, inflate);
                    if (customTextView == null) {
                        ErrorLogger.report("Missing required view with ID: "
                                .concat(inflate.getResources().getResourceName(i2)));
                        return obj2;
                    }
                    i2 = ViewIds2.tv_hot;
                    CustomTextView customTextView2 = (CustomTextView) ViewLookup.find(i2, inflate);
                    if (customTextView2 == null) {
                        ErrorLogger.report("Missing required view with ID: "
                                .concat(inflate.getResources().getResourceName(i2)));
                        return obj2;
                    }
                    i2 = ViewIds2.tv_like;
                    CustomTextView customTextView3 = (CustomTextView) ViewLookup.find(i2, inflate);
                    if (customTextView3 == null) {
                        ErrorLogger.report("Missing required view with ID: "
                                .concat(inflate.getResources().getResourceName(i2)));
                        return obj2;
                    }
                    i2 = ViewIds2.tv_update;
                    CustomTextView customTextView4 = (CustomTextView) ViewLookup.find(i2, inflate);
                    // The short-circuit chain assigns i2 just before each line lookup, so the
                    // report names the id that actually failed. If tv_update itself is missing, i2
                    // still holds tv_update.
                    if (customTextView4 == null || ViewLookup.find(i2 = ViewIds2.v_line_hot, inflate) == null
                            || ViewLookup.find(i2 = ViewIds2.v_line_like, inflate) == null
                            || ViewLookup.find(i2 = ViewIds2.v_line_update, inflate) == null) {
                        ErrorLogger.report("Missing required view with ID: "
                                .concat(inflate.getResources().getResourceName(i2)));
                        return obj2;
                    }
                    // The cast assumes the inflated root is a ConstraintLayout; any other root
                    // throws ClassCastException.
                    ConstraintLayout layout = (ConstraintLayout) inflate;
                    final Dialog dialog = new Dialog(context, StyleIds.dlg_transparent);

                    // Back presses and outside touches are both ignored, so only the dialog's own
                    // buttons close it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);

                    UiUtils.setClickCallback(customTextView, new DismissListener(dialog, 1));
                    // Indices 0, 1 and 2 go to SortOptionAction for the hot, like and update rows.
                    UiUtils.setClickCallback(customTextView2, new SortOptionAction(fragment, context, dialog, 0));
                    UiUtils.setClickCallback(customTextView3, new SortOptionAction(fragment, context, dialog, 1));
                    UiUtils.setClickCallback(customTextView4, new SortOptionAction(fragment, context, dialog, 2));
                    // The content spans the full screen width, and its height is -2, which is
                    // ViewGroup.LayoutParams.WRAP_CONTENT.
                    dialog.setContentView(layout, new ViewGroup.LayoutParams(AndroidViewUtils.getScreenWidth(context), -2));
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    }
                    UiUtils.showDialog(dialog);
                    // Both events are logged only after the dialog has been handed to showDialog.
                    SideWalkLog sideWalkLog2 = SideWalkLog.INSTANCE;
                    sideWalkLog2.logEvent(new EventLog(4, "2.77.5", fragment.extrasMdl, fragment.extrasMdlId, null, 0L, 0L, "p46=0", 112, null));
                    sideWalkLog2.logEvent(new EventLog(1, "2.77.4", fragment.extrasMdl, fragment.extrasMdlId, null, 0L, 0L, null, 240, null));
                }
                return unit;
            default:
                // The incoming list is used as-is, with its elements treated as ModelCategoryTab
                // by the adapters.
                List list = (List) obj;
                list.getClass();
                TabPagerAdapter pagerAdapter = fragment.pagerAdapter;
                ArrayList tabs;
                // The pager receives a new list with the "all" tab (empty id) first, followed by
                // the incoming tabs, so 5 incoming tabs give 6. Without a pager adapter, tabs
                // stays empty, and a later filter refresh would then empty the filter adapter as
                // well.
                if (pagerAdapter != null) {
                    TabListCallback callback = new TabListCallback(fragment, 6);
                    tabs = CollectionUtils.arrayListOf(new ModelCategoryTab[]{new ModelCategoryTab(AppContext.get().getString(StringResourceIds.all), "")});
                    tabs.addAll(list);
                    pagerAdapter.differ.submitList(tabs, callback);
                } else {
                    tabs = new ArrayList<>();
                }
                CategoryBinding categoryBinding = (CategoryBinding) fragment.binding;

                if (categoryBinding != null) {
                    ImageView ivFilter = categoryBinding.ivFilter;
                    int visibility;
                    // The filter icon appears only when more than four categories arrive, counted
                    // before the "all" tab is added. For example, 4 incoming tabs make 5 tabs in
                    // total, but the icon stays hidden and the filter adapter is left unchanged.
                    if (list.size() > 4) {
                        FilterAdapter adapter = fragment.filterAdapter;

                        if (adapter != null) {
                            CategoryBinding currentBinding = (CategoryBinding) fragment.binding;
                            int position = currentBinding != null ? currentBinding.tabLayout.getSelectedTabPosition() : 0;

                            // The adapter's own list is cleared and refilled from the same
                            // elements as tabs, not replaced, and then the whole adapter is
                            // redrawn.
                            ArrayList data = adapter.data;
                            data.clear();
                            data.addAll(tabs);
                            adapter.selectedPosition = position;
                            adapter.notifyDataSetChanged();
                        }
                        visibility = View.VISIBLE;
                    } else {
                        visibility = View.GONE;
                    }

                    ivFilter.setVisibility(visibility);
                }

                // Tab strip visibility follows the incoming list rather than tabs. An empty list
                // therefore hides the strip even though the pager still received the "all" tab.
                boolean empty = list.isEmpty();
                BaseViewBinding fragmentBinding = fragment.binding;

                if (!empty) {
                    CategoryBinding tabBinding = (CategoryBinding) fragmentBinding;
                    if (tabBinding != null) {
                        tabBinding.tabLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    CategoryBinding tabBinding = (CategoryBinding) fragmentBinding;
                    if (tabBinding != null) {
                        tabBinding.tabLayout.setVisibility(View.GONE);
                    }
                }

                // Unlike mode 1, this branch has no early exit and always returns unit.
                return unit;


        }


    }
}
