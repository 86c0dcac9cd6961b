/*
 * Models each entry of the DVB region list; only the entries that can be chosen carry a checked
 * flag.
 */
package app.home

import app.model.DvbRegion

/**
 * One row of the DVB region choice: a placeholder while loading ([RegionItemAll]), a divider ([RegionItemNone]), "no
 * region" ([RegionItemDefault]) or a region; the last two are checked when [isSelected].
 */
sealed class RegionItem {
    /**
     * These two are singletons, so any two references to either one are identical.
     */
    object RegionItemAll : RegionItem()
    object RegionItemNone : RegionItem()
    data class RegionItemDefault(val isSelected: Boolean) : RegionItem() {
        /**
         * Gives isSelected under the name the list reads; the region case below does the same.
         */
        val isChecked: Boolean get() = isSelected
    }
    data class RegionItemRegion(val isSelected: Boolean, val region: DvbRegion) : RegionItem() {
        val isChecked: Boolean get() = isSelected
    }

    /**
     * All returns the RegionItemAll singleton, so identity and equality checks on either name
     * match.
     */
    companion object {
        /** The loading placeholder under the name the view model uses. */
        val All: RegionItem get() = RegionItemAll
    }
}
