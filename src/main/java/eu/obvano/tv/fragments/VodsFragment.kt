package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import d.g
import errors.toUserFriendlyMessage
import eu.obvano.tv.databinding.FragmentVodsBinding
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

class VodsFragment : BaseFragment() {

    private val viewBinding by viewBinding(FragmentVodsBinding::bind)
    lateinit var rowsFragment: RowsFragment

    private val viewModel by viewModel<VodListViewModel>()

    override val screenType: Screen = Screen.VodScreen

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_vods, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rowsFragment = v().F(R.id.rowsFragment) as RowsFragment
        g(this).g {
            viewModel.errorEvent
                .filterNotNull()
                .collect {
                    Timber.e(it, "Loading VOD failed.")
                }
        }
        g(this).g {
            // The same filter value is ignored, so only a real change resets the rows to the
            // no-data state for the selected categories.
            viewModel.vodFilter
                .distinctUntilChanged()
                .collect {
                    rowsFragment.submitNoData(viewModel.selectedVodCategories)
                }
        }
        // An empty data emission triggers a load, so an empty list is treated as "not loaded yet"
        // rather than a final result.
        g(this).g {
            viewModel.vodData
                .filter { it.isEmpty() }
                .collect {
                    viewModel.loadVod()
                }
        }
        g(this).g {
            // Errors replace the rows with the message panel; this collector and the logging one
            // both receive each error.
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
                    // With categories selected, an empty result leaves the rows fragment in place
                    // instead of the full-screen no-data panel.
                    val selectedCategories = viewModel.selectedVodCategories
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
        g(this).g {
            // Loaded data always wins over the progress flag, so a refresh that still has rows
            // shows them instead of the spinner.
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
        // Navigating into this screen moves focus onto the rows.
        attachNavigation(rowsFragment) {
            rowsFragment.requireView().requestFocus()
        }
    }

    class RowsFragment : BaseRowsFragment()
}
