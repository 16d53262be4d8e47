package unnamed

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle

/** The plates of the mall's coins tab (mall type 3). */
class CoinsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    MallPagerAdapter(fragmentManager, lifecycle, 3)
