/*
 * Defers one of four show calls until invoke runs, choosing it by the type code given at
 * construction and passing the stored listeners and name.
 */
package unnamed;

import com.unity3d.ads.core.data.model.Listeners;
import com.unity3d.ads.core.domain.LegacyShowUseCase;

public final class LegacyShowInvoker implements ObjectSupplier {

    public final int type;
    public final Listeners listeners;
    public final String name;

    public LegacyShowInvoker(Listeners listeners, String ad, int type) {
        this.type = type;
        this.listeners = listeners;
        this.name = ad;
    }

    @Override
    public final Object invoke() {
        Object loadMethod;
        // 0 calls c, 1 calls d and 2 calls a. Any other value, such as 7, falls to b.
        switch (type) {
            case 0:
                loadMethod = LegacyShowUseCase.c(listeners, name);
                break;
            case 1:
                loadMethod = LegacyShowUseCase.d(listeners, name);
                break;
            case 2:
                loadMethod = LegacyShowUseCase.a(listeners, name);
                break;
            default:
                loadMethod = LegacyShowUseCase.b(listeners, name);
                break;
        }
        return loadMethod;
    }

}
