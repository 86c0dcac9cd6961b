package eu.obvano.tv.fragments

import app.auth.AnalyticsEvent
import app.auth.Screen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import eu.obvano.data.model.RecommendationType
import app.fragments.AnyRowsFragment
import app.fragments.BaseFragment
import app.home.ActionsRow
import app.home.DetailRow
import app.detail.ActionsRowPresenter
import app.detail.RowsViewModel
import mg.izytv.izytv.R
import app.tvui.VodPresenter
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.viewmodels.VodDetailViewModel

/**
 * VodDetail screen.
 *
 * @see AnyRowsFragment
 */
class VodDetailFragment @JvmOverloads constructor(
    private val presenterOverride: VodPresenter? = null
) : BaseFragment() {

    /**
     * The transparent flag is supplied by the parent's FragmentFactory; the no-argument
     * constructor serves system re-creation.
     */
    class RowsFragment(transparent: Boolean) : AnyRowsFragment(transparent) {

        constructor() : this(false)

        var rowsViewModel: RowsViewModel? = null
        var rowPositions: Map<Long, Int>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Built in onCreate because createPresenterSelector dereferences it with !!, and
            // rowsAdapter and rowsCallback must already exist.
            rowsViewModel = get<RowsViewModel> {
                parametersOf(false, rowsAdapter, rowsCallback)
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Released with the view; reading it after onDestroyView and before the next onCreate
            // throws.
            rowsViewModel = null
        }

        override fun createPresenterSelector() = super.createPresenterSelector().apply {
            addClassPresenter(
                ActionsRow::class.java,
                ActionsRowPresenter(rowsViewModel!!)
            )
        }

        override fun onResume() {
            super.onResume()
            view?.requestFocus()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Installs an empty selection listener.
            setOnItemViewSelectedListener { _, _, _, _ -> }
        }

        override fun getThemeResId(): Int = R.style.DetailFragmentStyle
    }

    lateinit var rowsFragment: RowsFragment

    private val isTransparent by lazy { requireArguments().getBoolean("is_transparent") }

    private val vodId by lazy { requireArguments().getLong("vod_id") }

    private val binding by viewBinding(VodDetailBindingFactory)

    private val viewModel: VodDetailViewModel by viewModel {
        parametersOf(vodId)
    }

    override fun getScreenType() = Screen.VodDetailScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set in onCreate, before the child rows fragment is inflated or restored, so it
        // receives the flag.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {

            override fun instantiate(
                classLoader: ClassLoader,
                className: String
            ): Fragment {
                return when (className) {
                    RowsFragment::class.java.name ->
                        RowsFragment(!isTransparent)
                    else -> super.instantiate(classLoader, className)
                }
            }
        }
    }

    fun openFirstRecommendation(autoPlay: Boolean) {
        val rows = viewModel.currentState.rows
        // Throws NoSuchElementException when the current rows contain no VodRow.
        val recommendedVod = rows.filterIsInstance<DetailRow.VodRow>().first().model.vod

        selectContent(RecommendationType.VOD, recommendedVod.id, AnalyticsEvent.VodPlaybackEvent)

        // Without an override the player opens through navigation; otherwise the injected
        // presenter launches it.
        if (presenterOverride == null) {
            findNavController().navigate("vod_player/${recommendedVod.id}?ignore_follow=$autoPlay")
        } else {
            presenterOverride.launchPlayer(recommendedVod.id, autoPlay)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_vod_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Transparent mode uses a translucent background and skips the dynamic background colour
        // below.
        view.setBackgroundResource(
            if (isTransparent) R.color.background_transparent else R.color.background
        )

        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        lifecycleScope.launchWhenCreated {
            viewModel.state.collect { rowsFragment.updateRows(it.rows) }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.isLoading.collect { binding.progressBar.isVisible = it }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.error.collect {
                binding.textViewError.text = it
                binding.textViewError.isVisible = it != null
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.playRequests.collect { openFirstRecommendation(it) }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.routes.collect { findNavController().navigate(it) }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.rowPositions.collect { rowsFragment.rowPositions = it }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.closeRequests.collect { findNavController().popBackStack() }
        }
        if (!isTransparent) {
            lifecycleScope.launchWhenCreated {
                viewModel.backgroundColor.collect { requireView().setBackgroundColor(it) }
            }
        }

        // Valid here because the child's onCreate has already run once findFragmentById returned
        // it.
        rowsFragment.rowsViewModel!!.onPlayClicked = { openFirstRecommendation(it) }

        bindRowsFragment(rowsFragment, isTransparent)

        // Reloads the detail after a web view reports reaching its close URL.
        setFragmentResultListener("WebViewFragment.OnRedirectToCloseUrl") { _, _ ->
            viewModel.refresh()
        }
    }
}
