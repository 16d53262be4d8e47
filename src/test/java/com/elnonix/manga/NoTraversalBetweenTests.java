package com.elnonix.manga;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.ViewRootImpl;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's ViewRootImpl, except that no layout pass runs while no application is set. Between two
 * tests there is none, and the next test's setup first runs what is left on the main looper (a late
 * answer's layout pass of the last test's screen, whose listeners ask Robolectric's display shadow for
 * the application, which then throws and fails that test). Registered for every test in
 * robolectric.properties.
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class NoTraversalBetweenTests extends ShadowViewRootImpl {

    @Implementation
    protected void performTraversals() {
        if (RuntimeEnvironment.getApplication() == null) return;
        reflector(Traversals.class, realObject).performTraversals();
    }

    @ForType(ViewRootImpl.class)
    interface Traversals {
        @Direct
        void performTraversals();
    }
}
