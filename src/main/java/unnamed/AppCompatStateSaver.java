/*
 * When a source becomes available, gets the activity's AppCompat delegate, calls prepare on it,
 * passes the key "androidx:appcompat" to the activity's saved-state registry, and then calls
 * complete on the same delegate.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public final class AppCompatStateSaver implements BackPressedCallback {

    public final AppCompatActivity activity;

    public AppCompatStateSaver(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAvailable(androidx.activity.a source) {
        AppCompatActivity app = this.activity;
        DelegateCompat bind = app.getDelegate();
        bind.prepare();
        app.getSavedStateRegistry().a("androidx:appcompat");
        bind.complete();
    }
}
