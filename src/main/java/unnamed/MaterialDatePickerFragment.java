/*
 * Date picker fragment that restores its theme, selector and constraints in onCreate, inflates the
 * selector's view through an inflater themed with themeResId, and writes the same three values
 * back in onSaveInstanceState.
 */
package unnamed;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateSelector;

public final class MaterialDatePickerFragment<S> extends BasePickerFragment {
    public int themeResId;
    public DateSelector dateSelector;
    public CalendarConstraints calendarConstraints;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state wins over arguments; both use the same three keys, which must match those
        // written in onSaveInstanceState.
        if (bundle == null) {
            bundle = getArguments();
        }
        themeResId = bundle.getInt("THEME_RES_ID_KEY");
        dateSelector = (DateSelector) bundle.getParcelable("DATE_SELECTOR_KEY");
        calendarConstraints = (CalendarConstraints) bundle.getParcelable("CALENDAR_CONSTRAINTS_KEY");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Cloning the inflater in a ContextThemeWrapper makes the selector's views take themeResId
        // instead of the host's theme.
        LayoutInflater inflater1 = inflater.cloneInContext(new ContextThemeWrapper(getContext(), themeResId));
        return dateSelector.O(inflater1, group, calendarConstraints, new DialogUpdater(this, 1));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("THEME_RES_ID_KEY", themeResId);
        bundle.putParcelable("DATE_SELECTOR_KEY", dateSelector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", calendarConstraints);
    }
}
