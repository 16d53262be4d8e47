package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationService extends IInterface {

    void broadcastInvalidation(int clientId, String[] tables) throws RemoteException;

    int registerCallback(InvalidationCallback callback, String packageName) throws RemoteException;

    void unregisterCallback(InvalidationCallback callback, int clientId) throws RemoteException;

    /**
     * The '$' to '.' swap gives the dotted interface name that both sides of the binder must use.
     */
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');
}
