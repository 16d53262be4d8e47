package unnamed

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/** The plates of the mall's home tab (mall type 1). */
class HomeContainerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    MallPagerAdapter(fragmentManager, lifecycle, 1)
