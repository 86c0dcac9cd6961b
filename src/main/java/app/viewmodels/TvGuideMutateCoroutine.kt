/*
 * Builds the TV guide timeline as a flow of GuideMutation values. It clears any error, then loads
 * the vendor and all channels on their repositories' IO dispatchers. It takes the visible channel
 * range and time window from the current state, fetches the events for those channels, and turns
 * each event into a card with replay and record flags. The result is emitted as SetTimeline with
 * paging flags. Any failure becomes Reset plus a message on errors, or SetError when no guide is
 * shown yet.
 */
package app.viewmodels

import app.viewmodels.TvGuideViewModel.ChannelModel
import app.viewmodels.TvGuideViewModel.GuideMutation
import eu.obvano.data.model.Vendor
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit

suspend fun TvGuideViewModel.mutate(viewCommand: Unit): kotlinx.coroutines.flow.Flow<GuideMutation> = kotlinx.coroutines.flow.flow {
        emit(GuideMutation.ClearError)
        try {
            val vendor: Vendor = withContext(vendorRepository.ioDispatcher) {
                vendorRepository.findWithCurrentId()
            }
            val allChannels = withContext(channelRepository.ioDispatcher) {
                channelRepository.findAll()
            }
            val today = Calendar.getInstance()
            // The earliest reachable time goes back by the largest channel delay in minutes; with
            // no channels it falls back to 2880 minutes.
            val maxDelay = allChannels.map { it.delay }.maxOrNull() ?: 2880
            today.add(Calendar.MINUTE, -maxDelay)
            val guideMinNoTimeshift = today.time
            val cal2 = Calendar.getInstance()
            cal2.add(Calendar.DAY_OF_MONTH, 5)
            val guideMax = cal2.time
            val guideSize = (state() as ChannelModel).model.value
            // A null guide model throws here, and because state().model.value is then null, the
            // flow ends with SetError.
            val startChannel = guideSize!!.startChannelIndex
            // Loads up to 20 channels past the visible end, clamped to the list size: an end index
            // of 30 with 40 channels gives 50, clamped to 40.
            val endChannel = minOf(guideSize.endChannelIndex + 20, allChannels.size)
            val subList = allChannels.subList(startChannel, endChannel)
            val guideMinTime = guideSize.startTime
            val guideMaxTime = guideSize.endTime
            val now = System.currentTimeMillis()
            val channelIds = subList.map { it.id }
            val eventMap = eventRepository.findWithChannelIdsGroupedByChannelId(channelIds, guideMinTime, guideMaxTime)
            val cardModels = eventMap.mapValues {
                it.value.map { evt ->
                    val ch = subList.first { ch -> ch.id == evt.channelId }
                    val replayFrom = now - TimeUnit.MINUTES.toMillis(ch.delay.toLong())
                    val recordingFrom = now - TimeUnit.MINUTES.toMillis(ch.recordingWindowMinutes.toLong())
                    // With a 60-minute delay, an event that started 30 minutes ago can be
                    // replayed, but one that started 90 minutes ago cannot.
                    val mayReplay = evt.start.time > replayFrom && evt.start.time < now
                    // The event is airing right now
                    val isLive = now < evt.end.time && evt.start.time <= now
                    val isRecording = ch.isRecordable && ch.recordingWindowMinutes > 0 &&
                            replayFrom < evt.start.time && recordingFrom < evt.start.time
                    // Live events count as both playable and recording, whatever the replay and
                    // recording window checks give.
                    EventCardModel(evt, mayReplay || isLive, isRecording || isLive)
                }
            }
            val events = cardModels.fitToTimeRange(guideMinTime, guideMaxTime)
            val hasNextNextDayEvents = guideMax.after(guideMaxTime)
            val timeline = GuideViewport(
                subList.map { ChannelCardModel(it, null, vendor.config) },
                events,
                startChannel,
                guideMinTime, null, null,
                endChannel,
                guideMaxTime
            )
            emit(
                GuideMutation.SetTimeline(
                    timeline,
                    hasNextChannels = allChannels.size > endChannel,
                    hasNextNextDayEvents = hasNextNextDayEvents,
                    hasPreviousChannels = startChannel > 0,
                    hasPreviousEvents = guideMinNoTimeshift.before(guideMinTime)
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            if (state().model.value != null) {
                emit(GuideMutation.Reset)
                errors.send(e)
            } else {
                emit(GuideMutation.SetError(e))
            }
        }
    }
