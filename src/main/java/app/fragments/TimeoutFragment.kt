/*
 * Lets a key listener restart a screen's inactivity wait through one call.
 */
package app.fragments

/** A screen that closes itself after a while without keys; [FragmentKeyListener] restarts the wait on each key. */
interface TimeoutFragment {
    fun scheduleTimeout()
}
