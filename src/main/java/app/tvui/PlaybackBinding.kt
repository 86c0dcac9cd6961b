package app.tvui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.player.BasePlayer

/**
 * Fragment factory of a player's side-menu graph. The graph's destinations are created by class
 * name, so those that act on the player get it here through their constructor: a fragment with a
 * (BasePlayer) constructor (track selection) gets [playbackViewModel], one with a (PlayerInteractor)
 * constructor (channel list, next items, details played inside the player) gets [playerInteractor].
 * Everything else, and those two when no value was given, is built by the default factory.
 */
class PlaybackBinding(
    playbackViewModel: BasePlayer<*>?,
    private val playerInteractor: PlayerInteractor?
) : FragmentFactory() {
    private var player: () -> BasePlayer<*>? = { playbackViewModel }

    /**
     * The player read when a destination needs it: the VOD player's playback child builds its
     * player only once it has its view, after the screen has set this factory.
     */
    constructor(playbackViewModel: () -> BasePlayer<*>?, playerInteractor: PlayerInteractor?) : this(null as BasePlayer<*>?, playerInteractor) {
        player = playbackViewModel
    }

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = loadFragmentClass(classLoader, className)
        for (constructor in fragmentClass.constructors) {
            val parameter = constructor.parameterTypes.singleOrNull() ?: continue
            if (parameter == PlayerInteractor::class.java && playerInteractor != null) {
                return constructor.newInstance(playerInteractor) as Fragment
            }
            if (parameter == BasePlayer::class.java) {
                return constructor.newInstance(player() ?: continue) as Fragment
            }
        }
        return super.instantiate(classLoader, className)
    }
}
