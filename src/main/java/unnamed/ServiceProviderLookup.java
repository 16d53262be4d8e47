/*
 * Supplies an object from a ServicesRegistry by calling one ServiceProvider static method, chosen
 * by the type fixed at construction. Each invoke makes a new call with the stored registry, and
 * this class keeps no result between calls.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceProviderLookup implements ObjectSupplier {
    public final int type;
    public final ServicesRegistry registry;

    public ServiceProviderLookup(ServicesRegistry servicesRegistry, int type) {
        this.type = type;
        this.registry = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // Types 0 to 28 each map to their own distinct method, and any other value, negative ones
        // included, falls to the default case. The registry is passed along unchanged, and the
        // chosen method's return value is returned directly.
        int i = this.type;
        ServicesRegistry registry = this.registry;
        switch (i) {
            case 0:
                return ServiceProvider.B1(registry);
            case 1:
                return ServiceProvider.j2(registry);
            case 2:
                return ServiceProvider.w0(registry);
            case 3:
                return ServiceProvider.Y(registry);
            case 4:
                return ServiceProvider.Q1(registry);
            case 5:
                return ServiceProvider.O0(registry);
            case 6:
                return ServiceProvider.I(registry);
            case 7:
                return ServiceProvider.g3(registry);
            case 8:
                return ServiceProvider.Y1(registry);
            case 9:
                return ServiceProvider.K(registry);
            case 10:
                return ServiceProvider.a1(registry);
            case 11:
                return ServiceProvider.a2(registry);
            case 12:
                return ServiceProvider.v(registry);
            case 13:
                return ServiceProvider.K3(registry);
            case 14:
                return ServiceProvider.H(registry);
            case 15:
                return ServiceProvider.q3(registry);
            case 16:
                return ServiceProvider.x2(registry);
            case 17:
                return ServiceProvider.c(registry);
            case 18:
                return ServiceProvider.C(registry);
            case 19:
                return ServiceProvider.u1(registry);
            case 20:
                return ServiceProvider.i0(registry);
            case 21:
                return ServiceProvider.k1(registry);
            case 22:
                return ServiceProvider.v0(registry);
            case 23:
                return ServiceProvider.V0(registry);
            case 24:
                return ServiceProvider.S2(registry);
            case 25:
                return ServiceProvider.D2(registry);
            case 26:
                return ServiceProvider.j(registry);
            case 27:
                return ServiceProvider.L2(registry);
            case 28:
                return ServiceProvider.O(registry);
            default:
                return ServiceProvider.y(registry);
        }
    }
}
