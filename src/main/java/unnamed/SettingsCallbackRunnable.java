/*
 * Runnable that passes a stored settings object to a SettingsHandler's onSettings method when run.
 */
package unnamed;

public final class SettingsCallbackRunnable implements Runnable {
    public final com.google.firebase.crashlytics.internal.settings.a settings;
    public final SettingsHandler callback;
    public final int mode;

    @Override
    public final void run() {
        com.google.firebase.crashlytics.internal.settings.a sa = this.settings;
        SettingsHandler handler = this.callback;
        if (this.mode == 0) {
            handler.onSettings(sa);
            return;
        }
        handler.onSettings(sa);
    }

    public SettingsCallbackRunnable(SettingsHandler callback, com.google.firebase.crashlytics.internal.settings.a settings, int n) {
        this.mode = n;
        this.callback = callback;
        this.settings = settings;
    }
}
