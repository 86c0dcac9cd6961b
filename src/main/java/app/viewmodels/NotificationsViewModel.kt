/*
 * Feeds the notifications screen through three hooks given to BaseViewModel: actionFlow,
 * mutationsFor and reduce. In actionFlow, Refresh and dismiss requests are each expanded by a
 * helper transformer, and other actions pass through as they are. Only LoadNotifications produces
 * mutations, and reduce folds each mutation into an immutable State. When a NotificationCleaner is
 * supplied, every later change to the stored notifications queues another LoadNotifications, so
 * the list reloads after each database change.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import app.home.ListItem
import timber.log.Timber
import app.repository.NotificationCleaner
import app.tvui.Revisioned
import app.util.nextRevision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class NotificationsViewModel(val session: NotificationCleaner?, defaultDispatcher: CoroutineDispatcher) : BaseViewModel<NotificationsViewModel.Action, NotificationsViewModel.NotificationsMutation, NotificationsViewModel.State>(NotificationsViewModel.State(), defaultDispatcher) {
    init {
        viewModelScope.launch {
            // With a null session no collection starts, so database changes never trigger a
            // reload.
            if (session != null) {
                // Reload whenever the stored notifications change, skipping the initial emission
                session.notificationDao.getAllFlow().flowOn(session.ioDispatcher).drop(1).collect(NotificationsCollector(this@NotificationsViewModel))
            }
        }
    }

    override fun actionFlow(action: Action): Flow<Action> {
        // Refresh and DismissNotificationWithId are replaced by whatever their helper emits into a
        // fresh flow. Any other action becomes a one-element flow of itself.
        return when (action) {
            is Action.Refresh -> flow { NotificationsTransformLambda(this@NotificationsViewModel).invoke(this) }
            is Action.DismissNotificationWithId -> flow { NotificationActionTransformer(this@NotificationsViewModel, action).transform(this) }
            else -> flowOf(action)
        }
    }

    override fun mutationsFor(action: Action): Flow<NotificationsMutation> {
        // Any action other than LoadNotifications is logged and yields an empty flow, which leaves
        // the state unchanged.
        return if (action is Action.LoadNotifications) flow { notificationsMutate(this@NotificationsViewModel) } else {
            Timber.d("Action $action not handled in mutate()")
            emptyFlow<NotificationsMutation>()
        }
    }

    override fun reduce(mutation: NotificationsMutation, state: State): State {
        // SetError shows the error text, empties the list and keeps the previous empty-list flag,
        // so an error that follows an empty result shows both texts. SetNotifications clears the
        // error, and an empty list sets isNoNotificationsTextViewVisible to true.
        return when (mutation) {
            is NotificationsMutation.SetError -> with(state) { State(mutation.throwable, true, isNoNotificationsTextViewVisible, nextRevision(notifications, emptyList<ListItem>())) }
            is NotificationsMutation.SetNotifications -> with(state) { State(null, false, mutation.notifications.isEmpty(), nextRevision(notifications, mutation.notifications)) }
        }
    }

    sealed class NotificationsMutation {
        data class SetNotifications(val notifications: List<ListItem>) : NotificationsViewModel.NotificationsMutation()
        data class SetError(val throwable: Throwable) : NotificationsViewModel.NotificationsMutation()
    }

    sealed class Action {
        object Refresh : Action()
        data class DismissNotificationWithId(val id: Long) : Action()
        object LoadNotifications : Action()
    }

    /**
     * By default neither text is shown and the list is an empty list wrapped in Revisioned.
     */
    data class State(val error: Throwable? = null, val isErrorTextViewVisible: Boolean = false, val isNoNotificationsTextViewVisible: Boolean = false, val notifications: Revisioned<List<ListItem>> = Revisioned(value = emptyList<ListItem>()))
    /**
     * emit ignores the list's contents. Each emitted list, whatever it holds, just queues a
     * LoadNotifications action on the view model's actions flow.
     */
    class NotificationsCollector<T>(private val viewModel: NotificationsViewModel) : FlowCollector<List<T>> {
        override suspend fun emit(value: List<T>) {
            viewModel.actions.emit(Action.LoadNotifications)
        }
    }

    // ytdisp: the action names the notifications screen's jobs send
    /** The screen's names for [Action]: Refresh deletes all, DismissNotification deletes one. */
    object NotificationsAction {
        val LoadNotifications = Action.LoadNotifications
        val Refresh = Action.Refresh
        /**
         * Wraps the id in DismissNotificationWithId, so actionFlow hands it to
         * NotificationActionTransformer.
         */
        fun DismissNotification(id: Long): Action = Action.DismissNotificationWithId(id)
    }
}
