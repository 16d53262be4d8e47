package com.elnonix.manga.wallet.cards

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialFragment
import com.elnonix.manga.wallet.cards.save.SaveCardFragment
import com.elnonix.manga.R

/**
 * The card bag's pages. Tabs keep the app's order by card kind (0 pass/saving card, 1 premium
 * trial, 2 free-to-read card, 3 resupply card); [kinds] holds the kinds whose screens are in the
 * build. cardType 1 shows the premium-trial page alone.
 */
class CardPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    var cardType = 0

    private val kinds: List<Int>
        get() = (if (cardType == 1) listOf(KIND_PREMIUM_TRIAL) else ALL_KINDS).filter { it in BUILT_KINDS }

    override fun getItemCount(): Int = kinds.size

    override fun createFragment(position: Int): Fragment = when (kinds[position]) {
        KIND_PREMIUM_TRIAL -> PremiumTrialFragment()
        else -> SaveCardFragment()
    }

    /** The tab title of the page at [position]. */
    fun titleAt(position: Int): Int = TITLES[kinds[position]]

    /** The card kind shown at [position]. */
    fun kindAt(position: Int): Int = kinds[position]

    /** The page of card kind [kind] (the "tab" extra), or the first page when it is not built. */
    fun positionOf(kind: Int): Int = kinds.indexOf(kind).coerceAtLeast(0)

    companion object {
        const val KIND_SAVE = 0
        const val KIND_PREMIUM_TRIAL = 1
        const val KIND_FREE = 2
        const val KIND_RESUPPLY = 3
        private val ALL_KINDS = listOf(KIND_SAVE, KIND_PREMIUM_TRIAL, KIND_FREE, KIND_RESUPPLY)
        private val BUILT_KINDS = listOf(KIND_SAVE, KIND_PREMIUM_TRIAL)
        private val TITLES = intArrayOf(
            R.string.pass_card,
            R.string.premium_trial,
            R.string.free_to_read_card,
            R.string.resupply_card
        )
    }
}
