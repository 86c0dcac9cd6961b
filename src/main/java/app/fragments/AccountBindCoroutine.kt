/*
 * Asks the account view model to refresh by sending one refresh action on its actions channel.
 */
package app.fragments

import app.viewmodels.EventsViewModel
import eu.obvano.tv.fragments.AccountFragment

class AccountBindCoroutine(
    private val fragment: AccountFragment
) {

    suspend fun bind() {
        val actions = fragment.accountViewModel.actions
        actions.send(EventsViewModel.Action.RefreshAction)
    }
}
