package app.home

/**
 * Builds a [PreferenceModel] by name with the defaults its mask constructor gives (every field null, selectable,
 * last in order); [isEnabled] is the model's isSelectable.
 */
fun PreferenceModel(
    iconResId: Int? = null,
    isEnabled: Boolean = true,
    key: String? = null,
    order: Int = Int.MAX_VALUE,
    summary: String? = null,
    title: String? = null,
    titleResId: Int? = null,
): PreferenceModel = PreferenceModel(iconResId, isEnabled, key, order, summary, null, title, titleResId, 0)

/** Builds a [PreferenceCategoryModel] of [preferenceModels] under the title [titleResId]. */
fun PreferenceCategoryModel(preferenceModels: List<PreferenceModel>, titleResId: Int? = null): PreferenceCategoryModel =
    PreferenceCategoryModel(preferenceModels, null, titleResId, 0)
