/*
 * Handles a Zap action for one VOD by emitting mutations in a fixed order: clear, record the zap,
 * vendor if missing, stream, then extra rows. A stream failure becomes either a locked
 * placeholder, for ChannelUnauthorized, or an error mutation, and the stream is left null.
 * Failures loading the item or recommendations are only logged, falling back to null or an empty
 * list, so SetStream and SetExtras are still emitted.
 */
package app.viewmodels

import eu.obvano.data.model.RecommendationType
import eu.obvano.data.network.exceptions.MwException
import app.home.Row
import app.home.VodDetailModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.home.toHomeRowModel
import app.model.MyListButtonState
import app.repository.VendorFindWithCurrentIdCoroutine
import app.repository.VendorLockedVodPlaceholderCoroutine
import app.repository.VodStreamFetch
import app.viewmodels.VodDetailStore.Action
import app.viewmodels.VodDetailStore.Mutation

internal class VodPlayerMutateContinuation2(
  val action: Action,
  val viewModel: VodDetailStore,
) {
  suspend fun invoke(
    collector: FlowCollector<Mutation>,
  ) {
    // The cast throws if invoke is given any action other than Zap.
    val zap = this.action as Action.Zap
    val vodId = zap.vodId
    collector.emit(Mutation.Clear)
    // The recorded zap always has ignoreFollow false, whatever the incoming action carried.
    collector.emit(Mutation.SetLastZap(Action.Zap(vodId = vodId, ignoreFollow = false)))
    // The vendor is looked up only when the state has none yet, on the vendor repository's IO
    // dispatcher.
    if (viewModel.state.vendor == null) {
      val vendor = withContext(viewModel.vendorRepository.ioDispatcher, VendorFindWithCurrentIdCoroutine(viewModel.vendorRepository))
      collector.emit(Mutation.SetVendor(vendor))
    }
    val stream = try {
      val baseStream = withContext(viewModel.vodRepository.ioDispatcher) { VodStreamFetch(viewModel.vodRepository, vodId).fetch() }
      // With ignoreFollow set, the fetched stream's follow position is cleared (the VOD starts from its beginning).
      if (zap.ignoreFollow) baseStream.copy(follow = null) else baseStream
    } catch (e: Throwable) {
      // on `ChannelUnauthorized` show the locked placeholder,
      // otherwise emit the stream fetch error
      if ((e is MwException.ChannelUnauthorized)) {
        try {
          val placeholderData = withContext(viewModel.vendorRepository.ioDispatcher, VendorLockedVodPlaceholderCoroutine(vodId, viewModel.vendorRepository))
          collector.emit(Mutation.SetLockedAssetPlaceholder(placeholderData))
        } catch (e2: Throwable) {
          e2.printStackTrace()
          collector.emit(Mutation.SetError(e2))
        }
      } else {
        e.printStackTrace()
        collector.emit(Mutation.SetError(e))
      }
      // Every failure path ends here, so the stream is null but the steps below still run.
      null
    }
    val vodItem = try {
      viewModel.vodRepository.findWithId(vodId, false)
    } catch (e: Throwable) {
      e.printStackTrace()
      null
    }
    // A rating is looked up only when the item exists and has an age rating, converted with toInt.
    val contentRating = vodItem?.ageRating?.let { viewModel.ratingRepository.findWithAge(it.toInt()) }
    collector.emit(Mutation.SetStream(contentRating, stream, vodItem))
    val rows = listOfNotNull(
      vodItem?.let {
        Row.Vod(
          vodDetailModel(
            isMyListButtonVisible = viewModel.isFollowing,
            myListButtonState = if (viewModel.recommendationRepository.isInMyList(vodId, RecommendationType.VOD)) MyListButtonState.Remove else MyListButtonState.Add,
            lockedVodPlaceholder = null,
            ratingImage = contentRating?.image,
            vod = it,
          )
        )
      }
    ) + try {
      // Recommendation rows come after the VOD row. When recommendations are disabled or this
      // block throws, only the VOD row remains, if there is one.
      val customer = viewModel.customerRepository.fetch()
      if (!customer.recommendationsEnabled) {
        emptyList()
      } else {
        viewModel.recommendationRepository.getEventRecommendations(id = vodId, type = RecommendationType.VOD).map {
          Row.Rows(
            it.toHomeRowModel()
          )
        }
      }
    } catch (e: Throwable) {
      e.printStackTrace()
      emptyList()
    }
    // This is emitted even when both parts are empty, as an empty list.
    collector.emit(Mutation.SetExtras(rows))
  }
}
