/*
 * Shows a horizontal strip of topics that starts with a fixed hot entry, followed by one row per
 * entry in subs. Positions are offset by one: position 0 is the hot layout, with nothing bound,
 * and position n shows subs[n - 1]. Taps on topic rows go to the listener given at construction;
 * this adapter sets no handler on the hot entry.
 */
package com.elnonix.manga.community.fragment.foryou

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.ViewClickHelper
import unnamed.SimpleViewHolder

class ForyouSubAdapter(context: Context, private val listener: ForyouAdapter.ForyouListener?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val subs = arrayListOf<ModelSub>()
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // The extra item is the hot entry, so an empty list still shows one item.
        return subs.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HOT) {
            SimpleViewHolder(
                inflater.inflate(
                    R.layout.item_for_you_sub_hot, parent, false
                )
            )
        } else {
            ForyouSubHolder(
                inflater.inflate(
                    R.layout.item_sub, parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ForyouSubHolder) {
            // Offset for the hot entry: position 1 shows subs[0].
            val sub = subs[position - 1]
            holder.nameView.text = sub.name
            // Captures this row's topic. With a null listener the tap does nothing.
            ViewClickHelper.setSingleClickListener(holder.itemView) {
                listener?.onSubClick(sub)
            }
        }
    }

    /** Replaces the topics after the hot entry. */
    fun setData(list: List<ModelSub>) {
        subs.clear()
        subs.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the hot entry.
        return if (position == 0) TYPE_HOT else TYPE_SUB
    }

    class ForyouSubHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_sub)!!
    }

    companion object {
        const val TYPE_HOT = 1001
        const val TYPE_SUB = 1002
    }
}
