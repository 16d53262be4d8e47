/*
 * Shows each gift book in data as a cover, name and detail row, and wires the whole row to a
 * NewUserInvitedBookClick built from this adapter and that row's item. The adapter has no update
 * method, so callers change data directly and then notify it themselves.
 */
package com.elnonix.manga.increase.invite_premium

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.click
import com.elnonix.manga.libbase.util.ImageLoader
import se.ItemInviteGiftBookBinding

/**
 * The two-column grid of the invited user's gift books (the gift page's middle row): cover, name
 * and line; a tap goes to [listener] (NewUserInvitedBookClick).
 */
class NewUserInvitedBookAdapter(val listener: NewUserInvitedGiftAdapter.InviteGiftListener?) :
    RecyclerView.Adapter<NewUserInvitedBookAdapter.BookViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly, so after any change a notify call
     * must follow or RecyclerView works from stale positions.
     */
    val data = ArrayList<NewUserInvitedGiftViewModel.ModelFeatured>()

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder =
        BookViewHolder(ItemInviteGiftBookBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val item = data[position]
        with(holder.binding) {
            ImageLoader.loadCover(ivCover, item.cover)
            tvName.text = item.name
            tvDetail.text = item.detail
            // The click object is made from the item of this bind, so a recycled row reports the
            // book it now shows, not the one it first showed.
            click(root, NewUserInvitedBookClick(this@NewUserInvitedBookAdapter, item))
        }
    }

    class BookViewHolder(val binding: ItemInviteGiftBookBinding) : RecyclerView.ViewHolder(binding.root)
}
