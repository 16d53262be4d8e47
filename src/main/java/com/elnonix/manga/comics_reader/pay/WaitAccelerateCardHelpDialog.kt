package com.elnonix.manga.comics_reader.pay

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager

import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.y_2

class WaitAccelerateCardHelpDialog protected constructor() : Dialog(null) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied only when a window exists; width comes from y_2.a with 295, height wraps
        // content.
        window?.setLayout(y_2.a(context, 295f), WindowManager.LayoutParams.WRAP_CONTENT)
        setContentView(R.layout.dialog_wait_accelerate_card_help)
    }
}
