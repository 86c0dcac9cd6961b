/*
 * Builds a new overlay graph on each call, for the caller to set on the player's controller. A
 * {name} in a route path must always be given, while a ?name={name} query part may be left out
 * only if its argument has a default or is nullable. Arguments declared but absent from the route,
 * such as is_dismissable and is_in_player, cannot come from the route string, so navigating by
 * route leaves them at their defaults.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import app.fragments.PinFragment
import app.fragments.PlaybackTimeoutFragment
import app.fragments.TrackSelectionStep
import app.fragments.TvGuideFragment
import eu.obvano.tv.fragments.CategoryDetailFragment
import eu.obvano.tv.fragments.EventDetailFragment
import eu.obvano.tv.fragments.NextPlaybackItemsFragment
import eu.obvano.tv.fragments.RecordingDetailFragment
import eu.obvano.tv.fragments.TvChannelsFragment
import eu.obvano.tv.fragments.TvEventsFragment
import eu.obvano.tv.fragments.VodDetailFragment
import navtypes.DateNavType
import navtypes.ProfileNavType

/**
 * The player screens' side-menu graph (overlays and detail screens shown over the playing video),
 * the routes and arguments of NavGraphBuilder (whose body is written in the navigation DSL under
 * R8 names) on androidx.navigation's own DSL. Start route "empty" shows a bare Fragment: popping
 * back to it closes every overlay.
 */
object PlayerNavGraph {

    @JvmStatic
    fun create(navController: NavController): NavGraph = navController.createGraph(startDestination = "empty") {
        // For example, category_detail/42?is_transparent=true gives category_id 42 and
        // is_transparent true, while category_detail/42 alone gives false; an id that does not
        // parse as a Long finds no match.
        fragment<CategoryDetailFragment>("category_detail/{category_id}?is_transparent={is_transparent}") {
            argument("category_id") { type = NavType.LongType }
            argument("is_transparent") { type = NavType.BoolType; defaultValue = false }
        }
        fragment<EventDetailFragment>("event_detail/{event_id}?is_transparent={is_transparent}") {
            argument("event_id") { type = NavType.LongType }
            argument("is_transparent") { type = NavType.BoolType; defaultValue = false }
        }
        fragment<Fragment>("empty")
        // Neither query argument has a default or is nullable, so a route missing either one does
        // not match this destination.
        fragment<NextPlaybackItemsFragment>("next_playback_items?item_id={item_id}&item_type={item_type}") {
            argument("item_id") { type = NavType.LongType }
            argument("item_type") { type = NavType.StringType }
        }
        // profile is parsed by ProfileNavType and has no default, so it must be in the route; the
        // two flags outside the route stay true.
        fragment<PinFragment>("pin?profile={profile}") {
            argument("is_dismissable") { type = NavType.BoolType; defaultValue = true }
            argument("is_in_player") { type = NavType.BoolType; defaultValue = true }
            argument("profile") { type = ProfileNavType }
        }
        fragment<PlaybackTimeoutFragment>("playback_timeout")
        fragment<RecordingDetailFragment>("recording_detail/{event_id}?is_transparent={is_transparent}") {
            argument("event_id") { type = NavType.LongType }
            argument("is_transparent") { type = NavType.BoolType; defaultValue = false }
        }
        fragment<TrackSelectionStep>("track_selection?track_type={track_type}&channel_id={channel_id}&vod_id={vod_id}") {
            // channel_id and vod_id fall back to 0 when left out, so a route giving only
            // track_type and channel_id=7 gets vod_id 0; track_type has no default and is
            // required.
            argument("channel_id") { type = NavType.LongType; defaultValue = 0L }
            argument("track_type") { type = NavType.StringType }
            argument("vod_id") { type = NavType.LongType; defaultValue = 0L }
        }
        fragment<TvChannelsFragment>("tv_channels?channel_id={channel_id}") {
            argument("channel_id") { type = NavType.LongType; defaultValue = 0L }
        }
        // Either id may be omitted, and it then reads 0.
        fragment<TvEventsFragment>("tv_events?channel_id={channel_id}&event_id={event_id}") {
            argument("channel_id") { type = NavType.LongType; defaultValue = 0L }
            argument("event_id") { type = NavType.LongType; defaultValue = 0L }
        }
        // channel_id has no default and must be present. date may be omitted, in which case it is
        // null; when given, DateNavType parses it. is_in_player is not in the route and stays
        // true.
        fragment<TvGuideFragment>("tv_guide?channel_id={channel_id}&date={date}") {
            argument("channel_id") { type = NavType.LongType }
            argument("date") { type = DateNavType.TYPE; nullable = true; defaultValue = null }
            argument("is_in_player") { type = NavType.BoolType; defaultValue = true }
        }
        fragment<VodDetailFragment>("vod_detail/{vod_id}?is_transparent={is_transparent}") {
            argument("vod_id") { type = NavType.LongType }
            argument("is_transparent") { type = NavType.BoolType; defaultValue = false }
        }
    }
}
