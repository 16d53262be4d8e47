/*
 * Play services success listener that passes each result, together with one stored callback, to
 * one of five static lambdas. Kind 0 goes to CredentialProviderPlayServicesImpl; kinds 1, 2, 3 and
 * any other value go to separate HiddenActivity lambdas.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.HiddenActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessListener implements OnSuccessListener {
    public final int kind;
    public final ValueTransform callback;

    public SuccessListener(ValueTransform callback, int i) {
        this.kind = i;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.kind;
        ValueTransform callback = this.callback;
        // kind is fixed at construction, so one instance always takes the same path; the callback
        // and the result are passed on unchanged.
        switch (i) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg(callback, obj);
                break;
            case 1:
                HiddenActivity.$r8$lambda$bAsCQGcUULbIQqCqmx80zDQYFhE(callback, obj);
                break;
            case 2:
                HiddenActivity.$r8$lambda$8029HvfIkyuQLdhX5BYT4HccZOc(callback, obj);
                break;
            case 3:
                HiddenActivity.$r8$lambda$XnByCOhdw6M3NUVrPdK9IYFdcaQ(callback, obj);
                break;
            default:
                HiddenActivity.$r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM(callback, obj);
                break;
        }
    }
}
