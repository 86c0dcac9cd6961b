/*
 * Shows the VOD rows of one genre, switching between a child rows fragment and a status layout
 * with a progress bar and two texts. Each piece of state is a separate flow mapped from
 * VodListViewModel's stateFlow with distinctUntilChanged, collected in the view lifecycle scope
 * once started. An empty row list or a cache sync signal sends a Refresh action for the genre_id
 * argument. Errors and the no-data flag show the status layout and hide the rows. The combined
 * progress and data flow shows the rows as soon as any data exists. Row clicks navigate through
 * attachNavigation.
 */
package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.lifecycle.lifecycleScope
import app.errors.toErrorMessage as toUserFriendlyMessage
import app.binding.ProgressTwoTextLayoutBinding as FragmentVodsBinding
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import timber.log.Timber
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.auth.Screen
import app.viewmodels.VodListViewModel
import app.auth.SyncSignals
import app.auth.SyncTarget
import app.fragments.VodsNavHostFinder
import app.fragments.attachNavigation
import app.home.HomeRowModel
import app.home.HomeRowPresenter
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

class VodsFragment : BaseFragment() {

    private val viewBinding by viewBinding(FragmentVodsBinding::bind)
    /**
     * Assigned in onViewCreated; reading it earlier throws.
     */
    lateinit var rowsFragment: RowsFragment

    private val viewModel by viewModel<VodListViewModel>()

    override fun getScreenType(): Screen = Screen.VodScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the layout's rowsFragment is not this screen's RowsFragment.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        // Only logs; a second errorEvent collector further down updates the views.
        g(this).g {
            viewModel.errorEvent
                .filterNotNull()
                .collect {
                    Timber.e(it, "Loading VOD failed.")
                }
        }
        // vodFilter is an empty flow, so this collector completes at once and submitNoData is
        // never reached from here.
        g(this).g {
            viewModel.vodFilter
                .distinctUntilChanged()
                .collect {
                    rowsFragment.submitNoData(viewModel.selectedVodCategories)
                }
        }
        // Reloads each time the rows change to an empty list, including an empty first state.
        g(this).g {
            viewModel.vodData
                .filter { it.isEmpty() }
                .collect {
                    viewModel.loadVod()
                }
        }
        // Shows the error text, hides the progress bar, the no-data text and the rows; a null
        // user-facing message falls back to the generic string.
        g(this).g {
            viewModel.errorEvent
                .filterNotNull()
                .collect {
                    viewBinding.run {
                        progressBar.isVisible = false
                        textViewError.isVisible = true
                        textViewError.text = it.toUserFriendlyMessage(requireContext())
                            ?: getString(R.string.message_something_went_wrong)
                        textViewNoData.isVisible = false
                    }
                    viewBinding.root.isVisible = true
                    rowsFragment.requireView().visibility = View.GONE
                }
        }
        // Every cache sync signal triggers a reload of the same genre.
        g(this).g {
            viewModel.refresh
                .filterNotNull()
                .collect {
                    viewModel.loadVod()
                }
        }
        g(this).g {
            viewModel.noData
                .filter { it }
                .collect {
                    val selectedCategories = viewModel.selectedVodCategories
                    // selectedVodCategories is always null, so this early return is never taken
                    // and the no-data text is always shown.
                    if (selectedCategories != null && selectedCategories.isNotEmpty()) {
                        return@collect
                    }
                    viewBinding.run {
                        progressBar.isVisible = false
                        textViewError.isVisible = false
                        textViewNoData.isVisible = true
                    }
                    viewBinding.root.isVisible = true
                    rowsFragment.requireView().visibility = View.GONE
                }
        }
        // Data wins over progress. For example, progress=true with two rows shows the rows, and
        // progress=true with no rows shows the spinner. With both false, only the spinner is
        // hidden, and the status texts keep whatever the error or no-data collectors last set.
        g(this).g {
            viewModel.progress
                .combine(viewModel.vodData) { progress, data ->
                    when {
                        data.isNotEmpty() -> {
                            rowsFragment.submitRows(data)
                            rowsFragment.requireView().visibility = View.VISIBLE
                            viewBinding.root.isVisible = false
                        }
                        progress -> {
                            viewBinding.run {
                                progressBar.isVisible = true
                                textViewError.isVisible = false
                                textViewNoData.isVisible = false
                            }
                            viewBinding.root.isVisible = true
                            rowsFragment.requireView().visibility = View.GONE
                        }
                        else -> {
                            viewBinding.progressBar.isVisible = false
                            viewBinding.root.isVisible = true
                            rowsFragment.requireView().visibility = View.GONE
                        }
                    }
                }
                .collect()
        }
        // Clicks on the rows navigate in the activity's main nav host.
        attachNavigation(rowsFragment) {
            VodsNavHostFinder(this).invoke() as NavController?
        }
    }

    /** The collectors run in this screen's view lifecycle scope, once it is started (the rows view exists). */
    private fun g(owner: LifecycleOwner): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

    /**
     * launchWhenStarted pauses the block while the view lifecycle is below STARTED.
     */
    private fun LifecycleCoroutineScope.g(block: suspend CoroutineScope.() -> Unit) = launchWhenStarted(block)

    // The layout's texts under the names this screen reads.
    private val FragmentVodsBinding.textViewError get() = titleText
    private val FragmentVodsBinding.textViewNoData get() = subtitleText

    // VodListViewModel's state under the names this screen reads.
    private val VodListViewModel.errorEvent get() = stateFlow.map { it.error }.distinctUntilChanged()
    private val VodListViewModel.progress get() = stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged()
    private val VodListViewModel.noData get() = stateFlow.map { it.isNoDataTextViewVisible }.distinctUntilChanged()
    private val VodListViewModel.vodData get() = stateFlow.map { it.rows.value }.distinctUntilChanged()

    /** The cache sync signal reloads the list. */
    private val VodListViewModel.refresh get() = SyncSignals.INSTANCE.merge(listOf(SyncTarget.Cache))

    // VodListViewModel has no category filter: the filter never changes and no category is selected.
    private val VodListViewModel.vodFilter get() = emptyFlow<Unit>()
    private val VodListViewModel.selectedVodCategories: List<Long>? get() = null

    /** Loads this screen's genre (route argument genre_id); 0 or below loads every genre. */
    private suspend fun VodListViewModel.loadVod() {
        // requireArguments throws without arguments; a missing genre_id reads as 0. For example,
        // genre_id 5 sends Refresh(5), and 0 sends Refresh(null).
        val genreId = requireArguments().getLong("genre_id")
        actions.send(VodListViewModel.Action.Refresh(if (genreId > 0L) genreId else null))
    }

    /** One card row per row model, cards presented by the rows fragment's presenter selector. */
    private fun RowsFragment.submitRows(rows: List<HomeRowModel>) {
        // Each row model becomes a HomeRowPresenter object with a header built from the row's id
        // and title and a card adapter that uses the fragment's contentViewModel presenter.
        adapter.submitList(rows.map { row ->
            val cards = ArrayObjectAdapter(contentViewModel)
            cards.setItems(row.cardModels, null)
            HomeRowPresenter(row.rowType, HeaderItem(row.rowId, row.title), cards)
        }, null)
    }

    /** Empties the rows for the selected categories. */
    @Suppress("UNUSED_PARAMETER")
    private fun RowsFragment.submitNoData(categories: List<Long>?) {
        // Clears all rows; the categories argument plays no part.
        adapter.submitList(emptyList(), null)
    }

    class RowsFragment : BaseRowsFragment()
}
