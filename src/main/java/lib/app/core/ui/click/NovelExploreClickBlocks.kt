package lib.app.core.ui.click

import android.view.View
import app.manga.core.model.novel.CommonItem
import com.elnonix.manga.explore.novel.NovelExploreAdapter.OnItemClickListener

/*
 * The taps of the novel explore feed's rows (NovelExploreAdapter), each handed to the feed's
 * listener. A novel tap carries the source type that the detail screen logs: 80 a chart row, 84 the
 * leading novel of a recommended section, 85 a recommended grid novel (the trending top three use 79
 * and the update rows 82 in the adapter itself).
 */

/** A banner (section type 6) opens its link. */
class AdClickBlock(private val listener: OnItemClickListener?, private val item: CommonItem) : (View) -> Unit {
    override fun invoke(view: View) {
        listener?.onSectionClick(item.linkType, item.linkContent.orEmpty())
    }
}

/** A chart row opens its novel. */
class ChartItemClickBlock(private val listener: OnItemClickListener?, private val item: CommonItem) : (View) -> Unit {
    override fun invoke(view: View) {
        listener?.onNovelClick(80, item)
    }
}

/** The "more" of a recommended section opens the section's list ([type], [title]). */
class ChartMoreClickBlock(
    private val listener: OnItemClickListener?,
    private val type: Int,
    private val title: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        listener?.onTitleClick(type, title)
    }
}

/** A novel of a recommended grid opens its novel. */
class RecommendItemClickBlock(private val listener: OnItemClickListener?, private val item: CommonItem) : (View) -> Unit {
    override fun invoke(view: View) {
        listener?.onNovelClick(85, item)
    }
}

/** The leading novel of a recommended section opens its novel. */
class RecommendTopItemClickBlock(private val listener: OnItemClickListener?, private val item: CommonItem) : (View) -> Unit {
    override fun invoke(view: View) {
        listener?.onNovelClick(84, item)
    }
}

/** A tag opens the novels of its category. */
class TagClickBlock(private val listener: OnItemClickListener?, private val item: CommonItem) : (View) -> Unit {
    override fun invoke(view: View) {
        listener?.onMoreClick(item)
    }
}
