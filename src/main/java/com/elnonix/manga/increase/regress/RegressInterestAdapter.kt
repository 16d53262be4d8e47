/*
 * Builds each genre row in code as a centred TextView. Selection is stored by genre string in
 * selectedInterests, not by position, and every bind works out the row's selected look from that
 * list. A tap adds or removes the genre, rebinds only that row and sends the listener the new
 * number of selected genres.
 */
package com.elnonix.manga.increase.regress

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.ViewClickHelper

/**
 * The genres of the returning user's genre picker ([RegressInterestAct]). A tap selects or
 * unselects a genre and tells [listener] how many are selected; [source] and [sourcePos] are the
 * page's event-log source.
 */
class RegressInterestAdapter(
    private val source: String,
    private val sourcePos: String
) : RecyclerView.Adapter<RegressInterestAdapter.ViewHolder>() {
    val interests = ArrayList<String>()
    /**
     * Matching is by string, so a genre listed twice in interests shares a single selected state.
     */
    val selectedInterests = ArrayList<String>()
    var listener: ItemClickListener<Any?>? = null

    override fun getItemCount(): Int = interests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            // 48 dp is converted to pixels by display density and then truncated, so at density
            // 3.0 the row is at least 144 px tall.
            minHeight = (48 * resources.displayMetrics.density).toInt()
        })

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val interest = interests[position]
        val view = holder.itemView as TextView
        view.text = interest
        view.isSelected = selectedInterests.contains(interest)
        // The colour is chosen from isSelected, so it must be assigned after isSelected is set on
        // the line above.
        view.setBackgroundColor(if (view.isSelected) 0xFFFFE3E3.toInt() else 0xFFF2F2F2.toInt())
        ViewClickHelper.click(view) {
            // remove returns false when the genre was not selected, and only then is it added, so
            // one tap toggles it. With [A] selected, a tap on A leaves [] and a count of 0, and a
            // tap on B gives [A, B] and a count of 2.
            if (!selectedInterests.remove(interest)) selectedInterests.add(interest)
            // The position is read when the tap happens, so the rebind reaches the row where it
            // now sits even if rows have moved since this bind.
            notifyItemChanged(holder.bindingAdapterPosition)
            // The event code uses the 1-based position captured at bind time, so the third genre
            // logs 1.16.22.3.
            listener?.onItemClick(selectedInterests.size, "1.16.22.${position + 1}", interest)
        }
    }

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
}
