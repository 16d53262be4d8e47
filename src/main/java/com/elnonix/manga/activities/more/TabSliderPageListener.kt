/*
 * Reuses SliderLayout's own page-change listener unchanged, so a TabLayout and a SliderLayout
 * follow the pager's page changes.
 */
package com.elnonix.manga.activities.more

import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.libbase.view.SliderLayout

class TabSliderPageListener(tabGroup: TabLayout?, slTabBg: SliderLayout?) :
    SliderLayout.SliderOnPageChangeListener(tabGroup, slTabBg) {
}
