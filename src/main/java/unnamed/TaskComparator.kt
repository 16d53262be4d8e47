package unnamed

import com.elnonix.manga.task.TaskVM

/**
 * Orders the task center's rows. [kind] 19: claimable tasks (state 1) first; 20 and 21: finished
 * tasks (state 2 or 3) last. Both keep the server's order among equals (the sorts are stable).
 */
class TaskComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = a as TaskVM.ModelTask
        val second = b as TaskVM.ModelTask
        return when (kind) {
            19 -> rankClaimable(first).compareTo(rankClaimable(second))
            else -> rankFinished(first).compareTo(rankFinished(second))
        }
    }

    private fun rankClaimable(task: TaskVM.ModelTask) = if (task.state == 1) 0 else 1

    private fun rankFinished(task: TaskVM.ModelTask) = if (task.state == 2 || task.state == 3) 1 else 0
}
