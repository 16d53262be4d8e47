/*
 * Lists a prize's traits. The constructor fills the first rows and updateData later replaces them
 * all; each row is inflated once and then rebound with one trait's name and value.
 */
package com.elnonix.manga.activities.good

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.model.good.GoodDetail

/** The traits of a prize on its detail page: one name and value a row. */
class GoodDetailAdapter(private val context: Context, traits: List<GoodDetail.Trait>) :
    RecyclerView.Adapter<GoodDetailAdapter.TraitHolder>() {
    /**
     * A copy of the list passed in, so changes the caller makes to its own list afterwards do not
     * reach the rows until updateData.
     */
    private val items = ArrayList(traits)

    /**
     * Clears first, so the new traits take the place of the old ones instead of following them.
     */
    fun updateData(traits: List<GoodDetail.Trait>) {
        items.clear()
        items.addAll(traits)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TraitHolder(LayoutInflater.from(context).inflate(R.layout.item_good_trait, parent, false))

    override fun onBindViewHolder(holder: TraitHolder, position: Int) {
        holder.name.text = items[position].name
        holder.value.text = items[position].value
    }

    class TraitHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val value: TextView = view.findViewById<TextView>(R.id.tv_value)!!
    }
}
