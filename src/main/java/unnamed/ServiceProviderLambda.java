/*
 * A single supplier class stands in for many suppliers. The index picks which ServiceProvider
 * factory method invoke calls, and that method receives the stored registry. Indices 0 to 28 each
 * map to their own method, and any other index, negative ones included, falls to the default case.
 * Each invoke makes a fresh call to the chosen method and returns its result as Object.
 */
package unnamed;

import com.unity3d.services.core.di.ServiceProvider;
import com.unity3d.services.core.di.ServicesRegistry;

public final class ServiceProviderLambda implements ObjectSupplier {
    /**
     * Fixed at construction. Changing a case number below changes which factory every supplier
     * built with that number calls.
     */
    public final int index;
    public final ServicesRegistry registry;

    /**
     * The index arrives as the second parameter, here named serviceProvider, and the registry as
     * the first.
     */
    public ServiceProviderLambda(ServicesRegistry servicesRegistry0, int serviceProvider) {
        this.index = serviceProvider;
        this.registry = servicesRegistry0;
    }

    @Override
    public final Object invoke() {
        int indices = this.index;
        ServicesRegistry registry0 = this.registry;
        switch(indices) {
            case 0: {
                // Every case passes the same registry, so suppliers differ only in the factory
                // method chosen.
                return ServiceProvider.n1(registry0);
            }
            case 1: {
                return ServiceProvider.X(registry0);
            }
            case 2: {
                return ServiceProvider.a(registry0);
            }
            case 3: {
                return ServiceProvider.J3(registry0);
            }
            case 4: {
                return ServiceProvider.z2(registry0);
            }
            case 5: {
                return ServiceProvider.t3(registry0);
            }
            case 6: {
                return ServiceProvider.M1(registry0);
            }
            case 7: {
                return ServiceProvider.C2(registry0);
            }
            case 8: {
                return ServiceProvider.E(registry0);
            }
            case 9: {
                return ServiceProvider.X2(registry0);
            }
            case 10: {
                return ServiceProvider.x1(registry0);
            }
            case 11: {
                return ServiceProvider.n(registry0);
            }
            case 12: {
                return ServiceProvider.v2(registry0);
            }
            case 13: {
                return ServiceProvider.s1(registry0);
            }
            case 14: {
                return ServiceProvider.M0(registry0);
            }
            case 15: {
                return ServiceProvider.M2(registry0);
            }
            case 16: {
                return ServiceProvider.l(registry0);
            }
            case 17: {
                return ServiceProvider.n2(registry0);
            }
            case 18: {
                return ServiceProvider.b3(registry0);
            }
            case 19: {
                return ServiceProvider.A0(registry0);
            }
            case 20: {
                return ServiceProvider.Q0(registry0);
            }
            case 21: {
                return ServiceProvider.u0(registry0);
            }
            case 22: {
                return ServiceProvider.x3(registry0);
            }
            case 23: {
                return ServiceProvider.u3(registry0);
            }
            case 24: {
                return ServiceProvider.I2(registry0);
            }
            case 25: {
                return ServiceProvider.A(registry0);
            }
            case 26: {
                return ServiceProvider.I0(registry0);
            }
            case 27: {
                return ServiceProvider.z3(registry0);
            }
            case 28: {
                return ServiceProvider.s2(registry0);
            }
            // Reached for 29 and above and for negative indices, so an out-of-range index still
            // returns an object instead of throwing.
            default: {
                return ServiceProvider.m(registry0);
            }
        }
    }
}
