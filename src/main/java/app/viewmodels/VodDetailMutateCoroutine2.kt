/*
 * Loads one VOD and emits the detail screen's rows as mutations: ShowProgress first, then either
 * SetData or SetError. The detail row is built from the VOD and from lookups in the view model's
 * vendor, rating and recommendation repositories. Recommendation rows follow it only for customers
 * who have access.
 */
package app.viewmodels

import app.home.HomeRowModel
import app.home.Row
import app.viewmodels.vodDetailModel as VodDetailModel
import app.model.MyListButtonState
import app.home.toRowModel
import app.model.isLocked
import app.model.ratingAge
import app.model.placeholderText
import app.repository.vendorLockedVod
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<VodDetailViewModel.Mutation>.mutate(
        viewModel: VodDetailViewModel,
        params: VodDetailViewModel.Params,
) {
    emit(VodDetailViewModel.Mutation.ShowProgress)
    try {
        // The cast requires Refresh params; other params, or a VOD that is not found, throw inside
        // the try and end as SetError.
        val vod = viewModel.vodRepository.findWithId(viewModel.vodId, (params as VodDetailViewModel.Params.Refresh).ignoreCache) ?: error("Vod not found")
        val baseModel = VodDetailModel(
                isMyListButtonVisible = viewModel.showMyListButton,
                lockedVodPlaceholder = if (vod.isLocked) {
                    // A locked VOD keeps the vendor placeholder only when that placeholder has
                    // text; otherwise it is treated like an unlocked VOD.
                    viewModel.vendorRepository.vendorLockedVod(viewModel.vodId).takeIf { it.placeholderText != null }
                } else null,
                ratingImage = vod.ratingAge?.let { viewModel.ratingRepository.findWithAge(it) }?.image,
                myListButtonState = if (viewModel.recommendationRepository.isInMyList(viewModel.vodId, RecommendationType.VOD)) MyListButtonState.Remove else MyListButtonState.Add,
                vod = vod
        )
        val vodDetail = Row.Vod(baseModel)
        // A failure while loading the recommendation rows still shows the detail row.
        val rowList: List<Row> = runCatching {
            // When hasAccess is false, the screen gets only the detail row.
            val shouldAppendRows: Boolean = viewModel.customerRepository.fetch().hasAccess
            when (shouldAppendRows) {
                false -> emptyList<Row>()
                true ->
                    viewModel.recommendationRepository
                            .getEventRecommendations(viewModel.vodId, RecommendationType.VOD)
                            .map { Row.Rows(it.toRowModel()) }
            }
        }.getOrElse { cause: Throwable ->
            cause.printStackTrace()
            emptyList<Row>()
        }
        // The detail row always comes first; for example, two recommendation lists give three
        // rows.
        val elements: List<Row> = listOf<Row>(vodDetail) + rowList
        emit(VodDetailViewModel.Mutation.SetData(elements))
    } catch (error: Throwable) {
        error.printStackTrace()
        emit(VodDetailViewModel.Mutation.SetError(error))
    }
}
