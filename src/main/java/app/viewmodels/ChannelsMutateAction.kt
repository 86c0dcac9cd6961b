/*
 * Builds the channel list for a refresh request. It emits Idle, loads all channels and narrows
 * them by the request's category and type. It then attaches each channel's event, looked up for
 * the current time unless the vendor turns radio events off, and emits SetData, or SetError if any
 * step throws.
 */
package app.viewmodels

import app.home.ChannelCardModel
import app.model.ChannelType
import kotlinx.coroutines.flow.FlowCollector
import app.repository.findChannelEvents
import java.util.Date

/**
 * Fetches Channel details
 */
suspend fun FlowCollector<ChannelListViewModel.Mutation>.channelsMutateAction(
  viewModel: ChannelListViewModel,
  parameters: ChannelListViewModel.Action
) {
  // Idle goes out before any loading, so collectors get a reset state ahead of the data or error.
  emit(ChannelListViewModel.Mutation.Idle)

  try {
    // Any action other than Refresh fails this cast, and the catch turns it into SetError.
    parameters as ChannelListViewModel.Action.Refresh

    // Fetch all channels
    var channels =
      viewModel.channelRepository.invoke()

    // Apply category filters
    channels = when {
      // With both filters set, a channel must pass both; for example, category 5 with Radio keeps
      // only radio channels in category 5.
      parameters.categoryId != null && parameters.channelType != null ->
        channels.filter { it.categoryIds.contains(parameters.categoryId) && it.channelType == parameters.channelType }
      parameters.categoryId != null ->
        channels.filter { it.categoryIds.contains(parameters.categoryId) }
      parameters.channelType != null ->
        channels.filter { it.channelType == parameters.channelType }
      else ->
        channels
    }

    // Fetch current vendor
    val vendor =
      viewModel.vendorRepository()

    // Try to get events, but only if the current vendor enables them for radios
    val events =
      if (parameters.channelType == ChannelType.Radio && !vendor.isEventEnabledForRadios) emptyList()
      else viewModel.eventRepository.findChannelEvents(channels.map { it.id }, Date())

    // Index events by channel ID
    val eventsIndexedByChannelId =
      events.associateBy { it.channelId }

    // Map those to card models
    val channelCardModels =
      channels.map { channel ->
        ChannelCardModel(
          channel = channel,
          event = eventsIndexedByChannelId[channel.id],
          recommendedWithChannelNumber = vendor.isChannelNumberEnabled
        )
      }

    // Channels without an event get a null event; if several events share one channel ID,
    // associateBy keeps the last.
    emit(ChannelListViewModel.Mutation.SetData(channelCardModels))
  }
  catch (e: Throwable) {
    e.printStackTrace()
    emit(ChannelListViewModel.Mutation.SetError(e))
  }
}
