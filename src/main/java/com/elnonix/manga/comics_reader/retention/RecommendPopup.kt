/*
 * Builds a full-width popup over the reader activity that shows a horizontal, snapping list of
 * recommended titles. The constructor inflates the layout, checks that the required views exist,
 * sizes the window to the activity's content list and attaches listener objects to the checkbox,
 * the buttons, item clicks and scrolling. Each call to updateUI marks whether its list is the
 * first, sets the checkbox, logs an exposure event, reloads the adapter and scrolls toward the
 * middle item.
 */
package com.elnonix.manga.comics_reader.retention

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import databinding.PopupRecommendBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import unnamed.ViewUtils
import com.elnonix.manga.libbase.constant.AppConfig
import com.elnonix.manga.model.ModelBookBase2
import unnamed.SpacingItemDecoration
import java.lang.ref.WeakReference

class RecommendPopup(context: ComicsReaderActivity) : PopupWindow() {
    private val binding: PopupRecommendBinding
    private val layoutManager: LinearLayoutManager
    internal val adapter: RecommendAdapter
    /**
     * Later reads go through get(), which can return null, so code using it must handle a missing
     * activity.
     */
    internal val activityRef = WeakReference(context)
    /**
     * Read by logRecommendItemClick to choose the 2.8.150 or 2.8.153 module prefix.
     */
    internal var isInitialLoad = true
    /**
     * Turns true on the first updateUI call and is never reset, so only the first list counts as
     * the initial load.
     */
    private var hasLoaded = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.popup_recommend, null, false)
        val checkbox = view.findViewById<AppCompatCheckBox>(R.id.checkbox)
            ?: throw missingView(view, R.id.checkbox)
        val recyclerViewInternal = view.findViewById<RecyclerView>(R.id.recycler_view)
            ?: throw missingView(view, R.id.recycler_view)
        // The views with IDs space and tv_later are only checked for presence and are not kept in
        // the binding.
        view.findViewById<Space>(R.id.space) ?: throw missingView(view, R.id.space)
        val btnClaim = view.findViewById<CustomTextView>(R.id.btn_claim)
            ?: throw missingView(view, R.id.btn_claim)
        val btnClose = view.findViewById<CustomTextView>(R.id.btn_close)
            ?: throw missingView(view, R.id.btn_close)
        view.findViewById<CustomTextView>(R.id.tv_later) ?: throw missingView(view, R.id.tv_later)
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val constraintLayoutRoot = view as ConstraintLayout
        
        binding = PopupRecommendBinding(constraintLayoutRoot, checkbox, recyclerViewInternal, btnClaim, btnClose)
        
        contentView = constraintLayoutRoot
        // Copies rvContent's current height, which is 0 if that view has not been laid out yet.
        height = context.binding.rvContent.height
        width = ViewGroup.LayoutParams.MATCH_PARENT
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.black))
        
        // Only API 24 (N) skips registering the global layout listener on the decor view.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N) {
            context.window.decorView.viewTreeObserver?.addOnGlobalLayoutListener(RecommendLayoutListener(this, context))
        }
        
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        
        val activity = activityRef.get()
        adapter = RecommendAdapter(activity?.preMdl ?: "", activity?.preMdlID ?: "", RecommendItemClickListener(this))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(8f, 8f, 0f))
        
        // The snap helper makes a fling settle with an item aligned to the centre.
        LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
        
        binding.checkBox.setOnCheckedChangeListener(RecommendCheckListener())
        ViewUtils.setOnClick(btnClaim, RecommendClaimListener(this))
        ViewUtils.setOnClick(btnClose, RecommendCloseListener(this))
        
        binding.recyclerView.addOnScrollListener(RecommendScrollListener(this))
    }

    /**
     * The message carries the resource name of the missing ID in package:type/entry form.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    fun updateUI(mangaId: String, recommendations: List<ModelBookBase2>) {
        // The first list stays the initial load (its exposure, item and claim events) until the
        // next list comes.
        val initialLoad = !hasLoaded
        hasLoaded = true
        isInitialLoad = initialLoad
        binding.checkBox.visibility = View.VISIBLE
        
        val now = System.currentTimeMillis()
        val firstGuideTime = AppConfig.firstGuideTime
        // A firstGuideTime of 0 or less leaves the box unchecked; for example, a guide shown 8
        // days ago checks it and one shown 6 days ago does not.
        binding.checkBox.isChecked = (firstGuideTime > 0) && (now - firstGuideTime >= 604800000L) // 7 days = 7 * 86400000
        
        // The type-4 exposure event uses 2.8.149 for the first list and 2.8.152 afterwards, and it
        // is skipped when the activity is gone.
        activityRef.get()?.let { activity ->
            activity.launch {
                val eventLog = EventLog(
                    4,
                    if (initialLoad) "2.8.149" else "2.8.152",
                    activity.preMdl,
                    activity.preMdlID
                )
                SideWalkLog.logEvent(eventLog)
            }
        }
        
        // The set is cleared before new data arrives, so no entries from the previous list carry
        // over.
        adapter.recordedItems.clear()
        adapter.isInitialLoad = initialLoad
        adapter.setData(recommendations)
        
        // With more than 2 items, post runs the scroll later on the UI thread toward index
        // itemCount / 2; for example, an itemCount of 5 gives index 2.
        if (adapter.dataSource.items.size > 2) {
            val centerPosition = adapter.itemCount / 2
            binding.recyclerView.post(RecommendScrollRunnable(centerPosition, 0, this))
        }
    }
}
