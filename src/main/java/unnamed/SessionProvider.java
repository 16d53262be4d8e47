package unnamed;

import kotlin.reflect.KProperty;
public interface SessionProvider {
    KProperty getSession();
}
