/*
 * Exposes the res/anim animation ids as fields of one object; @JvmField lets Java callers read
 * them as plain static fields.
 */
package unnamed

import com.elnonix.manga.R

/** The app's view and window animations (res/anim) by name. */
@Suppress("ObjectPropertyName")
object AnimRes {
    /**
     * Each value comes from the generated R class, so a renamed or removed animation file fails
     * the build here.
     */
    @JvmField val anim_null: Int = R.anim.anim_null
    @JvmField val anim_bottom_in: Int = R.anim.anim_bottom_in
    @JvmField val anim_bottom_out: Int = R.anim.anim_bottom_out
    @JvmField val anim_zoom_in: Int = R.anim.anim_zoom_in
    @JvmField val anim_zoom_out: Int = R.anim.anim_zoom_out
    @JvmField val anim_trans: Int = R.anim.anim_trans
    @JvmField val praise_anim: Int = R.anim.praise_anim
    @JvmField val breath_without_alpha_2: Int = R.anim.breath_without_alpha_2
    @JvmField val breath_without_alpha_4: Int = R.anim.breath_without_alpha_4
    @JvmField val breath_without_alpha_5: Int = R.anim.breath_without_alpha_5
    @JvmField val fast_reader_next_chapter: Int = R.anim.fast_reader_next_chapter
}
