package com.elnonix.manga.libbase.view.pinnedheader

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The list of the daily-task page (`activity_daily_task`). Written small: a plain RecyclerView;
 * the section header that the page's item decoration would pin at the top is not drawn.
 */
class PinnedHeaderRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
