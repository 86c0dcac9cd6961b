/*
 * Renames and adapters that let the click listener reach card, row presenter, player and
 * navigation members under the names it calls. These cover a card's id, type and start date, a row
 * presenter's row type, hiding the overlay, the track-selection graph's controller, selection
 * logging and live playback.
 */
package app.fragments

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.PlayDestination
import app.home.HomeCardModel
import app.home.HomeRowPresenter
import app.model.ProgramImage
import app.tvui.PlayerInteractor
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.fragments.VodPlaybackFragment
import mg.izytv.izytv.R
import java.util.Date
import androidx.navigation.fragment.findNavController as fragmentNavController

// The names ItemClickListener2 reads, on the classes the build has.

val HomeCardModel.id: Long get() = itemId
val HomeCardModel.type: RecommendationType get() = itemType
val HomeCardModel.startDate: Date? get() = start
val HomeRowPresenter.homeRow: ProgramImage? get() = rowType

/** R8's name of hideControlsOverlay, as the click listener calls it after a track or item click. */
fun BasePlayerFragment.J0(runAnimation: Boolean) = hideControlsOverlay(runAnimation)

/** The VOD player's side-menu graph (track selection), hosted next to this playback child. */
val VodPlaybackFragment.settingsNavController: NavController
    get() = (parentFragmentManager.findFragmentById(R.id.playerNavHostFragment) as NavHostFragment).navController

/** Logs the selection of a clicked recommendation, with where it is opened. */
fun BaseFragment.sendPlaybackStartEvent(
    type: RecommendationType,
    id: Long,
    playDestination: PlayDestination,
    homeRow: ProgramImage? = null,
) = selectContent(type, id, playDestination.event, rowType = homeRow)

/**
 * firstStartDate may be null and is handed to playTv unchanged.
 */
fun PlayerInteractor.playChannel(channelId: Long, firstStartDate: Date?) = playTv(channelId, firstStartDate)

/**
 * The next-items overlay of the players (kind 0), as the click listener reaches it:
 * eu.obvano.tv.fragments.NextPlaybackItemsFragment (out of the build) implements this when it comes in.
 */
interface NextPlaybackHost {
    val playerNavigator: PlayerInteractor?
}

/**
 * Works only when the host is a Fragment; any other implementer throws ClassCastException at the
 * cast.
 */
fun NextPlaybackHost.findNavController(): NavController = (this as Fragment).fragmentNavController()

/**
 * Requires the host to be a BaseFragment. It logs without a row type because homeRow stays at its
 * null default.
 */
fun NextPlaybackHost.sendPlaybackStartEvent(type: RecommendationType, id: Long, playDestination: PlayDestination) =
    (this as BaseFragment).sendPlaybackStartEvent(type, id, playDestination)
