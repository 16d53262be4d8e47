/*
 * Component interface exposing the shared SingletonHolder instance as its default value.
 */
package unnamed;

public interface DefaultsHolder extends BaseComponent {
    SingletonHolder DEFAULT_VALUE = SingletonHolder.INSTANCE;
}
