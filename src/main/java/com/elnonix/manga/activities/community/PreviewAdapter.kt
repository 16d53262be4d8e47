package com.elnonix.manga.activities.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elnonix.manga.R
import com.elnonix.manga.model.community.ModelTopicContent
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The pages of the topic image preview: one page a picture of the topic, the full image
 * ([ModelTopicContent.content]) or, when that is blank, its thumbnail. [imageOption] is the image
 * option the topic screen passes on with the pictures.
 */
class PreviewAdapter(fm: FragmentManager, private val imageOption: String) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val images = arrayListOf<ModelTopicContent>()

    fun setData(data: List<ModelTopicContent>?) {
        images.clear()
        data?.let { images.addAll(it) }
        notifyDataSetChanged()
    }

    fun getImageContent(position: Int): ModelTopicContent? = images.getOrNull(position)

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Fragment = PreviewItemFragment().apply {
        val image = images[position]
        arguments = Bundle().apply {
            putString("image", image.content?.takeIf { it.isNotBlank() } ?: image.thumbnailPath)
        }
    }

    /** One picture, filling the page. */
    class PreviewItemFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_preview_item, container, false).apply {
                findViewById<ZoomableDraweeView>(R.id.image_view)!!.controller =
                    Fresco.newDraweeControllerBuilder().setUri(arguments?.getString("image").orEmpty()).build()
            }
    }
}
