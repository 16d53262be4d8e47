package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine builders under the names the app calls them by.
 */
object CoroutineScopes {
    /**
     * Runs block in context and returns its result, like kotlinx.coroutines.withContext.
     */
    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)
}
