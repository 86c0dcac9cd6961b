package app.fragments

/**
 * A player screen that wants to hear of every remote key press (RemoteKeyListener's player kind),
 * e.g. to restart its inactivity timeout or keep its controls up.
 */
interface PlayerFragment {
    /** A key went to the screen; it is not consumed. */
    fun onKeyPressed()
}
