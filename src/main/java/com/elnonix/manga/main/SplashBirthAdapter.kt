/*
 * Shows five fixed string options and colours the chosen title red and the rest white. A tap only
 * reports the tapped position through onItemClickListener. The highlight moves only when selectPos
 * is called, which stores the position, redraws every row and returns the number that position
 * maps to.
 */
package com.elnonix.manga.main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ItemSplashBirthBinding

import listener.ItemClickListener
import ja.ClickListenerWrapper

class SplashBirthAdapter : RecyclerView.Adapter<SplashBirthAdapter.Holder>() {
    private val data = listOf(
        R.string.splash_birth_0,
        R.string.splash_birth_1,
        R.string.splash_birth_2,
        R.string.splash_birth_3,
        R.string.splash_birth_4
    )

    var onItemClickListener: ItemClickListener<Int>? = null
    private var selectPos = 0

    // Maps the selected option to its age value; 0 when nothing is selected.
    fun selectPos(pos: Int): Int {
        selectPos = pos
        // Rebinds every row, so the old title turns back to white and the new one turns red in a
        // single pass.
        notifyDataSetChanged()
        return when (selectPos) {
            1 -> 13
            2 -> 18
            3 -> 25
            4 -> 35
            else -> 0
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.tvTitle.setText(data[position])

        // Row 0 is never highlighted, because 0 is also the "nothing selected" value. For example,
        // selectPos(0) leaves every title white and returns 0.
        if (selectPos > 0 && selectPos == position) {
            holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.red_fb3824
                )
            )
        } else {
            holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.white_fafafa
                )
            )
        }

        // The click does not change selectPos by itself. A listener has to call
        // selectPos(position) for the highlight to follow the tap.
        holder.itemView.setOnClickListener(ClickListenerWrapper({
            onItemClickListener?.invoke(position)
        }, holder.itemView))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemSplashBirthBinding.bind(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_splash_birth,
                    parent,
                    false
                )
            )
        )
    }

    class Holder(val binding: ItemSplashBirthBinding) :
        RecyclerView.ViewHolder(binding.root)
}
