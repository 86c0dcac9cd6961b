package app.model

/** A DVB region of a network (id and name), offered in the DVB region selection. */
data class DvbRegion(val id: Long, val name: String)
