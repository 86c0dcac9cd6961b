/*
 * Gives the browsing screens the member names they read by mapping them onto the shared bindings,
 * ConnectivityObserver, ChannelCardModel and the base fragment's tracking. Each member is a getter
 * or a one-line call and keeps no state of its own. The connection flow emits the current state
 * through onStart, so a collector gets a value before any change arrives. The session getter casts
 * the lazy's value to Session: reading it initializes the lazy, and any other value type throws
 * ClassCastException. attachNavigation forwards to the recommendation navigation with false and
 * casts the provider's result to NavController?.
 */
package eu.obvano.tv.fragments

import android.widget.TextView
import androidx.leanback.widget.Row
import androidx.recyclerview.widget.DiffUtil
import app.tvui.RowDiffCallback
import androidx.leanback.app.RowsSupportFragment
import androidx.navigation.NavController
import app.fragments.attachNavigation as attachRecommendationNavigation
import app.auth.AnalyticsEvent
import app.auth.ConnectivityObserver
import app.auth.Session
import app.binding.BrowseProgressBinding
import app.binding.ProgressTwoTextFooterBinding
import app.binding.ProgressTwoTextFrameBinding
import app.fragments.BaseFragment
import app.home.ChannelCardModel
import app.model.ChannelType
import eu.obvano.data.model.Profile
import eu.obvano.data.model.RecommendationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/*
 * The names the browsing screens (channels, search, recordings) read under other names than the
 * classes they use have: the bindings' text views, the connection flow, the channel card and the
 * content-selection log.
 */

val ProgressTwoTextFooterBinding.textViewError: TextView get() = titleText
val ProgressTwoTextFooterBinding.textViewNoData: TextView get() = subtitleText
/**
 * The footer, browse and frame bindings all split their texts the same way: titleText carries the
 * error and subtitleText the empty-result message.
 */
val BrowseProgressBinding.textViewError: TextView get() = titleText
val BrowseProgressBinding.textViewNoResults: TextView get() = subtitleText
val ProgressTwoTextFrameBinding.textViewError: TextView get() = titleText
val ProgressTwoTextFrameBinding.textViewNoRecordings: TextView get() = subtitleText

/** Connection changes, starting with the current state so a connected start loads at once. */
val ConnectivityObserver.isConnected: Flow<Boolean> get() = isConnectedFlow.onStart { emit(connected) }

/** The middleware knows no third channel type: "unknown" asks for channels of every type. */
val ChannelType.Companion.Unknown: ChannelType? get() = null

/** A card of the channels grid; it names its channel by the channel's id. */
typealias ChannelItem = ChannelCardModel

/**
 * Returns the card itself, so code written as item.channel.id reads the card's own channelId.
 */
val ChannelCardModel.channel: ChannelCardModel get() = this
val ChannelCardModel.id: Long get() = channelId
/**
 * id and primaryId both return channelId, so the two names can never differ for one card.
 */
val ChannelCardModel.primaryId: Long get() = channelId

/** The grid's header card that leads to the paywall (the channel list gives none yet). */
class HeaderItem

/** A channel picked in the grid opens its programme detail: logged as such. */
fun BaseFragment.selectContent(contentType: RecommendationType, id: Long) =
    trackContentSelection(contentType, id.toString(), AnalyticsEvent.EventDetailEvent, null, null)

/** The paywall is no content: nothing is logged for it. */
fun BaseFragment.selectRequestedContent() = Unit

/** The current profile, read through the screen's lazy session. */
val Lazy<*>.currentProfile: Profile? get() = (value as Session).profile

/** Rows diffed by class and id, typed for the search results adapter. */
@Suppress("UNCHECKED_CAST")
val rowDiffCallback: DiffUtil.ItemCallback<Row> = RowDiffCallback.instance as DiffUtil.ItemCallback<Row>

/** Opens the rows' recommendations through the controller the provider gives (a Java lambda). */
fun BaseFragment.attachNavigation(fragment: RowsSupportFragment, hostProvider: Function0<*>) =
    attachRecommendationNavigation(fragment, false) { hostProvider() as NavController? }
