package com.elnonix.manga.explore.update

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.databinding.ItemUpdateDayBinding
import com.elnonix.manga.libbase.util.ContentRouter
import com.elnonix.manga.libbase.util.ImageLoader
import com.elnonix.manga.model.update.ModelUpdate

/**
 * The comics of one weekday: cover, name, latest chapter and the first special tag; on today's
 * tab ([isUpdate]) a comic updated today shows the "up" mark. A tap gives the comic, its module
 * ("2.79.2.n", 1-based) and its event parameters to [listener].
 */
class UpdateAdapter(private val isUpdate: Boolean) : RecyclerView.Adapter<UpdateAdapter.Holder>() {

    val items = ArrayList<ModelUpdate>()

    var listener: ((item: ModelUpdate, mdl: String, p: String) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemUpdateDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.run {
            ImageLoader.loadImage(ivCover, item.cover)
            tvName.text = item.name
            tvChapter.text = item.lastChapterName
            val tag = item.specialTag?.firstOrNull()?.tag
            tvTag.text = tag
            tvTag.isVisible = !tag.isNullOrBlank()
            iconUp.isVisible = isUpdate && item.isNew
            root.setOnClickListener {
                listener?.invoke(item, "2.79.2.${holder.bindingAdapterPosition + 1}",
                    ContentRouter.buildParams(item.mangaId, item.name))
            }
        }
    }

    class Holder(val binding: ItemUpdateDayBinding) : RecyclerView.ViewHolder(binding.root)
}
