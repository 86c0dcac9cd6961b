package app.model

/** State of a details screen's "my list" button: offer to add or remove, or an add/remove in progress. */
enum class MyListButtonState { Add, Adding, Remove, Removing }
