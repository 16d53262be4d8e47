/*
 * Fills one collection row with a cover, description, a formatted line built from the last chapter
 * name, and the name. A tap is passed to the adapter's listener with code 3411 and the item. For a
 * null item nothing is updated.
 */
package com.elnonix.manga.fragments.explore.featured

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnonix.manga.R
import ja.ClickListenerWrapper
import lib.manga.common.model.featured.CollectionItem
import media.image.fresco.drawee.view.ext.loadImage

/*
 *  Featured page recommend tag item holder.
 */
class FeaturedTagHolder(view: View, private val mOnItemClickListener: NewFeaturedAdapter.OnItemClickListener?) :
    RecyclerView.ViewHolder(view) {

    private val ivCover = view.findViewById<SimpleDraweeView>(R.id.iv_cover)
    private val tvName = view.findViewById<TextView>(R.id.tv_name)
    private val tvDes = view.findViewById<TextView>(R.id.tv_describe)
    private val tvUp = view.findViewById<TextView>(R.id.tv_up)
    /**
     * Fixed 74dp cover width, converted once per holder. At density 2.0 it is (148 + 0.5).toInt()
     * = 148px, and the cover is requested at ratio 0.75.
     */
    private val imageViewWidth: Int =
        ((74 * itemView.context.resources.displayMetrics.density) + 0.5f).toInt()

    fun bindValue(item: CollectionItem?) {
        item?.let {
            ivCover.loadImage(it.cover, imageViewWidth, 0.75f, false)
            tvDes.text = it.description
            // A null last-chapter value is replaced by an empty string, so the format argument is
            // never null.
            tvUp.text = itemView.context.getString(2131821707, it.lastCpNameInfo ?: "")
            itemView.setOnClickListener(ClickListenerWrapper {
                mOnItemClickListener?.onItemClick(3411, item)
            })
            tvName.text = item.name
        }
    }

}
