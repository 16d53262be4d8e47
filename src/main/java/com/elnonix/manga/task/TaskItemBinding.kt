package com.elnonix.manga.task

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.jalralin.libstyle.CustomTextView

/** The views of one task row (item_task_other): icon, title, reward and the claim button. */
class TaskItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ivIcon: ImageView,
    @JvmField val tvReceive: CustomTextView,
    @JvmField val tvReward: View,
    @JvmField val tvTitle: View,
    @JvmField val kind: Int
) : ViewBinding {
    override fun getRoot(): View = root
}
