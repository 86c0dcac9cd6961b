/*
 * instantiate loads the requested class and walks its public constructors. It uses the first
 * one-parameter constructor that matches an available PlayerInteractor or BasePlayer. If nothing
 * matches, it falls back to FragmentFactory's no-argument creation.
 */
package app.tvui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.player.BasePlayer

/**
 * Fragment factory of a player's side-menu graph. The graph's destinations are created by class
 * name, so those that act on the player get it here through their constructor: a fragment with a
 * (BasePlayer) constructor (track selection) gets [playbackViewModel], one with a (PlayerInteractor)
 * constructor (channel list, next items, details played inside the player) gets [playerInteractor].
 * Everything else, and those two when no value was given, is built by the default factory. A player
 * whose playback child changes (the live player, one per vendor) gives [playerSource] instead.
 */
class PlaybackBinding(
    private val playbackViewModel: BasePlayer<*>?,
    private val playerInteractor: PlayerInteractor?
) : FragmentFactory() {

    /**
     * Read on every instantiate, so a player set later is picked up. By default it returns the
     * constructor's playbackViewModel.
     */
    var playerSource: () -> BasePlayer<*>? = { playbackViewModel }

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = loadFragmentClass(classLoader, className)
        for (constructor in fragmentClass.constructors) {
            // Constructors with zero or several parameters are skipped.
            val parameter = constructor.parameterTypes.singleOrNull() ?: continue
            // The parameter type must equal the class exactly, so a constructor taking a subtype
            // of PlayerInteractor or BasePlayer does not match.
            if (parameter == PlayerInteractor::class.java && playerInteractor != null) {
                return constructor.newInstance(playerInteractor) as Fragment
            }
            val player = playerSource()
            if (parameter == BasePlayer::class.java && player != null) {
                return constructor.newInstance(player) as Fragment
            }
        }
        return super.instantiate(classLoader, className)
    }
}
