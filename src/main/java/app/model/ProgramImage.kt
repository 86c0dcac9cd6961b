package app.model

sealed class ProgramImage(
open val title: String?
) {

    /**
     * Unknown reports its raw key, possibly null, as the title.
     */
    data class Unknown(val key: String?) : ProgramImage(key) {

        override val title: String?
            get() = key
    }

    object MyList : ProgramImage("my list")
    object ContinueWatching : ProgramImage("continue watching")
    /** Rows whose cards open their player directly instead of a detail screen. */
    object DirectPlay : ProgramImage("direct play")
}
