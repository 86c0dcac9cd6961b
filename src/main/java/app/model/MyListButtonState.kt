package app.model

/** State of a "my list" button: not in the list, being added, in the list, being removed. */
enum class MyListButtonState { Add, Adding, Remove, Removing }
