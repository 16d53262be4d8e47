/*
 * Binder interface for table invalidation across instances. Registering a callback returns a
 * client id, which broadcasting and unregistering then take.
 */
package unnamed;

import android.os.IInterface;
import androidx.room.IMultiInstanceInvalidationCallback;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {

    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(IMultiInstanceInvalidationCallback callback, String packageName) throws RemoteException;

    void unregisterCallback(IMultiInstanceInvalidationCallback callback, int clientId) throws RemoteException;

    /**
     * Built by replacing each '$' with '.', which gives the dotted interface name.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
