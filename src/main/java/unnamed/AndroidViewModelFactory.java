/*
 * Creates view models, building ApplicationViewModel subclasses reflectively through a public
 * constructor that takes an Application, and handing every other class to the superclass's c. The
 * Application comes from the field set at construction or, when that is null, from the creation
 * extras under applicationKey. Reflection failures go to ThrowHelper.throwRuntimeWithCause
 * together with the class and the cause.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends androidx.lifecycle.h {

    public static AndroidViewModelFactory sInstance;
    public final Application application;

    public static final TimeSourceProvider applicationKey = new TimeSourceProvider(14);

    public AndroidViewModelFactory(Application application) {
        this.application = application;
    }

    /**
     * The constructor must be public and take exactly one Application; a class without one ends in
     * the NoSuchMethodException branch.
     */
    public final ViewModelCloseables createWithApplication(Class cls, Application application) {
        if (!ApplicationViewModel.class.isAssignableFrom(cls)) {
            return super.c(cls);
        }
        ViewModelCloseables viewModel;
        try {
            viewModel = (ViewModelCloseables) cls.getConstructor(Application.class).newInstance(application);
        } catch (IllegalAccessException e) {
            ThrowHelper.throwRuntimeWithCause("Cannot create an instance of ", cls, e);
            return null;
        } catch (InstantiationException e2) {
            ThrowHelper.throwRuntimeWithCause("Cannot create an instance of ", cls, e2);
            return null;
        } catch (NoSuchMethodException e3) {
            ThrowHelper.throwRuntimeWithCause("Cannot create an instance of ", cls, e3);
            return null;
        } catch (InvocationTargetException e4) {
            ThrowHelper.throwRuntimeWithCause("Cannot create an instance of ", cls, e4);
            return null;
        }
        return viewModel;
    }

    @Override
    public final ViewModelCloseables a(Class modelClass, ExtrasBundle extras) {
        // A stored application wins over the extras, which are then never read.
        if (this.application != null) {
            return c(modelClass);
        }
        Application application = (Application) extras.values.get(applicationKey);
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        // With no application available, plain classes still go to the superclass; only
        // ApplicationViewModel subclasses are reported as a missing argument.
        if (!ApplicationViewModel.class.isAssignableFrom(modelClass)) {
            return super.c(modelClass);
        }
        Logger3.reportMissingArgument("CreationExtras must have an application by `APPLICATION_KEY`");
        return null;
    }

    @Override
    public final ViewModelCloseables c(Class modelClass) {
        Application application = this.application;
        // c works only on a factory built with an application; otherwise it reports the call as
        // unsupported.
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        Logger3.reportUnsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }
}
