/*
 * Computes one of three values on demand for a package view identified by a module and a class id,
 * choosing by the kind given at construction. Kinds 0 and 1 first assert that the module is valid
 * and fetch its lazily held package fragment provider. They then gather fragments for the class
 * id: kind 0 into a fresh list, kind 1 through WindowUtils. Any other kind returns an empty scope
 * when the context's enabled value reads true. Otherwise it builds a named member scope from the
 * flow configs of the context's providers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class PackageViewLazyProvider implements ObjectSupplier {
    public final int kind;
    public final PackageViewContext owner;


    public PackageViewLazyProvider(PackageViewContext packageViewContext, int i) {
        this.kind = i;
        this.owner = packageViewContext;
    }


    @Override
    public final Object invoke() {
        int i = this.kind;
        PackageViewContext packageViewContext = this.owner;
        switch (i) {
            case 0:
                ModuleDescriptor module = packageViewContext.module;
                module.assertValid();
                PackageFragmentProvider packageFragmentProvider = (PackageFragmentProvider) module.lazyPackages.getValue();
                ClassIdAnnotation classId = packageViewContext.classId;
                // getClass() throws a NullPointerException if the provider is null, before any
                // list is built.
                packageFragmentProvider.getClass();
                ArrayList arrayList = new ArrayList();
                packageFragmentProvider.collectPackageFragments(classId, arrayList);
                return arrayList;
            case 1:
                ModuleDescriptor module2 = packageViewContext.module;
                module2.assertValid();
                PackageFragmentProvider lazyPackages = (PackageFragmentProvider) module2.lazyPackages.getValue();
                ClassIdAnnotation classId2 = packageViewContext.classId;
                return WindowUtils.packageFragments(lazyPackages, classId2);
            default:
                ClassIdAnnotation classId3 = packageViewContext.classId;
                // The flag is read through property delegate 1 and the provider list through
                // delegate 0. When the flag is true, the providers are never read.
                if (((Boolean) ImageLoader2.getValue(packageViewContext.enabled, PackageViewContext.PROPERTIES[1])).booleanValue()) {
                    return MemberScopes.EMPTY;
                }
                List<FlowConfigSource> providers = (List) ImageLoader2.getValue(packageViewContext.providers, PackageViewContext.PROPERTIES[0]);
                ModuleDescriptor moduleDescriptor = packageViewContext.module;

                // The list is presized to the provider count, and it holds one flow config per
                // provider in provider order.
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(providers, 10));

                for (FlowConfigSource flowConfigSource : providers) {
                    arrayList2.add(flowConfigSource.getFlowConfig());
                }

                // The scope name embeds the class id and the module name, for example "package
                // view scope for X in M".
                return FabAnimationBehavior.createScope("package view scope for " + classId3 + " in " + moduleDescriptor.getName(), kotlin.collections.a.o1(arrayList2, new PackageOrder(moduleDescriptor, classId3)));
        }
    }
}
