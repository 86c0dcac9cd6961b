/*
 * Collector extensions that run the VOD detail view model's actions. The loading variants all call
 * mutate with a Refresh params object and differ only in ignoreCache. The my-list add delegates to
 * addVodToMyList. Remove re-emits every mutation of the view model's own flow. Buy emits no
 * mutations: it sends a route, or an error, over the view model's channels.
 */
package app.viewmodels

import android.net.Uri
import app.repository.getPortal
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The VOD detail view model's actions: load, refresh and retry read the VOD (Retry and the
// refresh after a purchase skip the cache), the my-list button adds, buy opens the purchase page.

internal suspend fun FlowCollector<VodDetailViewModel.Mutation>.load(viewModel: VodDetailViewModel) =
    mutate(viewModel, VodDetailViewModel.Params.Refresh(ignoreCache = false))

/**
 * The caller chooses whether to skip the cache. Plain load always reads through it, and retry
 * always skips it.
 */
internal suspend fun FlowCollector<VodDetailViewModel.Mutation>.refresh(viewModel: VodDetailViewModel, ignoreCache: Boolean) =
    mutate(viewModel, VodDetailViewModel.Params.Refresh(ignoreCache))

internal suspend fun FlowCollector<VodDetailViewModel.Mutation>.retry(viewModel: VodDetailViewModel) =
    mutate(viewModel, VodDetailViewModel.Params.Refresh(ignoreCache = true))

/**
 * The collector is passed as the second argument here, not as the receiver.
 */
internal suspend fun FlowCollector<VodDetailViewModel.Mutation>.addToMyList(viewModel: VodDetailViewModel) =
    addVodToMyList(viewModel, this)

/**
 * Opens the portal's purchase page in the web view; the page's close URL brings the screen back,
 * which then reloads the VOD. A portal without a purchase page reports the error.
 */
internal suspend fun FlowCollector<VodDetailViewModel.Mutation>.buy(viewModel: VodDetailViewModel) {
    try {
        // Any failure in this block goes to actions2 instead of propagating to the caller: the
        // portal request, a missing purchase URL, or the route send.
        val portal = viewModel.smsRepository.getPortal()
        // error throws IllegalStateException, so a null purchaseUrl takes the catch branch below.
        val url = portal.purchaseUrl ?: error("No purchase page")
        viewModel.routeChannel.send("web_view/${Uri.encode(url)}?close_url=${Uri.encode(portal.purchaseCloseUrl)}")
    } catch (e: Throwable) {
        viewModel.actions2.send(e)
    }
}

/** The remove-from-my-list flow, run as this collector's mutations. */
internal suspend fun FlowCollector<VodDetailViewModel.Mutation>.removeFromMyList(viewModel: VodDetailViewModel) =
    emitAll(viewModel.mutate(Unit))

/** The VOD's detail model, its arguments named as the loader passes them. */
internal fun vodDetailModel(
    isMyListButtonVisible: Boolean,
    lockedVodPlaceholder: eu.obvano.data.model.LockedAssetPlaceholder?,
    ratingImage: String?,
    myListButtonState: app.model.MyListButtonState,
    vod: app.model.VodItem,
) = app.home.VodDetailModel(isMyListButtonVisible, lockedVodPlaceholder, myListButtonState, ratingImage, vod)
