/*
 * Builds the player state for a zap and emits it into the flow collector as a series of mutations.
 * It first emits the radio-background and last-zap mutations. It then fetches the stream, channel,
 * current event, previous event and content rating, and sends them together in a single SetStream.
 * A second phase builds the event detail row and the recommendation rows and emits them as a
 * single SetRecommendationRows, so stream state reaches the collector before those extra
 * repository calls run. Most lookups catch their own errors and fall back to null or an empty
 * list.
 */
package app.viewmodels

import app.viewmodels.PlaybackViewModel as TvPlayerViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.obvano.data.model.RecommendationType
import eu.obvano.data.model.Stream
import eu.obvano.data.network.exceptions.MwException
import app.home.PlayerRow as DetailItem
import app.home.EventDetailModel
import app.home.toHomeRowModel
import app.repository.findWithCurrentId
import app.repository.getStream
import app.repository.lockedChannelPlaceholder
import app.model.Channel
import app.model.ChannelType
import app.model.Event
import app.model.ContentRating as ContentRatingModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads initial player state when a channel is zapped to.
 */
suspend fun FlowCollector<TvPlayerViewModel.PlayerMutation>.loadPlayerState(
    viewModel: TvPlayerViewModel,
    params: TvPlayerViewModel.PlayerAction.Zap,
) {
    // Emitted before any repository call, so it reaches the collector whatever the lookups below
    // return.
    emit(TvPlayerViewModel.PlayerMutation.SetRadioBackgroundVisible)

    // ── phase 1: channel + stream + event ────────────────────────────

    emit(
        TvPlayerViewModel.PlayerMutation.SetLastZap(
            TvPlayerViewModel.PlayerAction.Zap(
                params.channelId,
                params.date,
                params.ignoreFollow,
                false,
            )
        )
    )

    // A null stream always comes from the catch branch, which emits its outage, placeholder or
    // error mutation before SetStream later carries the null stream.
    val stream: Stream? = try {
        // The first argument is the negation of forceUnicast (multicast/broadcast asked only without it).
        // ignoreFollow then clears follow on the fetched stream even when following was requested.
        viewModel.channelRepository.getStream(
            !params.forceUnicast,
            params.channelId,
            params.date,
        ).let { fetchedStream ->
            if (params.ignoreFollow) fetchedStream.copy(follow = null)
            else fetchedStream
        }
    } catch (e: Throwable) {
        when (e) {
            is MwException.ChannelStreamUnavailable -> {
                // If the vendor lookup fails, a generic error mutation is emitted instead of the
                // outage image; the stream stays null either way.
                try {
                    val vendor = viewModel.vendorRepository.findWithCurrentId()
                    emit(TvPlayerViewModel.PlayerMutation.SetOutageImage(vendor.outageImage))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    emit(TvPlayerViewModel.PlayerMutation.SetError(exception = e))
                }
                null
            }
            is MwException.ChannelUnauthorized -> {
                try {
                    // The placeholder is resolved for the requested channel id; a failure here
                    // falls back to an error mutation, just as the outage branch does.
                    val placeholder =
                        viewModel.vendorRepository.lockedChannelPlaceholder(params.channelId)
                    emit(TvPlayerViewModel.PlayerMutation.SetLockedAssetPlaceholder(placeholder))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    emit(TvPlayerViewModel.PlayerMutation.SetError(exception = e))
                }
                null
            }
            else -> {
                e.printStackTrace()
                emit(TvPlayerViewModel.PlayerMutation.SetError(e))
                null
            }
        }
    }

    // A null result and a thrown exception both give a null channel, but only the exception path
    // adds a log line before recording. A null result is recorded as a synthetic RuntimeException
    // so it still shows up as a non-fatal report.
    val channel: Channel? = try {
        viewModel.channelRepository.findWithId(params.channelId).also { result ->
            if (result == null) {
                FirebaseCrashlytics.getInstance().recordException(
                    RuntimeException("Unable to fetch channel with id ${params.channelId}, got null")
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().log("Unable to fetch channel with id ${params.channelId}")
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    // When params.date is null, the current time is used. Each log message builds its own Date(),
    // so the logged time can differ slightly from the queried one.
    val currentEvent: Event? = try {
        viewModel.eventRepository.findWithChannelIdAtDate(
            params.channelId,
            params.date ?: Date()
        ).also { result ->
            if (result == null) {
                FirebaseCrashlytics.getInstance().recordException(
                    RuntimeException(
                        "Unable to fetch event for channel id: ${params.channelId} " +
                                "at: ${params.date ?: Date()}, got null"
                    )
                )
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().log(
            "Unable to fetch event for channel id: ${params.channelId} " +
                    "at: ${params.date ?: Date()}"
        )
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    // Example: if the current event starts at 20:00, the lookup asks for 19:59 and gets whatever
    // event covers that minute, or null if there is none. Failures here are only printed, not
    // reported.
    val previousEvent: Event? = if (currentEvent != null) {
        // The previous event is the one running a minute before the current one starts
        val calendar = Calendar.getInstance()
        calendar.time = currentEvent.start
        calendar.add(Calendar.MINUTE, -1)
        val previousEventDate = calendar.time
        try {
            viewModel.eventRepository.findWithChannelIdAtDate(
                params.channelId,
                previousEventDate,
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    } else null

    // The rating is looked up only when the current event carries an age; the !! relies on that
    // check.
    val contentRating: ContentRatingModel? = if (currentEvent != null
        && currentEvent.ratingAge != null
    ) {
        viewModel.ratingRepository.findWithAge(currentEvent.ratingAge!!.toInt())
    } else null

    // Any of the five values may be null here, and the collector receives them together in one
    // mutation.
    emit(
        TvPlayerViewModel.PlayerMutation.SetStream(
            stream,
            channel,
            currentEvent,
            previousEvent,
            contentRating,
        )
    )
    // The radio logo goes out only after SetStream, and only for radio channels.
    if (channel != null && channel.vendorType == ChannelType.Radio) {
        emit(
            TvPlayerViewModel.PlayerMutation.SetRadioBackgroundViewImage(
                channel.logoUrl
            )
        )
    }

    // ── phase 2: event detail + recommendations ──────────────────────

    val eventDetailItem: DetailItem.EventItem? =
        if (channel != null && currentEvent != null) {
            // Both flags are fetched before the model is built. A failure in either one drops the
            // whole detail item to null rather than defaulting that flag.
            try {
                val inMyList = viewModel.recommendationRepository.isInMyList(
                    currentEvent.id, RecommendationType.TV
                )
                val isRecording = viewModel.recordingRepository.isRecorded(currentEvent.id)
                DetailItem.EventItem(
                    EventDetailModel.create(
                        channel,
                        currentEvent,
                        inMyList,
                        viewModel.isMulticastEnabled,
                        isRecording,
                        viewModel.isRecordingEnabled,
                        contentRating,
                    )
                )
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        } else null

    // Recommendations need both a current event and the customer's recommendationsEnabled setting;
    // each fetched recommendation becomes one row.
    val recommendations: List<DetailItem> = if (currentEvent == null) {
        emptyList()
    } else {
        try {
            val customer = viewModel.customerRepository.fetch()
            if (!customer.recommendationsEnabled) {
                emptyList()
            } else {
                viewModel.recommendationRepository.getEventRecommendations(
                    currentEvent.id, RecommendationType.TV
                ).map { DetailItem.Recommendations(it.toHomeRowModel()) }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
    }

    // The detail item, when present, comes first. For example, a detail item plus three
    // recommendations gives four rows; with no current event, an empty list is emitted.
    emit(
        TvPlayerViewModel.PlayerMutation.SetRecommendationRows(
            listOfNotNull(eventDetailItem) + recommendations
        )
    )
}
