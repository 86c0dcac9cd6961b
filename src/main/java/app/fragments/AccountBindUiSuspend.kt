/*
 * Turns the account view model's state stream into Leanback rows on the account screen.
 * AccountRowsFlow takes the rows list from each state, and distinctUntilChanged drops a list equal
 * to the one before it. AccountRowsUpdater then turns each list into header rows and action card
 * rows and hands them all to the rows fragment's adapter. invoke must run in a coroutine, because
 * collecting suspends while states keep arriving.
 */
package app.fragments

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.events.AppPreferencesEvent
import app.events.DvbRegionEvent
import app.events.LoginEvent
import app.events.LogoutEvent
import app.events.ProfileSelectionEvent
import app.events.SystemSettingsEvent
import app.home.AccountRow
import app.home.DvbRegionsSettingsActionModel
import app.home.ItemRow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.viewmodels.EventsViewModel
import eu.obvano.tv.fragments.AccountFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mg.izytv.izytv.R

internal object AccountBindUiSuspend {

    suspend fun invoke(accountFragment: AccountFragment) {
        // Lists are compared with element equality, so a new state whose rows did not change
        // rebuilds no adapters.
        val rowsFlow = AccountRowsFlow(accountFragment.accountViewModel.stateFlow).distinctUntilChanged()
        val accountRowsUpdater = AccountRowsUpdater(accountFragment)
        // Suspends here for as long as the upstream state flow keeps emitting, and each list is
        // applied in the order it arrives.
        rowsFlow.collect(accountRowsUpdater)
    }

    class AccountRowsUpdater(val accountFragment: AccountFragment) : FlowCollector<List<AccountRow>> {

        override suspend fun emit(value: List<AccountRow>) {
            val list = value
            val rowsFragment = accountFragment.rowsFragment
            val adapter = rowsFragment.rowsAdapter.value
            val rows = list.map { row ->
                when (row) {
                    is AccountRow.Header -> ItemRow().also { it.bind(row.title) }
                    is AccountRow.Actions -> {
                        // Only row ids 1 and 2 get a localized header title; any other id makes a
                        // header with a null name.
                        val title = when (row.id) {
                            1L -> rowsFragment.resources.getString(R.string.label_profile)
                            2L -> rowsFragment.resources.getString(R.string.label_settings)
                            else -> null
                        }
                        val headerItem = HeaderItem(row.id, title)
                        // Each action row gets a fresh adapter, so cards from an earlier emission
                        // are never reused.
                        val actionsAdapter = ArrayObjectAdapter(rowsFragment.iconCardPresenter.value)
                        val context = rowsFragment.requireContext()
                        // Actions without a matching card are left out
                        val cards = row.actions.mapNotNull { action ->
                            when (action.id) {
                                R.id.action_app_preferences -> AppPreferencesEvent(context)
                                R.id.action_change_profile -> ProfileSelectionEvent(context)
                                R.id.action_dvb_regions_selection ->
                                    if (action is DvbRegionsSettingsActionModel) DvbRegionEvent(context, action.networks) else null
                                R.id.action_log_in -> LoginEvent(context)
                                R.id.action_log_out -> LogoutEvent(context)
                                R.id.action_system_settings -> SystemSettingsEvent(context)
                                else -> null
                            }
                        }
                        // A null diff callback means the card list is replaced outright rather
                        // than diffed.
                        actionsAdapter.setItems(cards, null)
                        ListRow(headerItem, actionsAdapter)
                    }
                }
            }
            // All rows for this emission go in one call, so the screen shows exactly the latest
            // list in its order.
            adapter.submitList(rows, null)
        }
    }

    /**
     * Works as a hand-written map operator: collecting this flow collects the upstream and
     * forwards each state's rows to the given collector.
     */
    class AccountRowsFlow(val upstream: Flow<EventsViewModel.State>) : Flow<List<AccountRow>> {

        override suspend fun collect(collector: FlowCollector<List<AccountRow>>) {
            val accountRowsFlowMapper = AccountRowsFlowMapper(collector)
            upstream.collect(accountRowsFlowMapper)
        }

        class AccountRowsFlowMapper(val downstream: FlowCollector<List<AccountRow>>) : FlowCollector<EventsViewModel.State> {

            override suspend fun emit(value: EventsViewModel.State) {
                // Sends rows on as-is in the upstream's order; no filtering or copying happens
                // here.
                downstream.emit(value.rows)
            }
        }
    }
}
