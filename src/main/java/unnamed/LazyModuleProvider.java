/*
 * Produces one of three objects for a module each time invoke is called, chosen by kind. Kind 0
 * wraps the module in a new ModuleWrapper. Kind 1 builds a CompositeProvider over the package
 * providers of the module's dependency modules. Any other kind returns the provider from resolving
 * ModuleKeys.RESOLVE_KEY. Nothing is cached, so every call builds or resolves again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class LazyModuleProvider implements ObjectSupplier {
    public final int kind;
    public final ModuleDescriptor module;

    public LazyModuleProvider(ModuleDescriptor moduleDescriptor, int i) {
        this.kind = i;
        this.module = moduleDescriptor;
    }

    @Override // unnamed.ObjectSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ModuleWrapper(this.module);
            case 1:
                ModuleDescriptor moduleDescriptor = this.module;
                ModuleDependencies dependencies = moduleDescriptor.dependencies;
                // Dependencies must be set before kind 1 is invoked; otherwise Checks.fail is
                // called and null is returned if that call comes back.
                if (dependencies == null) {
                    Checks.fail("Dependencies of module ", moduleDescriptor.getName().value, " were not set before querying module content");
                    return null;
                }
                List modules = (List) dependencies.modules;
                moduleDescriptor.checkValid();
                modules.contains(moduleDescriptor);
                // A null entry in the dependency list throws here, before any provider is
                // collected.
                Iterator it2 = modules.iterator();
                while (it2.hasNext()) {
                    Objects.requireNonNull((ModuleDescriptor) it2.next());
                }
                // Collects one package provider per dependency module, in list order; a module
                // whose provider is null makes requireNonNull throw.
                ArrayList providers = new ArrayList<>(CollectionUtils.sizeHint(modules, 10));
                Iterator it3 = modules.iterator();
                while (it3.hasNext()) {
                    PackageProvider packageProvider = ((ModuleDescriptor) it3.next()).packageProvider;
                    Objects.requireNonNull(packageProvider);
                    providers.add(packageProvider);
                }
                // The provider's debug name includes the module's name.
                return new CompositeProvider(providers, "CompositeProvider@ModuleDescriptor for " + moduleDescriptor.getName());
            default:
                return this.module.resolve(ModuleKeys.RESOLVE_KEY).provider;
        }
    }
}
