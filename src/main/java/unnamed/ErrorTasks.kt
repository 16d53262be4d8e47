package unnamed

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Failed tasks made from an error, so that errors and failed sign-in tasks end in one place. */
object ErrorTasks {
    /** An already failed task carrying [throwable] (wrapped when it is no Exception). */
    @JvmStatic
    fun fromThrowable(throwable: Throwable): Task<Any> =
        Tasks.forException(throwable as? Exception ?: RuntimeException(throwable))
}
