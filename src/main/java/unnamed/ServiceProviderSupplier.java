/*
 * Defers a single ServiceProvider call on a ServicesRegistry until invoke is called. The kind
 * fixed at construction chooses which static accessor receives the registry.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceProviderSupplier implements ObjectSupplier {
    /**
     * Values 0 to 28 each pick their own accessor. Every other value, including a negative one,
     * uses the default branch, so 30 accessors can be reached in total.
     */
    public final int kind;
    /**
     * Passed unchanged to whichever accessor kind selects; this class reads it nowhere else.
     */
    public final ServicesRegistry provider;

    /**
     * Registry comes first, then kind. Nothing is validated, so an out-of-range kind only shows up
     * as the default accessor being used.
     */
    public ServiceProviderSupplier(ServicesRegistry servicesRegistry, int kind) {
        this.kind = kind;
        this.provider = servicesRegistry;
    }

    @Override
    public final Object invoke() {
        // No result is cached here, so each invoke makes the accessor call again and returns
        // whatever that call returns.
        switch (this.kind) {
            case 0:
                return ServiceProvider.s(this.provider);
            case 1:
                return ServiceProvider.L3(this.provider);
            case 2:
                return ServiceProvider.F1(this.provider);
            case 3:
                return ServiceProvider.H1(this.provider);
            case 4:
                return ServiceProvider.d2(this.provider);
            case 5:
                return ServiceProvider.k3(this.provider);
            case 6:
                return ServiceProvider.D3(this.provider);
            case 7:
                return ServiceProvider.d(this.provider);
            case 8:
                return ServiceProvider.W1(this.provider);
            case 9:
                return ServiceProvider.k0(this.provider);
            case 10:
                return ServiceProvider.l3(this.provider);
            case 11:
                return ServiceProvider.S0(this.provider);
            case 12:
                return ServiceProvider.m2(this.provider);
            case 13:
                return ServiceProvider.c2(this.provider);
            case 14:
                return ServiceProvider.e1(this.provider);
            case 15:
                return ServiceProvider.R2(this.provider);
            case 16:
                return ServiceProvider.T1(this.provider);
            case 17:
                return ServiceProvider.b(this.provider);
            case 18:
                return ServiceProvider.W0(this.provider);
            case 19:
                return ServiceProvider.L0(this.provider);
            case 20:
                return ServiceProvider.f3(this.provider);
            case 21:
                return ServiceProvider.i1(this.provider);
            case 22:
                return ServiceProvider.L(this.provider);
            case 23:
                return ServiceProvider.f2(this.provider);
            case 24:
                return ServiceProvider.F2(this.provider);
            case 25:
                return ServiceProvider.o(this.provider);
            case 26:
                return ServiceProvider.h1(this.provider);
            case 27:
                return ServiceProvider.F0(this.provider);
            case 28:
                return ServiceProvider.K1(this.provider);
            default:
                return ServiceProvider.E1(this.provider);
        }
    }
}
