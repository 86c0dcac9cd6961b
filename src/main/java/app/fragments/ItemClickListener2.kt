/*
 * Routes Leanback item clicks to playback, detail or track-selection screens, choosing the
 * behaviour from an integer kind fixed at construction. Each kind expects a specific host
 * fragment, which the click handler casts from the stored reference before use. Recommendation
 * clicks first report a playback-start event through the host. They then either ask the host's
 * player navigator to play the item or navigate by a route string built from the item's ids. Track
 * actions in the two player kinds open a shared track-selection route that carries both a channel
 * id and a VOD id, one of them zero; the listener keeps no state of its own between clicks.
 */
package app.fragments

import app.fragments.PlaybackFragment as ChannelPlaybackFragment
import androidx.fragment.app.Fragment
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.actions.AudioTrackAction
import app.analytics.PlayDestination
import app.items.HomeListRow
import app.items.RecommendationItem
import eu.obvano.data.model.RecommendationType
import app.fragments.NextPlaybackHost as NextPlaybackItemsFragment
import eu.obvano.tv.fragments.NotificationsFragment
import eu.obvano.tv.fragments.VodPlaybackFragment
import eu.obvano.tv.fragments.YouTubePlayerFragment
import eu.obvano.tv.player.TrackType
import mg.izytv.izytv.R

/**
 * One listener instance serves one screen, and kind must match the fragment passed in. The pairing
 * is only checked by the casts inside onItemClicked, which throw ClassCastException at click time
 * rather than at construction. Kinds 0 to 4 have their own branches, and every other value falls
 * through to the YouTube player branch.
 */
class ItemClickListener2(
    fragment: Fragment,
    val kind: Int,
) : OnItemViewClickedListener {
    /**
     * Kept as Any rather than Fragment, so no Fragment member is reachable without a cast; each
     * branch below casts it to its own host type and shadows it with a local of the same name.
     */
    val fragment: Any = fragment

    /**
     * Returns without effect when the item is of an unhandled class or type. The item, the row and
     * the view holders may all be null, and only kind 1 forwards the holders, to the notifications
     * listener.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // A kind outside 0..4, negatives included, takes the final else branch.
        when (kind) {
            0 -> {
                val fragment = fragment as NextPlaybackItemsFragment
                // Null items and items of other classes are ignored before any event is sent.
                if (item !is RecommendationItem) return

                when (item.type) {
                    RecommendationType.TV -> {
                        // A recommendation without a channel id stops here, so no playback-start
                        // event is recorded for it.
                        val itemId = item.channelId?.toLong() ?: return
                        fragment.sendPlaybackStartEvent(
                            type = item.type,
                            id = item.id,
                            playDestination = PlayDestination.ChannelPlayer,
                        )
                        // The comparison with null covers both a null playerNavigator, which
                        // short-circuits the safe call, and a null result from the call itself.
                        // Either way the click falls back to the nav-graph route; otherwise the
                        // navigator alone handles playback.
                        if (fragment.playerNavigator?.playChannel(
                                channelId = itemId,
                                firstStartDate = item.startDate,
                            ) == null
                        ) {
                            // The route carries the channel id and the start date's time value as
                            // query arguments, so for channel 7 the path begins
                            // "tv_player/7?date=" followed by that value; ignore_follow is always
                            // false from this listener.
                            fragment.findNavController()
                                .navigate("tv_player/$itemId?date=${item.startDate?.time}&ignore_follow=false")
                        }
                    }

                    // Same pattern as the TV case, but keyed by the recommendation's own id
                    // instead of a channel id, and without a date.
                    RecommendationType.VOD -> {
                        fragment.sendPlaybackStartEvent(
                            type = item.type,
                            id = item.id,
                            playDestination = PlayDestination.VodPlayer,
                        )
                        if (fragment.playerNavigator?.playVod(
                                vodId = item.id,
                                ignoreFollow = false,
                            ) == null
                        ) {
                            fragment.findNavController()
                                .navigate("vod_player/${item.id}?ignore_follow=false")
                        }
                    }

                    // Recordings follow the VOD pattern with the recording route; any other
                    // recommendation type in kind 0 is dropped with no event.
                    RecommendationType.Recording -> {
                        fragment.sendPlaybackStartEvent(
                            type = item.type,
                            id = item.id,
                            playDestination = PlayDestination.RecordingPlayer,
                        )
                        if (fragment.playerNavigator?.playRecording(
                                recordingId = item.id,
                                ignoreFollow = false,
                            ) == null
                        ) {
                            fragment.findNavController()
                                .navigate("recording_player/${item.id}?ignore_follow=false")
                        }
                    }

                    else -> return
                }
            }

            // The notifications centre's clicks, joined to the list it shows (the paging form this
            // kind was written for is kept in NotificationsPagingClicks.kt, out of the build).
            1 -> NotificationsClickListener(fragment as NotificationsFragment)
                .onItemClicked(itemViewHolder, item, rowViewHolder, row)

            // Track actions for the channel player go through the fragment's own navController.
            // Clicks on any other item, including other control-row actions, do nothing here.
            2 -> {
                val fragment = fragment as ChannelPlaybackFragment
                when (item) {
                    is AudioTrackAction -> {
                        // The track-selection route needs both ids. For the channel player vod_id
                        // is fixed at 0 and a missing current channel also becomes 0, so channel
                        // 42 yields "channel_id=42&vod_id=0".
                        fragment.navController.navigate(
                            "track_selection?track_type=${TrackType.Audio}" +
                                    "&channel_id=${fragment.currentChannelId ?: 0}&vod_id=0"
                        )
                        // Called only after navigate returns, on the same fragment, for each of
                        // the three actions.
                        fragment.J0(true)
                    }

                    is PlaybackControlsRow.ClosedCaptioningAction -> {
                        // Closed captions map to the text track type; the route differs from the
                        // audio case only in track_type.
                        fragment.navController.navigate(
                            "track_selection?track_type=${TrackType.Text}" +
                                    "&channel_id=${fragment.currentChannelId ?: 0}&vod_id=0"
                        )
                        fragment.J0(true)

                    }

                    is PlaybackControlsRow.HighQualityAction -> {
                        // The high-quality action opens video track selection.
                        fragment.navController.navigate(
                            "track_selection?track_type=${TrackType.Video}" +
                                    "&channel_id=${fragment.currentChannelId ?: 0}&vod_id=0"
                        )
                        fragment.J0(true)
                    }
                }
            }

            // Mirrors kind 2 for VOD playback, but navigates through settingsNavController rather
            // than navController and swaps the ids. Here channel_id is fixed at 0, and the current
            // VOD id, or 0 when absent, fills vod_id.
            3 -> {
                val fragment = fragment as VodPlaybackFragment
                when (item) {
                    is AudioTrackAction -> {
                        // For VOD 15 and the audio action, the query ends
                        // "channel_id=0&vod_id=15".
                        fragment.settingsNavController.navigate(
                            "track_selection?track_type=${TrackType.Audio}" +
                                    "&channel_id=0&vod_id=${fragment.currentVodId ?: 0}"
                        )
                        fragment.J0(true)
                    }

                    is PlaybackControlsRow.ClosedCaptioningAction -> {
                        fragment.settingsNavController.navigate(
                            "track_selection?track_type=${TrackType.Text}" +
                                    "&channel_id=0&vod_id=${fragment.currentVodId ?: 0}"
                        )
                        fragment.J0(true)

                    }

                    is PlaybackControlsRow.HighQualityAction -> {
                        fragment.settingsNavController.navigate(
                            "track_selection?track_type=${TrackType.Video}" +
                                    "&channel_id=0&vod_id=${fragment.currentVodId ?: 0}"
                        )
                        fragment.J0(true)
                    }
                }
            }

            4 -> {
                // The host is the VOD player, through the alias declared at the end of the file.
                val fragment = fragment as VodRecommendationsFragment
                if (item is RecommendationItem) {
                    val playbackFragment = fragment.playbackFragment
                    // This call runs on the playback child before the type switch. It therefore
                    // happens for every RecommendationItem, including types that then hit else ->
                    // return and items whose externalId turns out to be null.
                    playbackFragment.J0(true)
                    // homeRow is null when the clicked row is not a HomeListRow, and is then
                    // passed as null to the analytics call.
                    val homeRow = (row as? HomeListRow)?.homeRow
                    when (item.type) {
                        // The VOD, TV, Category and Recording cases each record an event with a
                        // matching detail destination and open that detail route with
                        // is_transparent=true. TV items open an event detail, not a player.
                        RecommendationType.VOD -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.VodDetail,
                                homeRow = homeRow,
                            )
                            // For item id 12 this navigates to
                            // "vod_detail/12?is_transparent=true".
                            fragment.navController.navigate("vod_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.TV -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.EventDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("event_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.Category -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.CategoryDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("category_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.Recording -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.RecordingDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("recording_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.Youtube -> {
                            // The YouTube video id comes from externalId, and without it the click
                            // ends before the event is sent. item.id is still passed separately as
                            // videoId.
                            val youtubeId = item.externalId ?: return
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.Youtube,
                                homeRow = homeRow,
                            )
                            // Unlike kind 0, playerNavigator is used here without a safe call, and
                            // there is no route fallback.
                            fragment.playerNavigator.playYoutubeVideo(
                                videoId = item.id,
                                youtubeId = youtubeId,
                                title = item.title,
                            )
                        }

                        RecommendationType.Pornhub -> {
                            // The external product id comes from externalId; a null one ends the
                            // click before the analytics event.
                            val pornhubProductId = item.externalId ?: return
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.Pornhub,
                                homeRow = homeRow,
                            )
                            // When the fragment is detached, its activity is null and the click
                            // ends here without navigating, although the event has already been
                            // sent.
                            val activity = fragment.activity ?: return
                            // The activity's nav host is used instead of the fragment's own
                            // controller, so the new screen is placed at activity level rather
                            // than inside the player.
                            val activityNavController =
                                activity.findNavController(R.id.nav_host_fragment_container_view)
                            activityNavController.navigate(
                                route = "pornhub/$pornhubProductId",
                                navOptions {
                                    // The pattern must equal the VOD player's registered route
                                    // template for popUpTo to match. With inclusive set, the
                                    // player entry itself is removed, so Back from the new screen
                                    // skips the player.
                                    popUpTo("vod_player/{vod_id}?ignore_follow={ignore_follow}") {
                                        inclusive = true
                                    }
                                },
                            )
                        }

                        // Same flow as the previous case, with its own route prefix and analytics
                        // destination.
                        RecommendationType.XVideos -> {
                            val xVideosProductId = item.externalId ?: return
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.XVideos,
                                homeRow = homeRow,
                            )
                            val activity = fragment.activity ?: return
                            val activityNavController =
                                activity.findNavController(R.id.nav_host_fragment_container_view)
                            activityNavController.navigate(
                                route = "xvideos/$xVideosProductId",
                                navOptions {
                                    popUpTo("vod_player/{vod_id}?ignore_follow={ignore_follow}") {
                                        inclusive = true
                                    }
                                },
                            )
                        }

                        else -> return
                    }
                }
            }

            else -> {
                // Any unhandled kind ends up here, so a listener built with a wrong kind and a
                // fragment of another class fails at this cast.
                val fragment = fragment as YouTubePlayerFragment
                if (item is RecommendationItem) {
                    val playbackFragment = fragment.playbackFragment
                    // As in kind 4, this call precedes the type check and runs for every
                    // RecommendationItem.
                    playbackFragment.J0(true)
                    val homeRow = (row as? HomeListRow)?.homeRow
                    // The type switch repeats kind 4 case for case; only the popUpTo target of the
                    // two activity-level cases differs.
                    when (item.type) {
                        RecommendationType.VOD -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.VodDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("vod_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.TV -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.EventDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("event_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.Category -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.CategoryDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("category_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.Recording -> {
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.RecordingDetail,
                                homeRow = homeRow,
                            )
                            fragment.navController.navigate("recording_detail/${item.id}?is_transparent=true")
                        }

                        RecommendationType.Youtube -> {
                            val youtubeId = item.externalId ?: return
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.Youtube,
                                homeRow = homeRow,
                            )
                            // The YouTube player screen itself launches another video through its
                            // navigator, again with no null check on playerNavigator.
                            fragment.playerNavigator.playYoutubeVideo(
                                videoId = item.id,
                                youtubeId = youtubeId,
                                title = item.title,
                            )
                        }

                        RecommendationType.Pornhub -> {
                            val pornhubProductId = item.externalId ?: return
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.Pornhub,
                                homeRow = homeRow,
                            )
                            val activity = fragment.activity ?: return
                            val activityNavController =
                                activity.findNavController(R.id.nav_host_fragment_container_view)
                            activityNavController.navigate(
                                route = "pornhub/$pornhubProductId",
                                navOptions {
                                    // Here the popped entry is the YouTube player, matched by its
                                    // full route template with all four placeholders. The string
                                    // is split across two literals, but the joined text must equal
                                    // that template exactly.
                                    popUpTo("youtube/{youtube_id}?item_id={item_id}" +
                                            "&title={title}&youtube_channel_name={youtube_channel_name}") {
                                        inclusive = true
                                    }
                                },
                            )
                        }

                        RecommendationType.XVideos -> {
                            val xVideosProductId = item.externalId ?: return
                            fragment.sendPlaybackStartEvent(
                                type = item.type,
                                id = item.id,
                                playDestination = PlayDestination.XVideos,
                                homeRow = homeRow,
                            )
                            val activity = fragment.activity ?: return
                            val activityNavController =
                                activity.findNavController(R.id.nav_host_fragment_container_view)
                            activityNavController.navigate(
                                route = "xvideos/$xVideosProductId",
                                navOptions {
                                    // Same pop target as the previous case, so both activity-level
                                    // routes leave the YouTube player off the back stack.
                                    popUpTo("youtube/{youtube_id}?item_id={item_id}" +
                                            "&title={title}&youtube_channel_name={youtube_channel_name}") {
                                        inclusive = true
                                    }
                                },
                            )
                        }

                        else -> return
                    }
                }
            }
        }
    }
}

/** Kind 4's screen: the VOD player passes itself (its recommendations row is its playback child's). */
typealias VodRecommendationsFragment = VodPlayerFragment
