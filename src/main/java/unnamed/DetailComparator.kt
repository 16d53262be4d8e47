package unnamed

import com.elnonix.manga.increase.free_code.ModelCodeDetail

/**
 * Orders the comics of a free code. Modes 20 and 21 sort by name, ascending (a missing name first);
 * modes 22 and 23 by book id, descending. The free-code list sorts by id first and by name last, so
 * the name decides and the id only orders equal names.
 */
class DetailComparator(private val mode: Int) : Comparator<ModelCodeDetail> {
    override fun compare(o1: ModelCodeDetail, o2: ModelCodeDetail): Int = when (mode) {
        20, 21 -> compareValues(o1.name, o2.name)
        else -> compareValues(o2.bookId, o1.bookId)
    }
}
