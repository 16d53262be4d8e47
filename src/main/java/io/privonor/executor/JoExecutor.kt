package io.privonor.executor

import io.privonor.utils.Time
import unnamed.BlockFunction
import unnamed.ErrorCallback

/**
 * size is forwarded as singleThread. Errors and rejections go to onError, tagged with type.
 */
open class JoExecutor(val type: Type, size: Int = 1, onError: ErrorCallback) :
    BaseExecutor(
        singleThread = size,
        errorRejectionHandler = ErrorRejectionHandler(onError, type)
    ) {
    internal companion object {
        /**
         * Both the NamedType and the thread factory take the same label.
         */
        fun create(size: Int, label: String, onError: ErrorCallback): JoExecutor =
            JoExecutor(
                type = NamedType(label),
                size = size,
                onError = onError,
            ).apply {
                setThreadFactory(threadFactory(label))
            }
    }

    /**
     * Submits the given block to this executor for execution.
     *
     * @param task the function to execute
     */
    fun invoke(task: BlockFunction) = execute { task() }

    /**
     * Schedules the given task to run after the specified delay.
     *
     * @param delay the delay before executing the task
     * @param task the function to execute
     */
    fun invoke(delay: Time, task: BlockFunction) {
        // Uses the inherited schedule, so task runs only after delay.
        schedule(delay, task)
    }

    /**
     * Marker type passed to the [ErrorRejectionHandler] to identify the executor.
     */
    sealed class Type
}
