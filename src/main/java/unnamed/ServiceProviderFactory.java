/*
 * Supplies one service object from a UnityAdsModule and a ServicesRegistry. The int given at
 * construction picks which static ServiceProvider method invoke() calls, and each call passes the
 * same module and registry. Values 0 to 20 each map to their own method, and any other value falls
 * to L1.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;
import com.unity3d.services.core.di.UnityAdsModule;

public final class ServiceProviderFactory implements ObjectSupplier {
    public final ServicesRegistry registry;
    public final UnityAdsModule module;
    /**
     * Final and set only in the constructor, so a given instance always calls the same
     * ServiceProvider method.
     */
    public final int type;

    public ServiceProviderFactory(UnityAdsModule module, ServicesRegistry registry, int i) {
        this.type = i;
        this.module = module;
        this.registry = registry;
    }

    @Override
    public final Object invoke() {
        // Each call dispatches again on type. For example, type 5 calls F, while 21 or -1 reach
        // the default and call L1.
        switch (this.type) {
            case 0:
                return ServiceProvider.j3(this.module, this.registry);
            case 1:
                return ServiceProvider.Q2(this.module, this.registry);
            case 2:
                return ServiceProvider.S1(this.module, this.registry);
            case 3:
                return ServiceProvider.j1(this.module, this.registry);
            case 4:
                return ServiceProvider.A1(this.module, this.registry);
            case 5:
                return ServiceProvider.F(this.module, this.registry);
            case 6:
                return ServiceProvider.a0(this.module, this.registry);
            case 7:
                return ServiceProvider.f(this.module, this.registry);
            case 8:
                return ServiceProvider.K0(this.module, this.registry);
            case 9:
                return ServiceProvider.r0(this.module, this.registry);
            case 10:
                return ServiceProvider.r(this.module, this.registry);
            case 11:
                return ServiceProvider.N2(this.module, this.registry);
            case 12:
                return ServiceProvider.A3(this.module, this.registry);
            case 13:
                return ServiceProvider.Q(this.module, this.registry);
            case 14:
                return ServiceProvider.c0(this.module, this.registry);
            case 15:
                return ServiceProvider.C3(this.module, this.registry);
            case 16:
                return ServiceProvider.A2(this.module, this.registry);
            case 17:
                return ServiceProvider.n0(this.module, this.registry);
            case 18:
                return ServiceProvider.b2(this.module, this.registry);
            case 19:
                return ServiceProvider.m1(this.module, this.registry);
            case 20:
                return ServiceProvider.J2(this.module, this.registry);
            default:
                return ServiceProvider.L1(this.module, this.registry);
        }
    }
}
