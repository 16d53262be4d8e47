package app.client.core.data.free

/** The answer of `api/new/free/list`: the free period's times and the books in groups. */
class LimitFreeList(
    val startTime: Long = 0,
    val serverTime: Long = 0,
    val endTime: Long = 0,
    val groups: List<Group>? = null,
) {
    class Group(val title: String? = null, val items: List<LimitFreeItem>? = null)
}
