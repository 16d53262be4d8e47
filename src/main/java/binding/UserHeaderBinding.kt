/*
 * Binds the channel header: background, title, the user's avatar, name, badge and crown; the
 * premium info block with status, subscribe and continue texts; the experience card with its tips;
 * and five perk texts. inflate is the only construction path: it inflates the header, attaches it
 * when asked, and resolves all seventeen children, so every field is non-null once it returns. The
 * five perks are separate fields tied to ids tv_perk_1 to tv_perk_5, not a list.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.event.EventConstraintLayout
import com.elnonix.manga.libbase.view.event.EventTextView
import com.facebook.drawee.view.SimpleDraweeView

/** Binds R.layout.item_premium_channel_user_header: the Premium channel header (user, status, experience card, perks) */
class UserHeaderBinding private constructor(
    private val rootView: LinearLayout,
    val ivHeaderBg: ImageView,
    val tvTitle: TextView,
    val ivAvatar: SimpleDraweeView,
    val tvUserName: TextView,
    val ivPremiumBadge: ImageView,
    val ivCrown: ImageView,
    val clPremiumInfo: ConstraintLayout,
    val tvPremiumStatus: TextView,
    val tvSubscribe: EventTextView,
    val tvContinue: TextView,
    val clExperienceCard: EventConstraintLayout,
    val tvExperienceTips: TextView,
    val tvPerk1: TextView,
    val tvPerk2: TextView,
    val tvPerk3: TextView,
    val tvPerk4: TextView,
    val tvPerk5: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): UserHeaderBinding {
            // The header is inflated against parent but not attached, so it keeps parent's layout
            // params even when attachToParent is false.
            val root = inflater.inflate(R.layout.item_premium_channel_user_header, parent, false)
            if (attachToParent) parent?.addView(root)
            // Seventeen lookups run in constructor order. The first missing id stops the rest with
            // a NullPointerException, and a view whose class differs from its slot fails with a
            // ClassCastException.
            return UserHeaderBinding(
                root as LinearLayout,
                find(root, R.id.iv_header_bg),
                find(root, R.id.tv_title),
                find(root, R.id.iv_avatar),
                find(root, R.id.tv_user_name),
                find(root, R.id.iv_premium_badge),
                find(root, R.id.iv_crown),
                find(root, R.id.cl_premium_info),
                find(root, R.id.tv_premium_status),
                find(root, R.id.tv_subscribe),
                find(root, R.id.tv_continue),
                find(root, R.id.cl_experience_card),
                find(root, R.id.tv_experience_tips),
                find(root, R.id.tv_perk_1),
                find(root, R.id.tv_perk_2),
                find(root, R.id.tv_perk_3),
                find(root, R.id.tv_perk_4),
                find(root, R.id.tv_perk_5)
            )
        }

        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
