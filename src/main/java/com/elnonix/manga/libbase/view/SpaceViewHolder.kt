package com.elnonix.manga.libbase.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that only takes up space. */
class SpaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
