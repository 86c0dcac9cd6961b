package app.model

/** What an image card does when clicked (JSON "action_type"). */
enum class LinkType { Unknown, Enlarge, Url }
