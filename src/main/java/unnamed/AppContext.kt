package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The process-wide context and the app-wide ViewModel store.
 *
 * The application registers itself once at start (BaseApp.onCreate: `AppContext.init(this,
 * appContext)`), handing over the context that carries the chosen app language; every string
 * looked up through [get] comes from that context. ViewModels taken from [viewModelStore] (the
 * logged-in user, wallet, configuration) live as long as the process and are shared by all
 * screens.
 */
object AppContext : ViewModelStoreOwner {

    private var app: Application? = null
    private var localeContext: Context? = null

    /** The one store behind every form of the app-wide store below. */
    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Registers the application; [context] is the context that carries the app language (the
     * application itself when none is given).
     */
    @JvmStatic
    @JvmOverloads
    fun init(application: Application, context: Context = application) {
        app = application
        localeContext = context
    }

    /** The application, as registered by [init]. */
    @JvmStatic
    fun application(): Application = app ?: error("AppContext is not initialised: call AppContext.init(app) in Application.onCreate")

    @JvmStatic
    fun getApplication(): Application = application()

    @JvmStatic
    @get:JvmName("applicationValue")
    val application: Application
        get() = application()

    @JvmStatic
    fun getApplicationContext(): Context = application().applicationContext

    /** The app context (language applied). */
    @JvmStatic
    fun get(): Context = localeContext ?: application()

    @JvmStatic
    fun context(): Context = get()

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    @get:JvmName("contextValue")
    val context: Context
        get() = get()

    @JvmStatic
    fun instance(): Context = get()

    @JvmStatic
    fun getInstance(): Context = get()

    @JvmStatic
    fun a(): Context = get()

    @JvmStatic
    @get:JvmName("appContextValue")
    val appContext: Context
        get() = get()

    @JvmStatic
    fun getAppContext(): Context = get()

    /** The app-wide store owner: AppContext itself. */
    @JvmStatic
    @get:JvmName("instanceOwner")
    val instance: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val ins: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val appViewModelStoreOwner: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val storeOwner: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val viewModelOwner: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val owner: ViewModelStoreOwner
        get() = this

    @JvmStatic
    val viewModels: ViewModelStoreOwner
        get() = this

    /** The app-wide store itself. */
    @JvmStatic
    val appViewModelStore: ViewModelStore
        get() = viewModelStore

    @JvmStatic
    @get:JvmName("storeValue")
    val store: ViewModelStore
        get() = viewModelStore

    @JvmStatic
    fun getStore(): ViewModelStore = viewModelStore

    @JvmStatic
    val mViewModelStore: ViewModelStore
        get() = viewModelStore

    /** The app-wide ViewModel of type [T], made with the application factory on first use. */
    inline fun <reified T : ViewModel> appViewModels(): T = viewModel(T::class.java)

    inline fun <reified T : ViewModel> getViewModel(): T = viewModel(T::class.java)

    /** Callers on the request threads and the main thread share one store, so look-ups take turns. */
    @JvmStatic
    fun <T : ViewModel> viewModel(type: Class<T>): T = synchronized(viewModelStore) {
        ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(application()))[type]
    }

    /** Hands each value that a LiveData delivers to [handler]. */
    class VariationObserver<T>(private val handler: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            handler(value)
        }
    }
}
