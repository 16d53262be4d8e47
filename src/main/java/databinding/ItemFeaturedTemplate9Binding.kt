/*
 * Wraps an already inflated item_featured_template9 view, exposing its cover, rank image and eight
 * text views. There is no inflate here, so bind needs a root that was inflated elsewhere.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.jalralin.libstyle.CustomTextView

/** Binds R.layout.item_featured_template9: one book of a template-9 plate (FeaturedTemplate9Holder). */
class ItemFeaturedTemplate9Binding private constructor(
    private val rootView: ConstraintLayout,
    val ivCover: EventSimpleDraweeView,
    val ivRank: ImageView,
    val tvSpecialTag: CustomTextView,
    val tvRank: CustomTextView,
    val tvEditorTag: CustomTextView,
    val tvSecondTag: CustomTextView,
    val tvSecondTagUp: CustomTextView,
    val tvMainTitle: CustomTextView,
    val tvSubTitle: CustomTextView,
    val tvCharge: CustomTextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Casts root to ConstraintLayout, so any other root type throws ClassCastException; the
         * ten lookups then run in argument order, and the first missing id aborts the rest.
         */
        @JvmStatic
        fun bind(root: View): ItemFeaturedTemplate9Binding =
            ItemFeaturedTemplate9Binding(
                root as ConstraintLayout,
                find(root, R.id.iv_cover),
                find(root, R.id.iv_rank),
                find(root, R.id.tv_special_tag),
                find(root, R.id.tv_rank),
                find(root, R.id.tv_editor_tag),
                find(root, R.id.tv_second_tag),
                find(root, R.id.tv_second_tag_up),
                find(root, R.id.tv_main_title),
                find(root, R.id.tv_sub_title),
                find(root, R.id.tv_charge)
            )

        /**
         * The view type comes from the constructor parameter it feeds, so an id bound to a
         * different widget class fails the cast rather than returning null.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
