package com.elnonix.manga.view.address

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.elnonix.manga.model.account.City

/**
 * A step-by-step place picker: a row of tabs (country, city, district…) over the list of the
 * current tab. Picking a place names its tab and clears the later ones; the screen then gives the
 * next tab's list ([setCities]) or ends the choice. Tapping an earlier tab goes back to it.
 */
class AddressSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** One tab: its position and the place picked on it. */
    class Tab(val index: Int) {
        var city: City? = null
    }

    interface OnTabSelectedListener {
        fun onTabSelected(addressSelector: AddressSelector, tab: Tab)
        fun onTabUnselected(addressSelector: AddressSelector, tab: Tab)
    }

    private val tabRow = LinearLayout(context)
    private val listView = ListView(context)
    private var tabs = listOf<Tab>()
    private var tabViews = listOf<TextView>()
    private var items = listOf<City>()
    private var current = 0
    private var tabListener: OnTabSelectedListener? = null
    private var itemListener: AddressItemClickListener? = null

    init {
        orientation = VERTICAL
        addView(tabRow, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        listView.setOnItemClickListener { _, _, position, _ -> pick(items[position]) }
        setTabAmount(3)
    }

    fun setTabAmount(amount: Int) {
        tabRow.removeAllViews()
        tabs = List(amount) { Tab(it) }
        tabViews = tabs.map { tab ->
            TextView(context).apply {
                gravity = Gravity.CENTER
                setPadding(24, 24, 24, 24)
                setOnClickListener { select(tab.index) }
                tabRow.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        current = 0
        refreshTabs()
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener) {
        tabListener = listener
    }

    fun setOnItemClickListener(listener: AddressItemClickListener) {
        itemListener = listener
    }

    /** Shows [list] on the current tab. */
    fun setCountries(list: List<City>) {
        items = list
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, list.map { it.name })
    }

    /** Shows [list] on the tab after the last picked one. */
    fun setCities(list: List<City>) {
        val next = tabs.indexOfFirst { it.city == null }.takeIf { it >= 0 } ?: tabs.lastIndex
        current = next
        refreshTabs()
        setCountries(list)
    }

    /** The picked places, in tab order, as one text. */
    fun getTabsStr(): String = tabs.mapNotNull { it.city?.name }.joinToString(" ")

    private fun pick(city: City) {
        val position = current
        tabs[position].city = city
        for (i in position + 1 until tabs.size) tabs[i].city = null
        refreshTabs()
        itemListener?.onItemClick(this, city, position)
    }

    private fun select(index: Int) {
        // Only a picked tab or the one after the last pick can be opened.
        if (index > 0 && tabs[index - 1].city == null) return
        if (index == current) return
        tabListener?.onTabUnselected(this, tabs[current])
        current = index
        refreshTabs()
        tabListener?.onTabSelected(this, tabs[index])
    }

    private fun refreshTabs() {
        tabViews.forEachIndexed { i, view ->
            view.text = tabs[i].city?.name ?: if (i == current) "—" else ""
            view.isSelected = i == current
        }
    }
}
