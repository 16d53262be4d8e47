/*
 * Launches an activity result request through an ActivityResultRegistry, using the fixed key and
 * contract given at construction, and can unregister that key. launch2 looks up the request code
 * stored for the key and marks the key as launched. It then hands the code, contract and input to
 * onLaunch. Both branches of the mode switch do the same work.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

import java.util.ArrayList;

public final class LauncherCallback
extends HostTask {
    public final ResultContract contract;
    public final String key;
    public final int mode;
    public final ActivityResultRegistry registry;

    public LauncherCallback(ActivityResultRegistry activityResultRegistry, String string2, ResultContract resultContract, int n) {
        this.mode = n;
        this.registry = activityResultRegistry;
        this.key = string2;
        this.contract = resultContract;
    }

    @Override
    public final void launch2(Object object) {
        int n = this.mode;
        ResultContract contract = this.contract;
        String key = this.key;
        ActivityResultRegistry activityResultRegistry = this.registry;
        switch (n) {
            case 0: {
                ArrayList launchedKeys = activityResultRegistry.launchedKeys;
                // keyToRc maps each registered key to its request code. A null lookup sends
                // control to ErrorHelper.fail instead of launching.
                Object requestCode = activityResultRegistry.keyToRc.get(key);
                if (requestCode != null) {
                    int code = ((Number)requestCode).intValue();
                    // The key is added before onLaunch and removed again if onLaunch throws, so a
                    // failed launch does not leave the key listed in launchedKeys.
                    launchedKeys.add(key);
                    try {
                        activityResultRegistry.onLaunch(code, contract, object);
                    }
                    catch (Exception exception) {
                        launchedKeys.remove(key);
                        throw exception;
                    }
                } else {
                    ErrorHelper.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", object, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
            // This branch is identical to case 0, so mode does not change what a launch does.
            default: {
                ArrayList launchedKeys = activityResultRegistry.launchedKeys;
                Object requestCode = activityResultRegistry.keyToRc.get(key);
                if (requestCode != null) {
                    int code = ((Number)requestCode).intValue();
                    launchedKeys.add(key);
                    try {
                        activityResultRegistry.onLaunch(code, contract, object);
                    }
                    catch (Exception exception) {
                        launchedKeys.remove(key);
                        throw exception;
                    }
                } else {
                    ErrorHelper.fail("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract, " and input ", object, ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                return;
            }
        }
    }

    /**
     * Asks the registry to drop this launcher's key.
     */
    public void unregister() {
        this.registry.unregister(this.key);
    }
}
