/*
 * A continuation contract: it exposes its context and resumes with a Result.
 */
package unnamed

interface Continuation2<in T> {
    val context: CoroutineContext2

    fun resumeWith(result: Result<T>)
}
