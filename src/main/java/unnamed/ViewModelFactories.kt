package unnamed

import android.app.Application
import androidx.lifecycle.ViewModelProvider

/**
 * Factories for the app's view models.
 */
object ViewModelFactories {
    /**
     * The application factory, which also makes AndroidViewModel subclasses.
     */
    @JvmStatic
    fun create(application: Application): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
}
