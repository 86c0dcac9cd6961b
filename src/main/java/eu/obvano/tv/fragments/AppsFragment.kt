package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.lifecycleScope
import app.auth.Screen
import app.binding.ProgressTwoTextBinding
import app.detail.LabelIconPresenter
import app.fragments.AppsBindUiAction
import app.fragments.AppsBindUiCoroutine
import app.fragments.AppsBinder
import app.fragments.AppsCacheCollector
import app.fragments.AppsNoDataCollector
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import app.fragments.ItemClickListener
import app.fragments.refreshRows
import app.viewmodels.RowListViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "apps" route of the main menu, and its start screen when there is no portal: the apps the
 * customer subscribed to (LauncherAppRepository over SubscribedAppsApi), one row per section.
 * Clicking an app opens the installed app (ItemClickListener kind 0).
 */
class AppsFragment : BaseFragment() {

    override fun getScreenType(): Screen = Screen.MyAppsScreen

    val viewModel: RowListViewModel by viewModel()

    val viewBinding by viewBinding(ProgressTwoTextBinding::bind)

    lateinit var rowsFragment: RowsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_apps, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        rowsFragment.onItemViewClickedListener = ItemClickListener(this, 0)

        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { AppsBinder(this@AppsFragment).bind() }
        scope.launch { AppsBindUiAction(this@AppsFragment)() }
        scope.launch { AppsBindUiCoroutine(this@AppsFragment).invoke(this) }
        scope.launch { AppsNoDataCollector(this@AppsFragment).collect() }
        scope.launch {
            viewModel.stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged().collect {
                viewBinding.progressBar.isVisible = it
            }
        }
        // A cache sync reloads the rows; the first load is asked for here.
        scope.launch { AppsCacheCollector(this@AppsFragment).bindCache() }
        scope.launch { refreshRows() }
    }

    /** The rows of app sections; each section is a ListRow of app cards. */
    class RowsFragment : BaseRowsFragment() {
        val appPresenter = lazy { LabelIconPresenter() }

        val rowsAdapter = lazy { ArrayObjectAdapter(ListRowPresenter()) }

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            setAdapter(rowsAdapter.value)
        }
    }
}
