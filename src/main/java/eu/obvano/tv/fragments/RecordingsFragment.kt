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
import eu.obvano.tv.databinding.FragmentRecordingsBinding
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import app.fragments.RecordingsNavHostProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.detail.RecordingReportPresenter
import app.detail.SingleItemRowPresenter
import app.home.ItemRow
import app.auth.Screen
import app.viewmodels.RecordingsViewModel

/**
 * Shows the recordings list as rows, with overlay views for errors, loading and the empty state,
 * and polls recording progress while the screen is alive.
 */
class RecordingsFragment : BaseFragment() {
    override val screenType: Screen = Screen.Recordings

    private val viewBinding by viewBinding(FragmentRecordingsBinding::bind)
    private val viewModel: RecordingsViewModel by viewModel()
    private lateinit var rowsFragment: RowsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_recordings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The child fragment is declared in the layout, so it already exists here; the cast fails
        // if that layout entry holds another type.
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

        // Null and an empty list both count as empty, so the "no recordings" text shows before the
        // first load as well as when nothing is recorded.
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

        // Refreshes progress every 15 seconds for as long as the lifecycle scope lives; the first
        // refresh comes from the separate launch below, not from this loop.
        lifecycleScope.launchWhenCreated {
            while (true) {
                delay(15_000)
                viewModel.actions.emit(RecordingsViewModel.Action.UpdateProgress)
            }
        }

        // Runs in its own coroutine so the first progress update is sent at once instead of
        // waiting 15 seconds for the loop.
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

        // Wired after all collectors are set up; rowsFragment must already be assigned here.
        attachNavigation(rowsFragment, hostProvider = RecordingsNavHostProvider(this))
    }

    class RowsFragment : BaseRowsFragment() {
        override fun createPresenterSelector(): ClassPresenterSelector {
            val rowPresenterSelector = super.createPresenterSelector()
            // Item rows use a single-item row presenter built around the recording report
            // presenter; other row types keep the base selector's presenters.
            rowPresenterSelector.addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(RecordingReportPresenter()))

            return rowPresenterSelector
        }
    }
}
