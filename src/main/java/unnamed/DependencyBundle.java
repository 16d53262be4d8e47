/*
 * Holds a split-module provider, a component factory and a split APK manager in final fields, so
 * the three travel as one value.
 */
package unnamed;

public final class DependencyBundle {

    public final SplitModuleProvider splitModuleProvider;
    public final ComponentFactory componentFactory;
    public final SplitApkManager splitApkManager;

    public DependencyBundle(SplitModuleProvider splitModuleProvider, ComponentFactory componentFactory, SplitApkManager splitApkManager) {
        this.splitModuleProvider = splitModuleProvider;
        this.componentFactory = componentFactory;
        this.splitApkManager = splitApkManager;
    }
}
