/*
 * Shows a dialog with a year wheel running from 1900 to the current year and passes the chosen
 * year, as a string, to the DateSelectListener. onCreate inflates the layout, sizes it to the
 * screen width less a 32dp margin on each side, and binds both the positive dialog button and the
 * layout's confirm view to that same callback.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.libbase.R
import unnamed.DateSelectListener
import unnamed.DensityUtils
import unnamed.bindClick
import java.util.Calendar

class BirthPickerDialog(context: Context, private val listener: DateSelectListener) :
    AlertDialog(context, R.style.dlg_transparent) {

    var datePicker: NumberPicker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = View.inflate(context, R.layout.dialog_date_picker, null)

        // Subtracts 32dp once for each side; on a 1080px-wide screen where 32dp is 96px, the width
        // is 1080 - 192 = 888px.
        val width = DensityUtils.screenWidth(context) - 2 * DensityUtils.dp2px(context, 32f)
        setContentView(rootView, ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))

        // The lambda reads datePicker only when clicked, so it sees the picker assigned below; if
        // the picker were absent, value.toString() on null would send the text "null".
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.dlg_confirm)) { _, _ ->
            listener.onSelectDate(datePicker?.value.toString())
        }

        datePicker = rootView.findViewById(R.id.date_picker)

        datePicker?.minValue = 1900
        // The upper bound comes from the device clock, so the newest year offered is the current
        // one.
        datePicker?.maxValue = Calendar.getInstance()[Calendar.YEAR]
        // Turning off wrapping keeps scrolling from jumping from the current year back to 1900.
        datePicker?.wrapSelectorWheel = false

        // The custom view leaves the dialog's own buttons unshown: its confirm reports the year.
        rootView.findViewById<View>(R.id.tv_confirm)?.bindClick {
            listener.onSelectDate(datePicker?.value.toString())
            dismiss()
        }
    }
}
