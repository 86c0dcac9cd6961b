/*
 * Shows a screen of recording rows: a RowsFragment from the layout displays the rows, while
 * separate coroutines each follow one part of RecordingsViewModel's state and set the progress
 * bar, the error text and its visibility, and the no-recordings text. Rows come from the view
 * model's state and are rebuilt only when its revision changes. Each report item becomes an
 * ItemRow, and each model row becomes a HomeRowPresenter row of cards. The screen asks the view
 * model to update progress once at start and then every 15 seconds while the view lifecycle lasts.
 */
package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.ClassPresenterSelector
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import app.binding.ProgressTwoTextFrameBinding as FragmentRecordingsBinding
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import app.fragments.RecordingsNavHostProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Row
import app.errors.toErrorMessage
import app.home.HomeRowItem
import app.home.HomeRowPresenter
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.detail.RecordingReportPresenter
import app.detail.SingleItemRowPresenter
import app.home.ItemRow
import app.auth.Screen
import app.viewmodels.RecordingsViewModel

class RecordingsFragment : BaseFragment() {
    override fun getScreenType(): Screen = Screen.RecordingsScreen

    private val viewBinding by viewBinding(FragmentRecordingsBinding::bind)
    private val viewModel: RecordingsViewModel by viewModel()
    /**
     * Assigned in onViewCreated before any collector starts; the rows getter reads its
     * contentViewModel on every rebuild.
     */
    private lateinit var rowsFragment: RowsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_recordings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        // The child must be a RowsFragment declared in the layout under this id, or the cast
        // throws; it is looked up before the collectors are launched because they use it.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        lifecycleScope.launchWhenCreated {
            viewModel.rows
                    .flowWithLifecycle(lifecycle)
                    .collect {
                        rowsFragment.setItems(it)
                    }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.error
                    .flowWithLifecycle(lifecycle)
                    .collect { isError ->
                        viewBinding.textViewError.isVisible = isError
                    }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.loading
                    .flowWithLifecycle(lifecycle)
                    .collect { isLoading ->
                        viewBinding.progressBar.isVisible = isLoading
                    }
        }

        // Null recordings count as empty, and distinctUntilChanged sets the visibility only when
        // emptiness flips, so going from 3 recordings to 1 sets nothing.
        lifecycleScope.launchWhenCreated {
            viewModel.data
                    .flowWithLifecycle(lifecycle)
                    .map { recordings ->
                        recordings.isNullOrEmpty()
                    }
                    .distinctUntilChanged()
                    .collect { isEmpty ->
                        viewBinding.textViewNoRecordings.isVisible = isEmpty
                    }
        }

        lifecycleScope.launchWhenCreated {
            // Runs until the view's lifecycle scope is cancelled; the first request here comes 15
            // seconds after start, which is why a separate coroutine sends one at once.
            while (true) {
                delay(15_000)
                viewModel.actions.emit(RecordingsViewModel.Action.UpdateProgress)
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.actions.emit(RecordingsViewModel.Action.UpdateProgress)
        }

        lifecycleScope.launchWhenCreated {
            viewModel.errorMessage
                    .flowWithLifecycle(lifecycle)
                    .collect { message ->
                        viewBinding.textViewError.text = message
                    }
        }

        attachNavigation(rowsFragment, hostProvider = RecordingsNavHostProvider(this))
    }

    // browse: the rows and the error text of the view model's state, built here where the card
    // presenters are: the report on its own row, then a list row per recordings row.
    private val RecordingsViewModel.rows: Flow<List<Row>>
        get() = stateFlow.map { it.rows }.distinctUntilChangedBy { it.revision }.map { rows ->
            rows.value.map { item ->
                when (item) {
                    is HomeRowItem.Item -> ItemRow().also { it.bind(item.value) }
                    is HomeRowItem.Model -> {
                        // A fresh card adapter for each model row, built on
                        // rowsFragment.contentViewModel; the !! throws if that is null when the
                        // rows are rebuilt.
                        val cards = ArrayObjectAdapter(rowsFragment.contentViewModel!!)
                        // A null diff callback fills the new adapter in one step without diffing.
                        cards.setItems(item.model.cardModels, null)
                        HomeRowPresenter(item.model.rowType, HeaderItem(item.model.rowId, item.model.title), cards)
                    }
                }
            }
        }

    /**
     * A null error gives null text, and a non-null error whose toErrorMessage returns null falls
     * back to the generic string; distinctUntilChanged keeps an unchanged error from being
     * resolved again.
     */
    private val RecordingsViewModel.errorMessage: Flow<String?>
        get() = stateFlow.map { it.error }.distinctUntilChanged().map { error ->
            error?.let { it.toErrorMessage(requireContext()) ?: getString(R.string.message_something_went_wrong) }
        }

    class RowsFragment : BaseRowsFragment() {
        override fun createPresenterSelector(): ClassPresenterSelector {
            val rowPresenterSelector = super.createPresenterSelector()
            // ClassPresenterSelector picks by row class, so ItemRow rows get a
            // SingleItemRowPresenter around RecordingReportPresenter, while other row classes rely
            // on what the base selector registers.
            rowPresenterSelector.addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(RecordingReportPresenter()))

            return rowPresenterSelector
        }

        /** Shows these rows, diffed against the ones shown. */
        fun setItems(rows: List<Row>) = adapter.submitList(rows, null)
    }
}
