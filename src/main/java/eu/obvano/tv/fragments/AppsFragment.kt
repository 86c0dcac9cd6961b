/*
 * Builds the apps screen. onViewCreated finds the child RowsFragment, sends its clicks to
 * launchApp and starts seven coroutines in the view's lifecycle scope; each hands this fragment to
 * a helper that binds or collects one part of the screen. Views gives the raw binding's text views
 * the names those helpers read, and the progress bar follows viewModel.stateFlow. lifecycleScope
 * runs on the immediate main dispatcher, so each launch runs at once up to its first suspension,
 * in the written order. As a result, every helper has started before refreshRows runs.
 */
package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import android.content.ComponentName
import android.content.Intent
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import app.auth.AnalyticsEvent
import app.model.IconItem
import eu.obvano.data.model.RecommendationType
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
 * Clicking an app opens the installed app (as ItemClickListener kind 0 does, which waits on other
 * screens).
 */
class AppsFragment : BaseFragment() {

    override fun getScreenType(): Screen = Screen.MyAppsScreen

    val viewModel: RowListViewModel by viewModel()

    /**
     * Private, so other code reaches the screen's views only through Views.
     */
    private val rawBinding by viewBinding(ProgressTwoTextBinding::bind)

    /** The screen's views under the names its helpers use (error text, no-data text, progress). */
    class Views(binding: ProgressTwoTextBinding) {
        val progressBar = binding.progressBar
        // textViewError and errorTextView name the same titleText view, so writing through either
        // name changes the one error text.
        val textViewError = binding.titleText
        val errorTextView = binding.titleText
        val textViewNoData = binding.subtitleText
    }

    /**
     * Builds a new wrapper on every read over the current view's binding, so it is only valid
     * while the view exists.
     */
    val viewBinding: Views get() = Views(rawBinding)

    val binding: Views get() = viewBinding

    lateinit var rowsFragment: RowsFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_apps, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        // Every click reaches launchApp, which ignores any item that is not an IconItem.
        rowsFragment.onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ -> launchApp(item) }

        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { AppsBinder(this@AppsFragment).bind() }
        scope.launch { AppsBindUiAction(this@AppsFragment)() }
        scope.launch { AppsBindUiCoroutine(this@AppsFragment).invoke(this) }
        scope.launch { AppsNoDataCollector(this@AppsFragment).collect() }
        scope.launch {
            // Maps each state to its progress flag and drops repeated values, so the bar is
            // touched only when the flag changes. For example, states true, true, false set the
            // bar twice.
            viewModel.stateFlow.map { it.isProgressBarVisible }.distinctUntilChanged().collect {
                viewBinding.progressBar.isVisible = it
            }
        }
        // A cache sync reloads the rows; the first load is asked for here.
        scope.launch { AppsCacheCollector(this@AppsFragment).bindCache() }
        scope.launch { refreshRows() }
    }

    /** Starts the clicked app in its own task and reports the launch; ignored once detached. */
    fun launchApp(item: Any?) {
        // Fragment.startActivity throws IllegalStateException when the fragment is not attached,
        // so a late click returns here and does nothing.
        if (item !is IconItem || !isAdded) return
        val activityInfo = item.activityInfo
        // The launch is reported under the activity's package name before the app is started.
        trackContentSelection(RecommendationType.App, activityInfo.packageName, AnalyticsEvent.AppLaunchEvent, null, null)
        // makeMainActivity builds an ACTION_MAIN intent with CATEGORY_LAUNCHER aimed at exactly
        // this activity. FLAG_ACTIVITY_NEW_TASK starts the app in its own task rather than on top
        // of this screen.
        startActivity(Intent.makeMainActivity(ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The rows of app sections; each section is a ListRow of app cards. */
    class RowsFragment : BaseRowsFragment() {
        val appPresenter = lazy { LabelIconPresenter() }

        /**
         * One ListRowPresenter draws every row. The adapter is created on first read, in
         * onViewCreated.
         */
        val rowsAdapter = lazy { ArrayObjectAdapter(ListRowPresenter()) }

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            setAdapter(rowsAdapter.value)
        }
    }
}
