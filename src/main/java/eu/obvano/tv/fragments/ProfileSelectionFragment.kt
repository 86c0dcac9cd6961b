/*
 * Shows a single horizontal row of profiles on a TV screen and connects it to its view model,
 * error handling and back behaviour. The outer fragment inflates a layout that hosts RowsFragment
 * and looks it up in onViewCreated. It then starts binding coroutines and makes one direct binding
 * call, each handed the fragment, which reach state through the internal viewModel and binding
 * accessors. RowsFragment wraps its profile adapter as the only ListRow of its rows adapter, so
 * profiles placed in that adapter appear in that row.
 */
package eu.obvano.tv.fragments

import app.tvui.DiffedObjectAdapter
import adapters.ProfileDiffCallback
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import app.fragments.ProfileListModel
import androidx.leanback.app.RowsSupportFragment as m_2
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import androidx.leanback.widget.ListRow as l0_2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.binding.ProgressTextLayoutBinding as FragmentProfileSelectionBinding
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.detail.ProfilePresenter2
import app.auth.Screen
import app.fragments.BaseFragment
import app.fragments.ProfileItemClickListener
import app.fragments.ProfileBackCallback
import app.fragments.ProfileBindUiContinuation
import app.fragments.ProfileErrorCollector
import app.fragments.ProfileSelectionBindUi
import app.fragments.ProfileSelectionBindingJob
import app.fragments.ProfileSelectionUiCollector
import app.viewmodels.ProfileListViewModel

class ProfileSelectionFragment : BaseFragment() {

    override fun getScreenType() = Screen.ProfileSelectionScreen

    /**
     * Private, and reached by the helpers only through the viewModel wrapper at the end.
     */
    private val profileListViewModel: ProfileListViewModel by viewModel()
    internal val viewBinding by viewBinding(FragmentProfileSelectionBinding::bind)
    /**
     * Assigned in onViewCreated and read by helpers after that.
     */
    lateinit var rowsFragment: RowsFragment

    class RowsFragment : m_2() {
        /**
         * Not private, so binding helpers can submit profiles to it. ProfilePresenter2 presents
         * every profile card.
         */
        val adapter by lazy {
            val presenterSelector = ProfilePresenter2()
            DiffedObjectAdapter(presenterSelector, ProfileDiffCallback)
        }

        /**
         * Holds exactly one ListRow, with no header, that wraps the profile adapter. The null diff
         * callback makes setItems replace the contents outright.
         */
        private val rowsAdapter: c_2 by lazy {
            val presenterSelector = ProfileRowPresenter(this@RowsFragment)
            c_2(presenterSelector).apply {
                setItems(
                    listOf(l0_2(adapter)),
                    null
                )
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Set in onCreate so the rows exist before the view is built.
            setAdapter(rowsAdapter)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // The themed clone applies DetailFragmentStyle to this list only.
            val themedInflater = inflater.cloneInContext(
                ContextThemeWrapper(inflater.context, R.style.DetailFragmentStyle)
            )
            return super.onCreateView(themedInflater, container, savedInstanceState)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Alignment 0 is the no-edge mode, so the focused row stays at the offset even at the
            // ends of the list.
            verticalGridView.setWindowAlignment(0)
            // Places the focused row at 55% of the height, a little below centre.
            verticalGridView.setWindowAlignmentOffsetPercent(55f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws if the layout has no RowsFragment under that id.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment

        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ProfileBindUiContinuation(this@ProfileSelectionFragment)() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ProfileErrorCollector(this@ProfileSelectionFragment)() }
        // Called directly during onViewCreated instead of in a coroutine.
        ProfileSelectionBindUi(this)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ProfileSelectionBindingJob(this@ProfileSelectionFragment)() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { ProfileSelectionUiCollector(this@ProfileSelectionFragment) }

        rowsFragment.onItemViewClickedListener = ProfileItemClickListener(this)

        // requireArguments throws if the fragment has no arguments. A missing key reads as false,
        // so the screen then counts as not dismissable.
        val isDismissable = requireArguments().getBoolean("is_dismissable")

        // Without the option to dismiss, back presses are handled here instead of leaving the screen.
        if (!isDismissable) {
            val callback = ProfileBackCallback(this)
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. The
            // callback object itself is passed on to ProfileBackCallback.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressed = { callback.invoke(this) }
            )
        }
    }

    // login: the helpers' names for the view model (its state as a flow) and the binding.
    internal val viewModel get() = ProfileListModel(profileListViewModel)
    internal val binding get() = viewBinding
}
