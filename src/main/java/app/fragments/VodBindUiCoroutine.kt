/*
 * Sends a Refresh action to the VOD player view model as a suspending call.
 */
package app.fragments

import app.viewmodels.VodDetailStore

internal suspend fun VodPlayerFragment.emitRefresh() {
    playerViewModel.actions.send(VodDetailStore.Action.Refresh)
}
