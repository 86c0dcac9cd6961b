/*
 * HomeFragment shows the home screen. It hosts a nested rows fragment and puts a card action
 * listener on that fragment's presenter, and the listener turns card clicks into analytics events
 * and navigation routes. It also copies the view model's loading, error, empty, selected-row and
 * content-visibility flows onto the layout and the rows fragment. onViewCreated first looks up the
 * child fragment and reads its presenter, so that presenter must already have been set in the
 * child's onCreate. Every collector runs through launchWhenStarted, so it suspends while the
 * fragment is stopped.
 */
package eu.obvano.tv.fragments

import app.auth.AnalyticsEvent
import app.auth.Screen
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import app.binding.ProgressTwoTextBinding as FragmentHomeBinding
import app.home.HomeCardModel
import app.home.ItemRow
import app.model.LinkType
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.detail.RecommendationCardPresenter
import app.detail.SingleItemRowPresenter
import app.viewmodels.RecommendationListViewModel
import app.viewmodels.RecommendationListViewModel.Action.SetReminder
import app.viewmodels.RecommendationListViewModel.Action.UnsetReminder
import app.errors.toErrorMessage
import app.fragments.HomeBindUi
import app.fragments.HomeNavProvider
import app.fragments.HomeRowsBindUiCollector
import app.fragments.HomeUiCollector
import app.fragments.textViewError
import app.fragments.textViewNoData
import eu.obvano.data.model.MyListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class HomeFragment : BaseFragment(){
    override fun getScreenType(): Screen = Screen.HomeScreen

    val viewModel: RecommendationListViewModel by viewModel()

    /**
     * Bound from the fragment's root view with the bind function, so it can only be read between
     * view creation and view destruction.
     */
    private val viewBinding: FragmentHomeBinding by viewBinding(FragmentHomeBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout here; the binding delegate attaches to this view when it is
        // first read.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Assigned at the start of onViewCreated; reading it earlier throws because it is lateinit.
     */
    lateinit var rowsFragment: RowsFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the container holds no fragment or a fragment of another type.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        // The not-null assertion depends on RowsFragment.onCreate having already created the
        // presenter; the listener is replaced on every view creation.
        rowsFragment.rowsViewModel!!.listener = object: RecommendationCardPresenter.CardActionListener {
            override fun onInfoClick(item: HomeCardModel) {
                // Looked up fresh on each click; when the fragment has no activity the null makes
                // every navigate call below a no-op, though the analytics event is still logged.
                val navController = activity?.findNavController(R.id.nav_host_fragment_container_view)
                when (item.itemType) {
                    RecommendationType.Recording -> {
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.RecordingDetailEvent)
                        item.itemId?.let {
                            // For example, itemId 42 navigates to
                            // "recording_detail/42?is_transparent=false".
                            navController?.navigate("recording_detail/$it?is_transparent=false")
                        }
                    }
                    RecommendationType.TV -> {
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.EventDetailEvent)
                        item.itemId?.let {
                            navController?.navigate("event_detail/$it?is_transparent=false")
                        }
                    }
                    RecommendationType.VOD -> {
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.VodDetailEvent)
                        item.itemId?.let {
                            navController?.navigate("vod_detail/$it?is_transparent=false")
                        }
                    }
                    RecommendationType.Category -> {
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.CategoryDetailEvent)
                        item.itemId?.let {
                            navController?.navigate("category_detail/$it?is_transparent=false")
                        }
                    }
                    RecommendationType.Image -> {
                        // Without an action type the click returns before logging anything.
                        val actionType = item.imageActionType ?: return
                        when (actionType) {
                            LinkType.Enlarge -> {
                                val image = item.image ?: return
                                selectContent(item.itemType, item.itemId, AnalyticsEvent.ImageDetailEvent)
                                item.itemId?.let {
                                    // The route uses only the encoded image, yet navigation still
                                    // waits for a non-null itemId; encoding keeps slashes in the
                                    // image value inside one route segment.
                                    navController?.navigate("image_detail/${Uri.encode(image)}")
                                }
                            }
                            LinkType.Url -> {
                                val link = item.imageActionUrl ?: return
                                // Links known to the navigation graph open in the app, others in the web view
                                val config = navController?.graph?.hasDeepLink(link.toUri()) ?: false
                                if (config) {
                                    // Each known prefix logs its matching event; any other in-app
                                    // link gives null, and the ?: return below leaves without
                                    // logging or navigating.
                                    when {
                                        link.startsWith("category/detail") -> {
                                            selectContent(
                                                item.itemType,
                                                item.itemId,
                                                AnalyticsEvent.CategoryDetailEvent
                                            )
                                        }
                                        link.startsWith("event/detail") -> {
                                            selectContent(item.itemType, item.itemId, AnalyticsEvent.EventDetailEvent)
                                        }
                                        link.startsWith("recording/detail") -> {
                                            selectContent(
                                                item.itemType,
                                                item.itemId,
                                                AnalyticsEvent.RecordingDetailEvent
                                            )
                                        }
                                        link.startsWith("recording/player") -> {
                                            selectContent(
                                                item.itemType,
                                                item.itemId,
                                                AnalyticsEvent.RecordingPlaybackEvent
                                            )
                                        }
                                        link.startsWith("tv/player") -> {
                                            selectContent(
                                                item.itemType,
                                                item.itemId,
                                                AnalyticsEvent.ChannelPlaybackEvent
                                            )
                                        }
                                        link.startsWith("vod/detail") -> {
                                            selectContent(item.itemType, item.itemId, AnalyticsEvent.VodDetailEvent)
                                        }
                                        link.startsWith("vod/player") -> {
                                            selectContent(item.itemType, item.itemId, AnalyticsEvent.VodPlaybackEvent)
                                        }
                                        else -> null
                                    } ?: return
                                    item.itemId?.let {
                                        // The link itself is the deep link, so the graph picks the
                                        // destination that matches it.
                                        navController?.navigate(link.toUri())
                                    }
                                } else {
                                    selectContent(item.itemType, item.itemId, AnalyticsEvent.WebDetailEvent)
                                    item.itemId?.let {
                                        // Encoding the whole link keeps its slashes and query
                                        // characters inside the single route segment that the web
                                        // view destination reads.
                                        val encoded = Uri.encode(link)
                                        navController?.navigate("web_view/${encoded}?close_url=null")
                                    }
                                }
                            }
                            else -> null
                        } ?: return
                    }
                    else -> return

                }
            }

            override fun onReminderClick(item: HomeCardModel) {
                // Emitting into the actions flow suspends, so this runs in a coroutine that waits
                // until the fragment is started.
                lifecycleScope.launchWhenStarted {
                    // Acts as a toggle: a card whose my-list entry has a reminder time sends
                    // UnsetReminder, and a card with no entry or no reminder time sends
                    // SetReminder.
                    if (item.myListItem?.reminder != null) {
                        viewModel.actions.emit(UnsetReminder(item.itemId, item.itemType, item.rowId))
                    } else {
                        viewModel.actions.emit(SetReminder(item.itemId, item.itemType, item.rowId))
                    }
                }
            }

            override fun onPlayClick(item: HomeCardModel) {
                val navController = activity?.findNavController(R.id.nav_host_fragment_container_view)
                when (item.itemType) {
                    RecommendationType.Recording -> {
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.RecordingPlaybackEvent)
                        item.itemId?.let { navController?.navigate("recording_player/$it?ignore_follow=false") }
                    }
                    RecommendationType.TV -> {
                        // TV playback is keyed by channel rather than by item, so a card without a
                        // channel id does nothing and logs nothing.
                        val channelId = item.channelId ?: return
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.EventPlaybackEvent)
                        // The start's time goes into the route as it is, so it sets the date the
                        // player opens at for this event.
                        val date = item.start?.time
                        navController?.navigate("tv_player/${channelId}?date=${date}&ignore_follow=false")
                    }
                    RecommendationType.VOD -> {
                        selectContent(item.itemType, item.itemId, AnalyticsEvent.VodPlaybackEvent)
                        item.itemId?.let { navController?.navigate("vod_player/$it?ignore_follow=false") }
                    }
                    RecommendationType.Youtube -> {
                        // Nothing is logged or opened unless the card has an external id.
                        item.externalId?.let {
                            selectContent(item.itemType, item.itemId, AnalyticsEvent.YoutubePlaybackEvent)
                            val title = item.title
                            // For example, external id "abc", itemId 7 and title "A B" build
                            // "youtube/abc?item_id=7&title=A%20B"; when the title is null the
                            // title parameter is left out.
                            val url = buildString {
                                append("youtube/$it?item_id=${item.itemId}")
                                if (title != null) {
                                    append("&title=${Uri.encode(title)}")
                                }
                            }
                            navController?.navigate(url)
                        }
                    }
                    else -> return
                }
            }

        }

        // Each flow gets its own coroutine because collect only returns when its flow completes,
        // so a single coroutine would never reach the later collectors.
        lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            // Visibility follows the raw error and the text follows errorMessage, so the two are
            // set by separate collectors.
            viewModel.error.collect { viewBinding.textViewError.isVisible = it != null }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.errorMessage.collect { viewBinding.textViewError.text = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isEmpty.collect { viewBinding.textViewNoData.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            // Started in its own coroutine alongside the others, so it runs in parallel with the
            // collectors above and below it.
            HomeRowsBindUiCollector(this@HomeFragment)()
        }
        lifecycleScope.launchWhenStarted {
            // Moves the selection without animation.
            viewModel.selectedRow.collect { rowsFragment.setSelectedPosition(it, false) }
        }
        lifecycleScope.launchWhenStarted {
            // While the rows fragment has no view, the safe call skips the update.
            viewModel.isContentVisible.collect { rowsFragment.view?.isVisible = it }
        }

        // Called after the listener and collectors are set up, with the rows fragment as the
        // navigation target.
        attachNavigation(rowsFragment, HomeNavProvider(this))

        // home: the first load, and a reload whenever the caches, my list or the recordings change.
        lifecycleScope.launchWhenStarted { HomeUiCollector(this@HomeFragment) }
        lifecycleScope.launchWhenStarted { HomeBindUi(this@HomeFragment).invokeSuspend() }
    }

    // home: the view model's error as text (a known failure's message, else a general one), built
    // here as the search screen does.
    private val RecommendationListViewModel.errorMessage: Flow<String?>
        get() = stateFlow.map { it.error }.distinctUntilChanged().map { error ->
            error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }

    /** The reminder lead time of a my-list entry (null when no reminder is set). */
    private val MyListItem.reminder: Int? get() = reminderTime

    /** Logs the selection of a card's content (no search term, no row type). */
    private fun selectContent(type: RecommendationType, id: Long, event: AnalyticsEvent) =
        trackContentSelection(type, id.toString(), event, null, null)

    /**
     * Registers SingleItemRowPresenter for ItemRow on top of the base selector, and records the
     * grid's top padding once the view exists so the outer fragment can read it through
     * defaultPaddingTop.
     */
    class RowsFragment : BaseRowsFragment() {

        // Stays 0 until onViewCreated runs, so defaultPaddingTop reads 0 before the view exists.
        private var paddingTop = 0

        /** The grid's top padding as the layout gave it, for rows that do not start full-width. */
        val defaultPaddingTop: Int get() = paddingTop
        // Null until onCreate runs; both this class and HomeFragment assert it non-null, so they
        // rely on onCreate coming first.
        var rowsViewModel: RecommendationCardPresenter? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Obtained from Koin with three parameters in this order: false, then the player and
            // player view model that this class inherits.
            rowsViewModel = get {
                parametersOf(false, player, playerViewModel)
            }
        }

        override fun createPresenterSelector(): ClassPresenterSelector {
            val selector = super.createPresenterSelector()

            // Uses the same presenter instance that HomeFragment gives its listener, so clicks on
            // ItemRow cards reach that listener.
            val rowPresenter: Presenter = SingleItemRowPresenter(rowsViewModel!!)
            selector.addClassPresenter(ItemRow::class.java, rowPresenter)
            return selector
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Read after super.onViewCreated, when the vertical grid view is available, so it
            // holds the padding the layout gave it.
            paddingTop = verticalGridView.paddingTop
        }

        companion object {
            const val DEFAULT_ROWS_FLAG = 0
        }
    }
}
