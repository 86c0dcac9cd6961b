/*
 * Builds the account screen around a child RowsFragment. onViewCreated finds the child, sets its
 * click listener, hides the progress bar, listens for the PIN result and starts two binders in the
 * view's lifecycle scope, and those binders fill the rows. The child's adapter is created lazily
 * in its own onViewCreated, with one presenter per row class. The two binders run at the same time
 * and neither waits for the other.
 */
package eu.obvano.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ListRow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.auth.Screen
import app.binding.ProgressTwoTextBinding
import app.detail.IconCardPresenter
import app.detail.PaddedRowPresenter
import app.detail.ProfilePresenter
import app.detail.SingleItemRowPresenter
import app.fragments.AccountBindCoroutine
import app.fragments.AccountBindUiSuspend
import app.fragments.AccountItemClickListener
import app.fragments.BaseFragment
import app.fragments.BaseRowsFragment
import app.home.ItemRow
import app.tvui.DiffedObjectAdapter
import app.tvui.RowDiffCallback
import app.viewmodels.EventsViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import mg.izytv.izytv.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "account" route of the main menu: a header row for the profile, then rows of account actions
 * (profile change, app preferences, DVB regions, log in/out, system settings) built from
 * EventsViewModel's rows; clicks go through AccountItemClickListener kind 0. The system settings
 * PIN screen answers with "SystemSettingsPinFragment.onPinCorrect", which opens the settings.
 */
class AccountFragment : BaseFragment() {

    companion object {
        /** Row the account rows start on. */
        const val initialRowIndex = 0
    }

    override fun getScreenType(): Screen = Screen.AccountScreen

    /**
     * Koin creates the view model on first read and keeps it for as long as this fragment lives.
     */
    val accountViewModel: EventsViewModel by viewModel()

    /**
     * Bound from the fragment's view when accessed, so it can only be read while that view exists.
     */
    val viewBinding by viewBinding(ProgressTwoTextBinding::bind)

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rowsFragment: RowsFragment

    /** The activity's nav controller: the account actions open screens of the main graph. */
    val navController: NavController?
        get() = activity?.let { Navigation.findNavController(it, R.id.nav_host_fragment_container_view) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast throws ClassCastException if the layout holds a different fragment class under
        // this id.
        rowsFragment = childFragmentManager.findFragmentById(R.id.rowsFragment) as RowsFragment
        // Set before the binders start, so any row they add already routes its clicks.
        rowsFragment.onItemViewClickedListener = AccountItemClickListener(this, 0)
        // The rows are built locally, so no progress is shown.
        viewBinding.progressBar.isVisible = false

        // The listener is placed on the nav host's child fragment manager; if the host is not
        // found, the safe calls skip registering it. Because it is bound to viewLifecycleOwner, it
        // is removed when the view is destroyed and registered again for the next view.
        requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container_view)
            ?.childFragmentManager
            ?.setFragmentResultListener("SystemSettingsPinFragment.onPinCorrect", viewLifecycleOwner) { _, _ ->
                navController?.navigate("system_settings")
            }

        // Coroutines in this scope are cancelled when the view is destroyed, so they never write
        // into a destroyed view.
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { AccountBindUiSuspend.invoke(this@AccountFragment) }
        scope.launch { AccountBindCoroutine(this@AccountFragment).bind() }
    }

    /** The account rows: the profile header as a single-item row, the action rows as ListRows. */
    class RowsFragment : BaseRowsFragment() {
        val iconCardPresenter = lazy { IconCardPresenter() }

        /**
         * Lazy because createPresenterSelector calls requireContext, which throws before the
         * fragment is attached. The first read happens in onViewCreated, when the fragment is
         * attached.
         */
        val rowsAdapter = lazy { DiffedObjectAdapter(createPresenterSelector(), RowDiffCallback.instance) }

        override fun createPresenterSelector(): ClassPresenterSelector {
            // ClassPresenterSelector chooses a presenter by the row object's class, so ItemRow and
            // ListRow items are each drawn by their own presenter.
            val selector = super.createPresenterSelector()
            selector.addClassPresenter(ItemRow::class.java, SingleItemRowPresenter(ProfilePresenter()))
            // The action rows hold account actions, not cards: a row of their own, without hover cards.
            selector.addClassPresenter(ListRow::class.java, PaddedRowPresenter(requireContext()))
            return selector
        }

        override fun onViewCreated(view: View, bundle: Bundle?) {
            super.onViewCreated(view, bundle)
            setAdapter(rowsAdapter.value)
        }
    }
}
