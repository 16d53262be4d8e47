/*
 * Abstract callbacks for phone-number verification: code sent with a verification id and resend
 * token, completion with a credential, failure with a FirebaseException, and timeout of automatic
 * code retrieval.
 */
package unnamed;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider$ForceResendingToken;

public abstract class PhoneAuthProviderCallbacks {

    private static final TaggedLogger logger = new TaggedLogger("PhoneAuthProvider");


    public abstract void onCodeSent(String verificationId, PhoneAuthProvider$ForceResendingToken forceResendingToken);

    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException exception);

    public abstract void onCodeAutoRetrievalTimeOut(String verificationId);
}
