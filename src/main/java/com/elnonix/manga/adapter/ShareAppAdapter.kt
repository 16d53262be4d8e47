/*
 * Serves the ShareItem list to an AdapterView as one item_share_app cell per target, showing its
 * label. getShareApp returns the typed item for a tapped position.
 */
package com.elnonix.manga.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.elnonix.manga.R
import unnamed.ShareItem

/** The share targets in the share task's grid: one cell with the target's name each. */
class ShareAppAdapter(context: Context, private val apps: List<ShareItem>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)

    fun getShareApp(position: Int): ShareItem = apps[position]

    override fun getCount(): Int = apps.size

    override fun getItem(position: Int): Any = apps[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled cell is reused, and only its label is rewritten.
        val view = convertView ?: inflater.inflate(R.layout.item_share_app, parent, false)
        view.findViewById<TextView>(R.id.tv_name)?.text = apps[position].label
        return view
    }
}
