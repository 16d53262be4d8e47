/*
 * Supplies the login manager for a device login button. getLoginManager takes the
 * DeviceLoginManager from its static lazy holder, copies in the button's default audience, assigns
 * LoginBehavior.DEVICE_AUTH and returns it. If this object is already in the CrashShield crashed
 * set, or any step throws, it returns null, and the throwable is recorded against this listener.
 */
package unnamed;

import com.facebook.login.DefaultAudience;
import com.facebook.login.DeviceLoginManager;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.DeviceLoginButton;

import java.util.Set;

public final class DeviceLoginManagerProvider extends LoginButtonClickListener {

    public final DeviceLoginButton button;

    public DeviceLoginManagerProvider(DeviceLoginButton deviceLoginButton) {
        this.button = deviceLoginButton;
        super(deviceLoginButton);
    }

    @Override // unnamed.LoginButtonClickListener
    public final LoginManager getLoginManager() {
        DeviceLoginButton deviceLoginButton = this.button;
        Set crashedObjects = CrashShield.crashedObjects;
        if (crashedObjects.contains(this)) {
            return null;
        }
        try {
            LazyValue lazyInstance = DeviceLoginManager.m;
            LazyValue lazy;
            // Skips the lazy holder when the class itself is marked crashed. A throwable while
            // reading it is recorded against the class rather than this listener.
            if (!crashedObjects.contains(DeviceLoginManager.class)) {
                try {
                    lazy = DeviceLoginManager.m;
                } catch (Throwable th) {
                    CrashShield.handleThrowable(DeviceLoginManager.class, th);
                    lazy = null;
                }
            } else {
                lazy = null;
            }
            LoginManager mVar = (DeviceLoginManager) lazy.getValue();
            DefaultAudience defaultAudience = deviceLoginButton.getDefaultAudience();
            mVar.getClass();
            mVar.b = defaultAudience;
            LoginBehavior behavior = LoginBehavior.DEVICE_AUTH;
            mVar.a_3 = behavior;
            deviceLoginButton.getDeviceRedirectUri();
            CrashShield.crashedObjects.contains(mVar);
            return mVar;
        } catch (Throwable th2) {
            CrashShield.handleThrowable(this, th2);
            return null;
        }
    }
}
