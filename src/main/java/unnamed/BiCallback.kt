package unnamed

/** A block handed one callback for a result and one for a failure. */
typealias BiCallback<R> = (onSuccess: (R) -> Unit, onFailure: (Throwable) -> Unit) -> Unit
