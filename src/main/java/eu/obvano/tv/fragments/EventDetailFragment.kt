package eu.obvano.tv.fragments

import app.auth.AnalyticsEvent
import app.auth.Screen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import eu.obvano.tv.databinding.FragmentEventDetailBinding
import mg.izytv.izytv.R
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.detail.ProgramPresenter
import app.detail.SingleItemRowPresenter
import rows.DetailItem
import app.home.ItemRow
import app.tvui.PlayerInteractor
import viewmodels.EventDetailViewModel
import java.util.Date

class EventDetailFragment(private val playerInteractor: PlayerInteractor? = null) : BaseFragment() {

    private lateinit var rowsFragment: RowsFragment

    /**
     * Both arguments are read lazily because requireArguments is unavailable until the fragment
     * has been attached.
     */
    private val eventId by lazy { requireArguments().getLong("event_id") }
    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }

    private val viewBinding by viewBinding(FragmentEventDetailBinding::bind)
    private val viewModel by viewModel<EventDetailViewModel> {
        parametersOf(
            eventId
        )
    }

    override val screenType: Screen = Screen.EventDetailScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory must be installed before super.onCreate finishes restoring children, so that
        // a recreated RowsFragment still receives shouldCreatePlayer; the default factory would
        // use the no-arg constructor, which gives false.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    // A transparent detail is shown over existing content and therefore creates no
                    // player of its own.
                    RowsFragment::class.java.name -> RowsFragment(shouldCreatePlayer = !isTransparent)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_event_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(if (isTransparent) R.color.background_transparent else R.color.background)

        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        lifecycleScope.launchWhenStarted {
            viewModel.isLoading.collect { viewBinding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.isError.collect { viewBinding.textViewError.isVisible = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.errorMessages.collect { viewBinding.textViewError.text = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.rows.collect { rowsFragment.setRows(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.positionsById.collect { rowsFragment.positionsById = it }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.selectedPosition.collect { rowsFragment.setSelectedPosition(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.playRequests.collect { playEvent(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.navigationEvents.collect { findNavController().navigate(it) }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.messages.collect { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }

        // A transparent detail keeps its transparent background, so only the opaque one follows
        // the view model's color.
        if (!isTransparent) {
            lifecycleScope.launchWhenStarted {
                viewModel.backgroundColor.collect { requireView().setBackgroundColor(it) }
            }
        }
        // The presenter is set in the child's onCreate, which has run by this point; it is null
        // again only after onDestroy.
        rowsFragment.rowsViewModel!!.actionHandler = ::playEvent
        attachNavigation(rowsFragment, isTransparent)
    }

    private fun playEvent(ignoreFollow: Boolean) {
        // Throws unless the current rows hold exactly one EventItem.
        val eventItem = viewModel.currentState.rows
            .filterIsInstance<DetailItem.EventItem>()
            .single()
            .model
        val event = eventItem.event
        selectContent(RecommendationType.TV, event.programId, AnalyticsEvent.EventPlaybackEvent)
        // Starting from the beginning passes the start time and the caller's follow flag;
        // otherwise playback gets no date and ignore_follow is forced to false.
        if (eventItem.isAvailableForPlaybackFromBeginning) {
            // An injected PlayerInteractor plays inline; without one the fragment navigates to the
            // player route.
            playerInteractor?.play(event.id, event.startTime, ignoreFollow)
                ?: findNavController().navigate("tv_player/${event.id}?date=${event.startTime?.time}&ignore_follow=${ignoreFollow}")
        } else {
            playerInteractor?.play(event.id)
                ?: findNavController().navigate("tv_player/${event.id}?date=${null as Date?}&ignore_follow=${false}")
        }
    }

    class RowsFragment(shouldCreatePlayer: Boolean = false) :
        BaseRowsFragment(shouldCreatePlayer) {

        var rowsViewModel: ProgramPresenter? = null
        var positionsById: Map<Long, Int>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The presenter receives the player and listener created by BaseRowsFragment, so
            // super.onCreate must run first.
            rowsViewModel = get<ProgramPresenter> {
                parametersOf(false, player, playerListener)
            }
        }

        override fun onDestroy() {
            super.onDestroy()

            rowsViewModel = null
        }

        override fun createPresenterSelector(): ClassPresenterSelector {
            val presenterSelector = super.createPresenterSelector()
            presenterSelector.addClassPresenter(ItemRow::class.java, itemRowPresenter)
            return presenterSelector
        }

        /**
         * A getter, so every call builds a new presenter, and it throws if rowsViewModel has
         * already been cleared.
         */
        private val itemRowPresenter
            get() = SingleItemRowPresenter(rowsViewModel!!)

        override fun onStart() {
            super.onStart()
            // Focus is requested on start so that D-pad input reaches the rows right away.
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A no-op listener replaces any default click handling; item actions go through the
            // presenter's actionHandler instead.
            onItemViewClickedListener = OnItemViewClickedListener { _, _, _, _ -> }
        }

        override fun getThemeResId() = R.style.DetailFragmentStyle

        companion object {
            private const val INITIAL_INDEX = 0
        }
    }
}
