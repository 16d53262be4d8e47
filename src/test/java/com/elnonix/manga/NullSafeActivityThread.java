package com.elnonix.manga;

import android.app.ActivityThread;
import android.app.Application;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * Robolectric's ActivityThread with {@code currentApplication()} as the framework has it: null while
 * no thread is set. Between two tests there is none, and the next test's setup first runs what is
 * left on the main looper (a late answer's layout pass of the last test's screen, whose text
 * measuring asks for the application); Robolectric's own shadow then throws and fails that test.
 * Registered for every test in robolectric.properties.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class NullSafeActivityThread extends ShadowActivityThread {

    @Implementation
    protected static Application currentApplication() {
        ActivityThread thread = (ActivityThread) currentActivityThread();
        return thread == null ? null : thread.getApplication();
    }
}
