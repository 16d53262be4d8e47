package unnamed;

import java.util.Collections;

/**
 * Holds the shared {@code ClassReference} and creates descriptors through it.
 */
public abstract class ProviderFactory {

  public static final ClassReference provider;

  static {
    ClassReference delegate = null;
    // fall back to the base implementation when the default one cannot be created
    try {
      // Any of the caught failures leaves delegate null.
      delegate = (ClassReference) DefaultProviderImpl.class.newInstance();
    } catch (ClassCastException e) {
    } catch (InstantiationException e) {
    } catch (IllegalAccessException e) {
    }
    // After class initialization, provider is never null.
    provider = delegate != null ? delegate : new ClassReference();
  }
  /**
   * Returns the descriptor for the given class.
   */
  public static ReflectDescriptor getProvider(Class clazz) {
    return provider.describe(clazz);
  }

  /**
   * Creates a call for the given class without dependencies.
   *
   * @param clazz the requested class
   *
   */
  public static ProviderCall createNoArgs(Class clazz) {
    ReflectDescriptor defaultProvider = provider.describe(clazz);
    // The call is built with an empty, immutable dependency list.
    return provider.createCall(defaultProvider, Collections.emptyList(), false);
  }
  public static ProviderCall createWithArg(Class clazz, ProviderDependency dependency) {
    ReflectDescriptor defaultProvider = provider.describe(clazz);
    // Same as createNoArgs but with exactly one dependency, passed as an immutable singleton list.
    return provider.createCall(defaultProvider, Collections.singletonList(dependency), false);
  }
}
