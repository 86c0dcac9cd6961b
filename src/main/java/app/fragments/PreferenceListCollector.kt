/*
 * Rebuilds an androidx preference screen from category models. Each emission clears the screen,
 * then creates one PreferenceCategory per model and one Preference per nested preference model.
 */
package app.fragments

import app.fragments.AccountPreferenceFragment as SupportedDecodersFragment
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.home.PreferenceCategoryModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Replaces the preference screen content with the given categories and
 * their preferences.
 */
internal class PreferenceListCollector(
    private val fragment: SupportedDecodersFragment,
) : FlowCollector<List<PreferenceCategoryModel>> {

    override suspend fun emit(value: List<PreferenceCategoryModel>) {
        val screen = fragment.getPreferenceScreen()
        // Clearing first makes every emission a full replacement, so even an unchanged list
        // rebuilds all entries.
        screen.removeAll()
        for (catModel in value) {
            val category = PreferenceCategory(fragment.requireContext(), null)
            // A literal title wins over a resource id. With neither set, the category stays
            // untitled.
            if (catModel.title != null) {
                category.title = catModel.title
            } else {
                val titleResId = catModel.titleResId
                if (titleResId != null) {
                    category.setTitle(titleResId)
                }
            }
            // The category is added to the screen before its children, so each child joins a
            // category already on the screen.
            screen.addPreference(category)
            for (prefModel in catModel.preferenceModels) {
                val pref = Preference(fragment.requireContext(), null)
                pref.key = prefModel.key
                val iconResId = prefModel.iconResId
                if (iconResId != null) {
                    pref.setIcon(iconResId)
                }
                val selectable = prefModel.isSelectable
                pref.isSelectable = selectable
                // Summary follows the same rule as titles, except that a resource summary is
                // resolved to a string through the preference's context.
                if (prefModel.summary != null) {
                    pref.summary = prefModel.summary
                } else {
                    val summaryResId = prefModel.summaryResId
                    if (summaryResId != null) {
                        val summaryString = pref.context.getString(summaryResId)
                        pref.summary = summaryString
                    }
                }
                if (prefModel.title != null) {
                    pref.title = prefModel.title
                } else {
                    val titleResId = prefModel.titleResId
                    if (titleResId != null) {
                        pref.setTitle(titleResId)
                    }
                }
                category.addPreference(pref)
            }
        }
    }
}
