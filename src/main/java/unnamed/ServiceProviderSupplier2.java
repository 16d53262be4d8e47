/*
 * Supplies one object from a ServicesRegistry by calling one of 30 static ServiceProvider factory
 * methods, chosen by the index fixed at construction. invoke keeps no result, so every call runs
 * the chosen factory again with the same registry. Whether repeated calls return the same instance
 * depends on ServiceProvider alone.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceProviderSupplier2 implements ObjectSupplier {
    /**
     * Both fields are final, so one supplier always calls the same factory with the same registry.
     */
    public final int index;
    public final ServicesRegistry registry;

    /**
     * The parameters come in the order registry then index, the reverse of the field declarations.
     */
    public ServiceProviderSupplier2(ServicesRegistry servicesRegistry, int i) {
        this.index = i;
        this.registry = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        ServicesRegistry servicesRegistry = this.registry;
        // Indices 0 to 28 each map to their own factory. Index 29, any larger value and any
        // negative value all reach the default branch and call z1.
        switch (i) {
            case 0:
                return ServiceProvider.K2(servicesRegistry);
            case 1:
                return ServiceProvider.x0(servicesRegistry);
            case 2:
                return ServiceProvider.n3(servicesRegistry);
            case 3:
                return ServiceProvider.X0(servicesRegistry);
            case 4:
                return ServiceProvider.E2(servicesRegistry);
            case 5:
                return ServiceProvider.p(servicesRegistry);
            case 6:
                return ServiceProvider.c1(servicesRegistry);
            case 7:
                return ServiceProvider.r2(servicesRegistry);
            case 8:
                return ServiceProvider.i(servicesRegistry);
            case 9:
                return ServiceProvider.V1(servicesRegistry);
            case 10:
                return ServiceProvider.h3(servicesRegistry);
            case 11:
                return ServiceProvider.i3(servicesRegistry);
            case 12:
                return ServiceProvider.i2(servicesRegistry);
            case 13:
                return ServiceProvider.r3(servicesRegistry);
            case 14:
                return ServiceProvider.E0(servicesRegistry);
            case 15:
                return ServiceProvider.k(servicesRegistry);
            case 16:
                return ServiceProvider.U0(servicesRegistry);
            case 17:
                return ServiceProvider.e(servicesRegistry);
            case 18:
                return ServiceProvider.W2(servicesRegistry);
            case 19:
                return ServiceProvider.d3(servicesRegistry);
            case 20:
                return ServiceProvider.v1(servicesRegistry);
            case 21:
                return ServiceProvider.o3(servicesRegistry);
            case 22:
                return ServiceProvider.M(servicesRegistry);
            case 23:
                return ServiceProvider.Y0(servicesRegistry);
            case 24:
                return ServiceProvider.w3(servicesRegistry);
            case 25:
                return ServiceProvider.p2(servicesRegistry);
            case 26:
                return ServiceProvider.o0(servicesRegistry);
            case 27:
                return ServiceProvider.b1(servicesRegistry);
            case 28:
                return ServiceProvider.J1(servicesRegistry);
            default:
                return ServiceProvider.z1(servicesRegistry);
        }
    }
}
