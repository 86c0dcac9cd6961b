/*
 * Implementers supply getEventId, and getSessionId returns it unchanged, null included.
 */
package app.tvui

/** The programme list's highlighted event, which its card presenter (ProgramPresenter2) reads as a [SessionIdProvider]. */
interface EventIdProvider : SessionIdProvider {
    fun getEventId(): Long?

    override fun getSessionId(): Long? = getEventId()
}
