/*
 * Passes an auth task's outcome to a TaskCompletionSource. onSuccess casts the value to AuthResult
 * and sets it as the result, and onFailure sets the exception. In both cases BillingLogSink.log is
 * then called with the stored context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

import java.util.Objects;

public final class AuthResultCallback implements OnFailureListener, OnSuccessListener {
    public final TaskCompletionSource taskCompletionSource;
    public final Context context;

    public AuthResultCallback(BillingLogSink billingLogSink, TaskCompletionSource<?> taskCompletionSource, Context context, int variant) {
        this.taskCompletionSource = taskCompletionSource;
        this.context = context;
        Objects.requireNonNull(billingLogSink);
    }

    @Override
    public void onFailure(Exception e) {
        this.taskCompletionSource.setException(e);
        BillingLogSink.log(this.context);
    }

    @Override
    public void onSuccess(Object value) {
        // A value that is not an AuthResult fails here with a ClassCastException, and the source
        // is left uncompleted.
        AuthResult result = (AuthResult) value;
        this.taskCompletionSource.setResult(result);
        BillingLogSink.log(this.context);
    }
}
