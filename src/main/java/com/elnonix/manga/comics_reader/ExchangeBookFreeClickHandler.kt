/*
 * Handles clicks on a text view of the in-reader free-exchange sheet, choosing by actionType. With
 * 0, the exchange detail is opened in the fragment's scope for the tapped view, and any other
 * value closes the sheet.
 */
package com.elnonix.manga.comics_reader

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.comics_reader.ExchangeBookFreeVM

class ExchangeBookFreeClickHandler(
    private val fragment: ExchangeBookFreeInReaderFragment,
    private val actionType: Int
) : (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        when (actionType) {
            0 -> {
                fragment.launch {
                    ExchangeBookFreeDetailLauncher(fragment, view).launch()
                }
            }
            else -> {
                fragment.activity?.let {
                    // The model comes from the activity's store, not the fragment's, and close
                    // runs in the model's own scope on IO, so it goes on after the sheet is
                    // dismissed below.
                    ViewModelProvider(it).get(ExchangeBookFreeVM::class.java).also { model ->
                        model.viewModelScope.launch(Dispatchers.IO) {
                            model.close()
                        }
                    }
                }
                fragment.dismissAllowingStateLoss()
                (fragment.activity as? BaseActivity<*>)?.apply {
                    // Only the reader host logs the close event 2.8.89 and gets scrolling back,
                    // and it leaves the reader when the fragment's closeActivity is set.
                    if (this is ComicsReaderActivity) {
                        SideWalkLog.logEvent(
                            EventLog(1, "2.8.89", preMdl, preMdlID)
                        )
                        setScrollEnabled(true)
                        if (fragment.closeActivity) {
                            exitReader()
                        }
                    }
                }
            }
        }
    }
}
