package io.privonor.executor

import unnamed.ErrorCallback

/** Reports errors of tasks run on the main thread to [onError], naming the ui executor [name]. */
class UiErrorHandler(private val onError: ErrorCallback, val name: String) : ErrorCallback {
    override fun onError(ex: Exception) {
        onError.onError(ExecutorTaskException(NamedType(name), ex))
    }
}
