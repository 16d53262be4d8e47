/*
 * Implements qj0 with every callback empty, so it can be passed where a qj0 listener is required
 * but nothing should happen. INSTANCE is one shared instance, and the methods other than f are not
 * final, so a subclass can override just the callbacks it needs.
 */
package unnamed;

import android.graphics.drawable.Animatable;

public class NoOpControllerListener implements qj0 {
    public static final NoOpControllerListener INSTANCE = new NoOpControllerListener();

    public NoOpControllerListener() {
    }

    @Override
    public final void f(String str, Throwable th) {
    }

    @Override
    public void c(String str) {
    }

    @Override
    public void b(String str, Throwable th) {
    }

    @Override
    public void e(String str, Object obj, Animatable animatable) {
    }

    @Override
    public void d(String str) {
    }

    @Override
    public void a(String str, Object obj) {
    }
}
