package config

import com.elnonix.manga.R
import unnamed.AppContext

/**
 * Build-level choices of the app's ad and API set-up.
 */
object ApiConstants {

    /**
     * The Discover feed's banner ad takes the homepage banner unit when the build names one
     * (a non-blank applovin_banner_id_homepage), else the general banner unit.
     */
    @JvmStatic
    fun useHomepageBannerId(): Boolean =
        AppContext.get().getString(R.string.applovin_banner_id_homepage).isNotBlank()
}
