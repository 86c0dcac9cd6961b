/*
 * Shows the items to play next as one row of cards and starts playback of the chosen one. Playback
 * goes through an injected PlayerInteractor or, when none was passed, through navigation to a
 * player route. The item id and type come from the fragment arguments and parameterize
 * RecommendationsViewModel, which the binder coroutines reach through the companion accessors.
 * Focus stores the card in pendingItem. A click cancels the countdown and plays the clicked card
 * at once, while AutoPlayCountDownTimer updates the title each second and plays pendingItem when
 * it finishes.
 */
package eu.obvano.tv.fragments

import android.os.CountDownTimer
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row
import androidx.recyclerview.widget.DiffUtil
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.auth.AnalyticsEvent
import app.auth.Screen
import app.binding.ProgressTwoTextOverlayBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.lifecycle.lifecycleScope
import app.detail.PaddedRowPresenter
import app.detail.RecommendationPresenterSelector
import eu.obvano.data.model.RecommendationType
import app.fragments.BaseFragment
import app.fragments.NextPlaybackBindUiJob
import app.fragments.nextPlaybackItemsBindJob
import app.fragments.selectContent
import app.fragments.NextPlaybackItemsBindUiCollector
import app.fragments.NextPlaybackItemsBinder
import app.fragments.NextPlaybackProgressBinder
import app.home.HomeCardModel
import java.util.concurrent.TimeUnit
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.tvui.DiffedObjectAdapter
import app.tvui.PlayerInteractor
import app.tvui.RowDiffCallback
import app.viewmodels.RecommendationsViewModel

/**
 * Because playerNavigator has a default, Kotlin also generates a no-argument constructor; a
 * fragment the system recreates through it has no navigator, so playback falls back to navigation.
 */
class NextPlaybackItemsFragment(private val playerNavigator: PlayerInteractor? = null) : BaseFragment() {

    class RowsFragment : androidx.leanback.app.RowsSupportFragment() {
        /**
         * Koin resolves the card presenter selector with two null parameters; it presents the
         * cards inside the single row.
         */
        private val rowsDependency by inject<RecommendationPresenterSelector> {
            parametersOf(null, null)
        }

        private val rowsAdapter by lazy {
            // Rows are diffed with RowDiffCallback, whose callback is cast unchecked to an
            // ItemCallback of Row.
            @Suppress("UNCHECKED_CAST") DiffedObjectAdapter(get<PaddedRowPresenter>(), RowDiffCallback.instance as DiffUtil.ItemCallback<Row>)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            adapter = rowsAdapter
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? =
            super.onCreateView(
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        inflater.context,
                        R.style.NextPlaybackItemsFragmentStyle
                    )
                ), container, savedInstanceState
            )

        /** The next items as one row of cards; [onCommit] runs once the row shows them. */
        fun submitRows(list: List<HomeCardModel>, onCommit: () -> Unit) = rowsAdapter.submitList(
            listOf(ListRow(HeaderItem(0L, null), ArrayObjectAdapter(rowsDependency).apply { setItems(list, null) })), onCommit)

        override fun onResume() {
            super.onResume()
            // Moves focus into the rows on every resume so the remote's directional keys act on
            // the cards.
            view?.requestFocus()
        }
    }

    /**
     * One timer per fragment instance, cancelled in onStop and on every card click.
     */
    val autoPlayTimer = AutoPlayCountDownTimer(this)
    /**
     * Last focused item of any type; onFinish plays it only if it is a HomeCardModel.
     */
    private var pendingItem: Any? = null

    val viewBinding by viewBinding(ProgressTwoTextOverlayBinding::bind)

    /**
     * getLong yields 0 when the argument is absent.
     */
    private val itemId: Long by lazy { requireArguments().getLong("item_id") }
    private val itemType: RecommendationType by lazy {
        // Throws if item_type is missing or is not the exact name of a RecommendationType
        // constant; since the property is lazy, this happens when the view model is first created.
        RecommendationType.valueOf(
            requireArguments().getString("item_type")!!
        )
    }

    private val screen: Screen
        get() = Screen.NextPlaybackItemsScreen

    override fun getScreenType() = screen

    /** What the binders read: the view model and the view binding (R8's static accessors). */
    companion object {
        fun getViewModel(fragment: NextPlaybackItemsFragment) = fragment.viewModel
        fun getViewBinding(fragment: NextPlaybackItemsFragment) = fragment.viewBinding
    }

    /**
     * Lazy, so its first use reads itemId and itemType and the arguments must already be set.
     */
    val viewModel by viewModel<RecommendationsViewModel> { parametersOf(itemId, itemType) }
    lateinit var rowsFragment: RowsFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_next_playback_items, container, false)

    override fun onStop() {
        super.onStop()
        // Stops further ticks and onFinish once the fragment leaves the started state, so neither
        // touches the view nor navigates in the background.
        autoPlayTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view lifecycle: each block below starts once the view reaches STARTED, is
        // suspended while below it, and is cancelled when the view is destroyed.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The layout must contain a RowsFragment under R.id.rowsFragment, or this cast throws.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        lifecycleScope.launchWhenStarted { NextPlaybackItemsBinder(this@NextPlaybackItemsFragment).bind() }
        lifecycleScope.launchWhenStarted { NextPlaybackItemsBindUiCollector(this@NextPlaybackItemsFragment).collect() }

        lifecycleScope.launchWhenStarted(NextPlaybackBindUiJob(this))

        lifecycleScope.launchWhenStarted { NextPlaybackProgressBinder(this@NextPlaybackItemsFragment).invokeSuspend() }

        lifecycleScope.launchWhenStarted { nextPlaybackItemsBindJob(this@NextPlaybackItemsFragment) }

        // A click on a HomeCardModel cancels auto-play, records the analytics event for its type
        // and then plays it; other items and types are ignored.
        rowsFragment.setOnItemViewClickedListener P0@{ _, item, _, _ ->
            val mediaItem = item as? HomeCardModel ?: return@P0
            autoPlayTimer.cancel()
            // The value of this let decides whether navigation also runs. With a navigator, a TV
            // card with no channelId yields null, so the run block runs too. That block returns
            // early at its own channelId check, after selectContent has already fired.
            playerNavigator?.let {
                when (mediaItem.itemType) {
                    RecommendationType.TV -> {
                        selectContent(
                            mediaItem.itemType,
                            mediaItem.itemId,
                            AnalyticsEvent.EventPlaybackEvent
                        )
                        mediaItem.channelId?.let { channelId ->
                            it.playTv(channelId, mediaItem.preferredStart)
                        }
                    }
                    RecommendationType.Recording -> {
                        selectContent(
                            mediaItem.itemType,
                            mediaItem.itemId,
                            AnalyticsEvent.RecordingPlaybackEvent
                        )
                        it.playRecording(mediaItem.itemId, false)
                    }
                    RecommendationType.VOD -> {
                        selectContent(
                            mediaItem.itemType,
                            mediaItem.itemId,
                            AnalyticsEvent.VodPlaybackEvent
                        )
                        it.playVod(mediaItem.itemId, false)
                    }
                    else -> return@P0
                }
            } ?: run {
                // Route example: a TV card with channelId 7 and a preferredStart of 1500 ms builds
                // tv_player/7?date=1500&ignore_follow=false; a null preferredStart puts the text
                // null in date.
                findNavController().navigate(
                    when (mediaItem.itemType) {
                        RecommendationType.TV ->
                            "tv_player/${mediaItem.channelId ?: return@P0}?date=${mediaItem.preferredStart?.time}&ignore_follow=${false}"
                        RecommendationType.Recording ->
                            "recording_player/${mediaItem.itemId}?ignore_follow=${false}"
                        RecommendationType.VOD ->
                            "vod_player/${mediaItem.itemId}?ignore_follow=${false}"
                        else -> return@P0
                    }
                )
            }
        }

        // Only records the focused item; playback waits for the timer or a click.
        rowsFragment.setOnItemViewSelectedListener { _, item, _, _ ->
            pendingItem = item
        }
    }

    // Plays the pending item once the countdown runs out
    class AutoPlayCountDownTimer(private val owner: NextPlaybackItemsFragment) :
        CountDownTimer(
            TimeUnit.SECONDS.toMillis(15),
            TimeUnit.SECONDS.toMillis(1)
        ) {
        /**
         * A pending TV card is handled in the first when, and only if its channelId is set;
         * Recording and VOD cards are handled in the second, so each type plays at most once. The
         * route is used when playerNavigator is null or its call yields null.
         */
        override fun onFinish() {
            owner.pendingItem?.let {
                if (it is HomeCardModel) {
                    when (it.itemType) {
                        // channelId is converted with toLong; every other type yields null and
                        // skips this block.
                        RecommendationType.TV -> it.channelId?.toLong()
                        else -> null
                    }?.let { channelId ->
                        owner.selectContent(
                            it.itemType,
                            it.itemId,
                            AnalyticsEvent.EventPlaybackEvent
                        )
                        owner.playerNavigator?.playTv(channelId, it.preferredStart)
                            ?: run {
                                owner.findNavController().navigate(
                                    "tv_player/$channelId?date=${it.preferredStart?.time}&ignore_follow=${false}"
                                )
                            }
                    }
                    // TV falls to else here because the block above already handled it.
                    when (it.itemType) {
                        RecommendationType.Recording -> {
                            owner.selectContent(
                                it.itemType,
                                it.itemId,
                                AnalyticsEvent.RecordingPlaybackEvent
                            )
                            owner.playerNavigator?.playRecording(it.itemId, false)
                                ?: run {
                                    owner.findNavController().navigate(
                                        "recording_player/${it.itemId}?ignore_follow=${false}"
                                    )
                                }
                        }
                        RecommendationType.VOD -> {
                            owner.selectContent(
                                it.itemType,
                                it.itemId,
                                AnalyticsEvent.VodPlaybackEvent
                            )
                            owner.playerNavigator?.playVod(it.itemId, false)
                                ?: run {
                                    owner.findNavController().navigate(
                                        "vod_player/${it.itemId}?ignore_follow=${false}"
                                    )
                                }
                        }
                        else -> Unit
                    }
                }
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Reads the view binding, so it relies on the cancel in onStop; toSeconds truncates,
            // so 14,950 ms left shows as 14.
            owner.viewBinding.titleText.text = owner.resources.getString(
                R.string.label_next_in,
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            )
        }
    }
}
