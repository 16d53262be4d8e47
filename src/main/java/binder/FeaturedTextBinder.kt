package binder

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elnonix.manga.explore.featured.ModelDisplayElements
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.ModelTemplateDetail
import com.elnonix.manga.model.featured.ModelSpecialTag
import app.shared.core.base.util.CountFormatter

/**
 * The texts of the Discover feed's rows and cards, as the server's plate settings ask for them:
 * the plate header (title, sub title, "more" entry), the lines under a cover (the plate's display
 * elements), the second tags and the special tag with the rank number.
 */
object FeaturedTextBinder {

    /** Display element keys: the main title line, the sub title line and the description line. */
    const val ELEMENT_MAIN_TITLE = 1
    const val ELEMENT_SUB_TITLE = 2
    const val ELEMENT_DESCRIPTION = 3

    /**
     * The plate header. The title segments are joined with a space (a guessed book name may sit
     * between them); the sub title shows only when the plate enables it; the "more" text and icon
     * show only when the plate has a secondary page, the text being the plate's entrance copy.
     */
    @JvmStatic
    fun bindHeader(
        context: Context,
        tvTitle: TextView,
        tvSubTitle: TextView?,
        tvMore: TextView?,
        imgMore: View?,
        template: ModelTemplate
    ) {
        val title = template.plateTitle.orEmpty().filter { it.isNotBlank() }.joinToString(" ")
        tvTitle.text = title
        tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        tvSubTitle?.let {
            val sub = template.subPlateTitle.orEmpty().filter { s -> s.isNotBlank() }.joinToString(" ")
            it.text = sub
            it.visibility = if (template.subPlateTitleEnable && sub.isNotEmpty()) View.VISIBLE else View.GONE
        }
        val hasMore = template.secondaryPageEntry
        tvMore?.let {
            it.text = template.entranceCopy.orEmpty()
            it.visibility = if (hasMore && !template.entranceCopy.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        imgMore?.visibility = if (hasMore) View.VISIBLE else View.GONE
    }

    /**
     * The lines under a cover. The plate's display elements are keyed 1 (main title), 2 (sub
     * title) and 3 (description); each names the detail field its line shows
     * ([ModelDisplayElements.field]) and the number of lines it takes ([ModelDisplayElements.number],
     * which for the list fields category and bookTags is the number of names joined). A line whose
     * element is absent, or whose text is blank, is hidden.
     */
    @JvmStatic
    fun bindItemText(
        context: Context,
        tvMainTitle: TextView,
        tvSubTitle: TextView?,
        tvDescription: TextView?,
        detail: ModelTemplateDetail,
        elements: Map<Int, ModelDisplayElements>?
    ) {
        bindLine(tvMainTitle, elements?.get(ELEMENT_MAIN_TITLE), detail)
        tvSubTitle?.let { bindLine(it, elements?.get(ELEMENT_SUB_TITLE), detail) }
        tvDescription?.let { bindLine(it, elements?.get(ELEMENT_DESCRIPTION), detail) }
    }

    private fun bindLine(view: TextView, element: ModelDisplayElements?, detail: ModelTemplateDetail) {
        val text = element?.let { displayText(detail, it) }
        if (text.isNullOrBlank()) {
            view.visibility = View.GONE
            return
        }
        view.text = text
        if (element != null && element.number > 0) view.maxLines = element.number
        view.visibility = View.VISIBLE
    }

    /**
     * The text of the detail field that a display element names ("" for an unknown name or a
     * missing value). Counts are shortened (12500 as 12.5K); category and bookTags join at most
     * the element's number of names, with " / " between exactly two.
     */
    @JvmStatic
    fun displayText(detail: ModelTemplateDetail, element: ModelDisplayElements): String = when (element.field) {
        "mainTitle" -> detail.mainTitle
        "name" -> detail.name
        "subTitle" -> detail.subTitle
        "describe" -> detail.describe
        "bookDescription" -> detail.bookDescription
        "chapterInfo" -> detail.chapterInfo
        "authorName" -> detail.authorName
        "traitInfo" -> detail.traitInfo?.firstOrNull()
        "category" -> joinNames(element.number, detail.category.orEmpty())
        "bookTags" -> joinNames(element.number, detail.bookTags.orEmpty())
        "hotCount" -> CountFormatter.formatCount(detail.hotCount)
        "likeCount" -> CountFormatter.formatCount(detail.likeCount)
        else -> null
    }.orEmpty()

    private fun joinNames(max: Int, names: List<String>): String {
        val shown = names.take(max.coerceAtLeast(0))
        return if (shown.size == 2) shown.joinToString(" / ") else shown.joinToString("")
    }

    /**
     * The first second tag of a card, in the tag's colour: as a filled block over the cover when
     * [isBlock], else as coloured text under it; centred when [isCenter]. Hidden without a tag.
     */
    @JvmStatic
    fun bindSecondTag(view: TextView, tags: List<ModelSpecialTag>?, isBlock: Boolean, isCenter: Boolean) {
        val tag = tags?.firstOrNull { !it.tag.isNullOrBlank() }
        if (tag == null) {
            view.visibility = View.GONE
            return
        }
        view.text = tag.tag
        view.gravity = if (isCenter) Gravity.CENTER else Gravity.CENTER_VERTICAL or Gravity.START
        val color = opaque(tag.color)
        if (isBlock) {
            view.backgroundTintList = ColorStateList.valueOf(color)
        } else if (tag.color != 0) {
            view.setTextColor(color)
        }
        view.visibility = View.VISIBLE
    }

    /**
     * The special tag of a card (the first one chosen to show, see updateSpecialTags), the rank
     * number and the editor tag. The rank is the card's place in its plate counted from 1
     * ([position] plus [rankOffset]) and shows for the first three places; the editor tag is the
     * second chosen tag.
     */
    @JvmStatic
    fun bindSpecialTag(
        tvSpecialTag: TextView,
        tvRank: TextView?,
        tvEditorTag: TextView?,
        tags: List<ModelSpecialTag>?,
        position: Int,
        rankOffset: Int
    ) {
        val shown = tags.orEmpty().filter { it.getShow() && !it.tag.isNullOrBlank() }
        val first = shown.getOrNull(0)
        if (first != null) {
            tvSpecialTag.text = first.tag
            if (first.color != 0) tvSpecialTag.backgroundTintList = ColorStateList.valueOf(opaque(first.color))
            tvSpecialTag.visibility = View.VISIBLE
        } else {
            tvSpecialTag.visibility = View.GONE
        }
        tvRank?.let {
            val rank = position + 1 + rankOffset
            it.text = rank.toString()
            it.visibility = if (rankOffset >= 0 && rank in 1..3 && first == null) View.VISIBLE else View.GONE
        }
        tvEditorTag?.let {
            val second = shown.getOrNull(1)
            it.text = second?.tag.orEmpty()
            it.visibility = if (second != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * The gems a Premium trial card gives: the gems, plus the bonus gems when there are any
     * (whole numbers without a decimal point).
     */
    @JvmStatic
    fun buildBenefitText(context: Context, goods: Float, giftGoods: Float): CharSequence {
        fun amount(value: Float) = if (value % 1f == 0f) value.toLong().toString() else value.toString()
        return if (giftGoods > 0f) {
            context.getString(com.elnonix.manga.R.string.premium_trial_benefit_gems_bonus, amount(goods), amount(giftGoods))
        } else {
            context.getString(com.elnonix.manga.R.string.premium_trial_benefit_gems, amount(goods))
        }
    }

    /** A server colour given as 0xRRGGBB gets full alpha; one with alpha keeps it. */
    private fun opaque(color: Int): Int = if (color ushr 24 == 0) color or (0xFF shl 24) else color
}
