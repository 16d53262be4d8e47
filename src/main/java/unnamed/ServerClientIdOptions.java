/*
 * Carries a server client id, builds both bundles for the superclass from it with an empty set,
 * and rejects an empty id.
 */
package unnamed;

import android.os.Bundle;

import kotlin.collections.EmptySet;

public final class ServerClientIdOptions extends SavedStateBase {
  public final String serverClientId;

  public ServerClientIdOptions(String serverClientId) {
    super(BundleFactory.forServerClientId(serverClientId),
        BundleFactory.forServerClientId(serverClientId),
        EmptySet.INSTANCE);
    this.serverClientId = serverClientId;
    if (serverClientId.length() <= 0) {
      Logger3.fail("serverClientId should not be empty");
      // The super call has already run; throw null raises a NullPointerException if the failure
      // helper returns.
      throw null;
    }
  }

}
