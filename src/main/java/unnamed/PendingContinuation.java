/*
 * Extends Continuation2 with token-returning resume attempts, resume completion, cancellation by
 * cause and an activity check.
 */
package unnamed;

public interface PendingContinuation extends Continuation2 {

    CallToken tryResume(Object obj, CallbackInterface callbackInterface);

    boolean cancel(Throwable th);

    void completeResume(Object obj, CallbackInterface callbackInterface);

    boolean isActive();

    void resumeWith2(Object obj);
}
