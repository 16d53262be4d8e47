/*
 * Lists five fixed string rows for choosing an age range and colors the selected one. A row tap
 * sends its position to onItemClickListener. The adapter changes its selection only when the
 * caller passes that position back to selectPos, which redraws every row and returns an age value.
 */
package com.elnonix.manga.activities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSplashBirthBinding
import ja.ClickListenerWrapper
import lib.manga.core.util.OnItemClickListener

class SplashBirthAdapter : RecyclerView.Adapter<SplashBirthAdapter.Holder>() {

    var onItemClickListener: OnItemClickListener<Int>? = null

    /**
     * Starts at 0, and row 0 is never highlighted, so no row is colored until selectPos receives a
     * value from 1 to 4.
     */
    private var selectPos = 0

    private val data = listOf(
        R.string.text_splash_birth,
        R.string.text_splash_under,
        R.string.text_splash_13to17,
        R.string.text_splash_18to24,
        R.string.text_splash_over
    )

    override fun getItemCount(): Int {
        return data.size
    }

    // Returns the age that stands for the selected range
    fun selectPos(pos: Int): Int {
        selectPos = pos
        // Redraws all rows because both the old and the new selected row change color.
        notifyDataSetChanged()
        // Example: position 2 returns 18 and position 4 returns 35; 0 or any other value returns
        // 0.
        return when (pos) {
            1 -> 13
            2 -> 18
            3 -> 25
            4 -> 35
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvTitle.setText(data[position])
        if (selectPos > 0 && selectPos == position) {
            holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.black
                )
            )
        } else {
            holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.book_name
                )
            )
        }
        // The listener is set again on each bind and captures that bind's position.
        holder.itemView.setOnClickListener(ClickListenerWrapper<View> {
            onItemClickListener?.click(position)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemSplashBirthBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_splash_birth,
                parent,
                false
            )
        )
        return Holder(binding)
    }

    class Holder(val binding: ItemSplashBirthBinding) : RecyclerView.ViewHolder(binding.root)

}
