package app.home

/** Kotlin callers build [GuidedActionModel] with named arguments and defaults, which its Java constructor does not take. */
fun GuidedActionModel(
    id: Long,
    description: String? = null,
    descriptionResId: Int? = null,
    editInputType: Int = 0,
    inputType: Int = 0,
    isEditable: Boolean = false,
    isFocusable: Boolean = false,
    title: String? = null,
    titleResId: Int? = null,
): GuidedActionModel = GuidedActionModel(description, descriptionResId, editInputType, id, inputType, isEditable, isFocusable, title, titleResId)

/** A copy with another [title]. */
fun GuidedActionModel.copy(title: String?): GuidedActionModel =
    GuidedActionModel(description, descriptionResId, editInputType, id, inputType, isEditable, isFocusable, title, titleResId)
