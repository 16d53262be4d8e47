package com.elnonix.manga.task

import androidx.recyclerview.widget.RecyclerView

/** A task row of [TaskAdapter]. */
class TaskViewHolder(@JvmField val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root)

/** The online reading-time row of [TaskAdapter]. */
class OnlineTimeViewHolder(@JvmField val binding: OnlineTimeBinding) : RecyclerView.ViewHolder(binding.root)
