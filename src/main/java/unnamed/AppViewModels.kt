package unnamed

import androidx.lifecycle.ViewModelStore

/**
 * The app-wide ViewModel store: view models taken from it live as long as the process and are
 * shared by all screens.
 */
object AppViewModels {
    @JvmStatic
    val store: ViewModelStore
        get() = AppContext.viewModelStore
}
