/*
 * Fills a RecyclerView with a fixed number of copies of one placeholder layout and binds no data
 * to them.
 */
package com.elnonix.manga.libbase.view.skeleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class SkeletonAdapter(
    private val count: Int,
    @LayoutRes private val itemLayoutId: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view.
        return object : RecyclerView.ViewHolder(v) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }
}
