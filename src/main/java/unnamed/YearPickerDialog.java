/*
 * Transparent-themed dialog holding a NumberPicker limited to the years from 1900 through the
 * current year, with a confirm button and a separate tv_confirm view, each wired to a handler on
 * this dialog.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;

public final class YearPickerDialog extends AlertHost {

    public NumberPicker yearPicker;
    public final GreenCouponClickListener listener;

    public YearPickerDialog(Context context, GreenCouponClickListener listener) {
        super(context, ResourceIds3.dlg_transparent);
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = View.inflate(getContext(), LayoutRes3.dialog_date_picker, null);
        Context context = getContext();
        // Width is the screen minus 32dp on each side: if 32dp converts to 96px on a 1080px
        // screen, the width is 1080 - 2 * 96 = 888px; -2 is WRAP_CONTENT for the height.
        int dialogWidth = Screen.getScreenWidth(context) - (Screen.dpToPx(getContext(), 32.0f) * 2);
        setContentView(inflate, new ViewGroup.LayoutParams(dialogWidth, -2));
        // -1 is the positive button slot.
        buttons.setButton(-1, getContext().getString(StringResources.dlg_confirm), new DialogClickListener(this, 0));
        NumberPicker datePicker = (NumberPicker) inflate.findViewById(ToolbarIds.date_picker);
        this.yearPicker = datePicker;
        // Each setter is guarded because the layout may lack the date_picker view, which leaves
        // yearPicker null.
        if (datePicker != null) {
            datePicker.setMinValue(1900);
        }
        NumberPicker numberPicker = this.yearPicker;
        if (numberPicker != null) {
            // Field 1 of Calendar is YEAR, so the maximum is the current year.
            numberPicker.setMaxValue(Calendar.getInstance().get(1));
        }
        NumberPicker numberPicker2 = this.yearPicker;
        if (numberPicker2 != null) {
            // With wrapping off, scrolling stops at 1900 and the current year instead of cycling
            // around.
            numberPicker2.setWrapSelectorWheel(false);
        }
        UiUtils.setClickCallback(inflate.findViewById(ToolbarIds.tv_confirm), new CallbackDispatcher(this, 9));
    }
}
