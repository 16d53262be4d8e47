package model

import com.elnonix.manga.explore.featured.ModelConspicuousArea

/**
 * One entry of the Discover header's shortcut row (the server's "conspicuous area": its id is the
 * entry type, with its name and icon url).
 */
typealias AreaInfo = ModelConspicuousArea
