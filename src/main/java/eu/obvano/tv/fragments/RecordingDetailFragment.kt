package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.AnalyticsEvent
import app.auth.Screen
import app.detail.DetailsPresenter
import app.detail.SingleItemRowPresenter
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import app.home.DetailListItem
import app.home.ItemRow
import app.tvui.PlayerInteractor
import app.viewmodels.ProgramDetailViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.databinding.FragmentRecordingDetailBinding
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Detail screen for one recording. When a PlayerInteractor is given, playback goes to it instead
 * of navigating to the recording player route.
 */
class RecordingDetailFragment(private val callback: PlayerInteractor? = null) : BaseFragment() {

    private val eventId by lazy { requireArguments().getLong("event_id") }
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }

    private val viewBinding by viewBinding(FragmentRecordingDetailBinding::bind)
    private val viewModel: ProgramDetailViewModel by viewModel { parametersOf(eventId) }
    private lateinit var rowsFragment: RowsFragment

    override fun getScreenType() = Screen.RecordingDetailScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The child RowsFragment needs a constructor argument, so the factory is set in onCreate,
        // before the child manager restores or creates it from the layout.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String) =
                when (className) {
                    RowsFragment::class.java.name ->
                        RowsFragment(isTransparent = !isTransparent)
                    else ->
                        super.instantiate(classLoader, className)
                }
        }
    }

    fun playRecording(ignoreFollow: Boolean) {
        // Takes the recording from the first card row and throws if the state holds no card row
        // yet, so this must run only after rows have loaded.
        val recording = viewModel.state.rows.filterIsInstance<DetailListItem.CardListItem>().first().card.recording
        entityPlay(
            type = RecommendationType.Recording,
            id = recording.id,
            event = AnalyticsEvent.RecordingPlaybackEvent
        )
        if (callback == null) {
            // Without a callback the player is reached by route. ignore_follow is passed through
            // as a query argument.
            findNavController().navigate("recording_player/${recording.id}?ignore_follow=$ignoreFollow")
        } else {
            callback.play(recording.id, ignoreFollow)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recording_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(if (isTransparent) R.color.background_transparent else R.color.background)

        // The child comes from the layout, so it exists once the view is inflated and its onCreate
        // has set rowsState.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        lifecycleScope.launchWhenStarted { viewModel.rows.collect { rowsFragment.submitRows(it) } }
        lifecycleScope.launchWhenStarted { viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it } }
        lifecycleScope.launchWhenStarted { viewModel.isError.collect { viewBinding.textViewError.isVisible = it } }
        lifecycleScope.launchWhenStarted { viewModel.errorMessage.collect { viewBinding.textViewError.text = it } }
        // rowsState is null after the child is destroyed, so late emissions are dropped instead of
        // failing.
        lifecycleScope.launchWhenStarted { viewModel.hasReplay.collect { rowsFragment.rowsState?.hasReplay = it } }
        lifecycleScope.launchWhenStarted { viewModel.positions.collect { rowsFragment.positionsById = it } }
        lifecycleScope.launchWhenStarted { viewModel.navigateToEvent.collect { findNavController().navigate(it) } }
        lifecycleScope.launchWhenStarted { viewModel.playRequests.collect { playRecording(it) } }
        lifecycleScope.launchWhenStarted { viewModel.events.collect { rowsFragment.rowsState?.actionClicks(it) } }
        // Only the opaque, standalone screen pops itself. The transparent one leaves closing to
        // its host.
        if (!isTransparent) {
            lifecycleScope.launchWhenStarted { viewModel.navigateBack.collect { findNavController().popBackStack() } }
        }
        // Only Play is handled here and always starts without ignoring follow. Other actions reach
        // the presenter through the events flow above.
        rowsFragment.rowsState!!.actionListener = { actionId ->
            if (actionId == ItemRow.Action.Play) {
                playRecording(false)
            }
        }

        setupBackground(rowsFragment, isTransparent)
    }

    class RowsFragment(isTransparent: Boolean = false) : BaseRowsFragment(isTransparent = isTransparent) {

        var rowsState: DetailsPresenter? = null
        var positionsById: Map<Long, Int>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Built in onCreate because createPresenterSelector below dereferences rowsState with
            // !! and runs after this.
            rowsState = get<DetailsPresenter> { parametersOf(false, player, playerViewModel) }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Cleared so the parent's collectors stop touching a destroyed presenter.
            rowsState = null
        }

        override fun createPresenterSelector() =
            super.createPresenterSelector().apply {
                addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(rowsState!!))
            }

        override fun onStart() {
            super.onStart()
            // Takes focus on each start so remote navigation lands in the rows.
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            addResumeScrollListener { }
        }

        override fun getThemeResId() = R.style.DetailFragmentStyle
    }
}
