/*
 * Reacts to a selection change in one chip group of the category filter dialog. It maps the
 * checked chip to a numeric filter value, stores that value on the dialog, logs an event whose
 * code ends in a per-option index and whose parameter names the chosen label, then calls
 * applyFilter so the dialog reflects the new choice. One class serves three groups, picked by
 * type: 0 sets statusFilter, 1 sets typeFilter and any other value sets payFilter.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.category.CategoryComicFilterDialog;

import java.util.ArrayList;

public final class CategoryFilterChipListener implements ChipCheckedListener {
    // Selects which filter group this listener handles.
    public final int type;
    public final CategoryComicFilterDialog dialog;

    public CategoryFilterChipListener(CategoryComicFilterDialog categoryComicFilterDialog, int i) {
        this.type = i;
        this.dialog = categoryComicFilterDialog;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, ArrayList arrayList) {
        // Each branch falls back to filter value 0 and label All when the checked id matches none
        // of its chips, so clearing the selection resets that filter.
        switch (this.type) {
            case 0:
                CategoryComicFilterDialog categoryComicFilterDialog = this.dialog;

                int checkedChipId = chipGroup.getCheckedChipId();
                int i = checkedChipId == ViewIds.cp_ongoing ? 1 : 0;
                String str = "All";
                if (checkedChipId != ViewIds.cp_completed) {
                    if (i != 0) {
                        str = "Ongoing";
                    } else {
                        i = 0;
                    }
                } else {
                    str = "Completed";
                    i = 2;
                }
                categoryComicFilterDialog.statusFilter = i;
                // The event index is the filter value plus one, so All logs 1, Ongoing 2 and
                // Completed 3.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, EventCodeKt.codeWithIndex(i + 1, "2.2.5."), null, null, null, 0L, 0L, "p100=" + str, 124, null));
                categoryComicFilterDialog.applyFilter();
                return;
            case 1:
                CategoryComicFilterDialog categoryComicFilterDialog2 = this.dialog;

                int checkedChipId2 = chipGroup.getCheckedChipId();
                int i2 = checkedChipId2 == ViewIds.cp_type_studio ? 1 : 0;
                String str2 = "All";
                if (checkedChipId2 != ViewIds.cp_type_contributions) {
                    if (i2 != 0) {
                        str2 = "Studio Works";
                    } else {
                        i2 = 0;
                    }
                } else {
                    str2 = "Contributions";
                    i2 = 2;
                }
                categoryComicFilterDialog2.typeFilter = i2;
                // Same offset as above: All logs 1, Studio Works 2, Contributions 3.
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, EventCodeKt.codeWithIndex(i2 + 1, "2.2.19."), null, null, null, 0L, 0L, "p596=" + str2, 124, null));
                categoryComicFilterDialog2.applyFilter();
                return;
            default:
                CategoryComicFilterDialog categoryComicFilterDialog3 = this.dialog;

                int checkedChipId3 = chipGroup.getCheckedChipId();
                String str3 = "All";
                int i3 = 0;
                // Pay filter values are not consecutive, so the event index is tracked separately:
                // All 1, Wait free 2, Free 3, Paid 4, Premium Read in Advance 5, while payFilter
                // gets 0, 7, 1, 2 and 4 respectively.
                int eventIndex = 2;
                if (checkedChipId3 == ViewIds.cp_wait_4_free) {
                    str3 = "Wait free";
                    i3 = 7;
                } else if (checkedChipId3 == ViewIds.cp_free) {
                    eventIndex = 3;
                    str3 = "Free";
                    i3 = 1;
                } else if (checkedChipId3 == ViewIds.cp_paid) {
                    str3 = "Paid";
                    i3 = 2;
                    eventIndex = 4;
                } else if (checkedChipId3 == ViewIds.cp_advance) {
                    eventIndex = 5;
                    str3 = "Premium Read in Advance";
                    i3 = 4;
                } else {
                    eventIndex = 1;
                }
                categoryComicFilterDialog3.payFilter = i3;
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, EventCodeKt.codeWithIndex(eventIndex, "2.2.6."), null, null, null, 0L, 0L, "p102=" + str3, 124, null));
                categoryComicFilterDialog3.applyFilter();
                return;
        }
    }
}
