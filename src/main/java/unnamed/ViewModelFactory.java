/*
 * ViewModel factory whose three create overloads all end in the one-argument form. The descriptor
 * overload first converts its argument with ScopedTaskBase.toJavaClass. The one-argument form
 * returns a new androidx.fragment.app.z built with true, whatever class or extras are requested.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    @Override
    public ViewModelCloseables create(ReflectDescriptor reflectDescriptor, ViewModelExtras extras) {
        return create(ScopedTaskBase.toJavaClass(reflectDescriptor), extras);
    }

    @Override
    public ViewModelCloseables create(Class cls, ViewModelExtras extras) {
        return create(cls);
    }

    @Override
    public ViewModelCloseables create(Class cls) {
        return new androidx.fragment.app.z(true);
    }
}
