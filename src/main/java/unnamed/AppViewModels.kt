package unnamed

import androidx.lifecycle.ViewModelStore

/** The app-wide ViewModel store under the name some screens use: the store of [AppContext]. */
object AppViewModels {

    @JvmField
    val store: ViewModelStore = AppContext.viewModelStore
}
