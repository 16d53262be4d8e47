package unnamed

import com.elnonix.manga.explore.featured.ModelTemplateDetail

/**
 * Chooses which details of a plate show their special tag (the first tag of each is marked shown):
 * with [maxCount] 0 every detail that has a tag; otherwise at most [maxCount] of them, picked at
 * random, so a plate of many tagged books shows only a few tags at a time.
 */
fun updateSpecialTags(maxCount: Int, details: List<ModelTemplateDetail>) {
    val tagged = details.indices.filter { !details[it].specialTag.isNullOrEmpty() }
    val chosen = if (maxCount == 0) tagged else tagged.shuffled().take(maxCount)
    chosen.forEach { details[it].specialTag?.get(0)?.setShow() }
}
