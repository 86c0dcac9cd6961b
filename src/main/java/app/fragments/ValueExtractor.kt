package app.fragments

import app.home.PreferenceCategoryModel
import app.tvui.Revisioned

/**
 * Key selector returning the value of a revisioned category list.
 */
internal object ValueExtractor : (Revisioned<List<PreferenceCategoryModel>>) -> List<PreferenceCategoryModel> {
    /**
     * Used as the key for distinctUntilChangedBy, so list equality alone decides whether the
     * screen is rebuilt.
     */
    override fun invoke(revisioned: Revisioned<List<PreferenceCategoryModel>>): List<PreferenceCategoryModel> {
        return revisioned.value
    }
}
