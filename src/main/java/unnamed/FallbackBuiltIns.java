/*
 * Holds one shared instance, built in the static initializer under a fixed module name and passed
 * to createModule(true) before publication; its registry is always the default.
 */
package unnamed;

public final class FallbackBuiltIns extends TypeConstructor {
  public static final FallbackBuiltIns instance;

  static {
    FallbackBuiltIns builtIns = new FallbackBuiltIns(new ModuleName("FallbackBuiltIns"));
    builtIns.createModule(true);
    instance = builtIns;
  }

  @Override
  public final ClassRegistry getRegistry() {
    return ClassRegistries.DEFAULT;
  }

  public FallbackBuiltIns(ModuleName moduleName) {
    super(moduleName);
  }
}
