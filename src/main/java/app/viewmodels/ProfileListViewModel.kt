/*
 * Turns profile list actions into mutations and folds them into the screen State. Refresh loads
 * every profile from the repository, while SetProfiles passes a given list through; both end as
 * SetData. A failed load becomes SetError, which empties the list and shows the error text. The
 * progress bar is visible only until the first SetData or SetError arrives.
 */
package app.viewmodels

import app.repository.ProfileRepository
import app.repository.findAll
import app.tvui.Revisioned
import app.util.nextRevision
import eu.obvano.data.model.Profile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class ProfileListViewModel(
    private val profileRepository: ProfileRepository,
    defaultDispatcher: CoroutineDispatcher,
) : ReactorViewModel<ProfileListViewModel.Action, ProfileListViewModel.Mutation, ProfileListViewModel.State>(
    ProfileListViewModel.State(),
    defaultDispatcher
) {

    /**
     * Refresh yields a cold flow, so the repository query runs each time the flow is collected.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> = when (action) {
        is Action.Refresh -> flow { mutateCoroutine() }

        is Action.SetProfiles -> flowOf(Mutation.SetData(action.profiles))
    }

    private suspend fun FlowCollector<Mutation>.mutateCoroutine() {
        // Failures are emitted as SetError instead of thrown, so the flow ends normally.
        runCatching {
            profileRepository.findAll()
        }.onSuccess {
            emit(Mutation.SetData(it))
        }.onFailure {
            it.printStackTrace()
            emit(Mutation.SetError(it))
        }
    }

    /**
     * Dismiss only hides the error; the profile list and progress flag are kept.
     */
    override fun reduce(mutation: Mutation, state: State) = when (mutation) {
        is Mutation.SetData -> state.copy(
            error = null,
            isErrorTextViewVisible = false,
            isProgressBarVisible = false,
            profiles = state.profiles.nextRevision(mutation.profiles)
        )

        is Mutation.SetError -> state.copy(
            error = mutation.exception,
            isErrorTextViewVisible = true,
            isProgressBarVisible = false,
            profiles = state.profiles.nextRevision(emptyList())
        )

        is Mutation.Dismiss -> state.copy(
            error = null,
            isErrorTextViewVisible = false
        )
    }

    sealed class Action {
        data class SetProfiles(val profiles: List<Profile>) : Action()

        object Refresh : Action()
    }

    sealed class Mutation {
        data class SetData(val profiles: List<Profile>) : Mutation()

        data class SetError(val exception: Throwable) : Mutation()

        object Dismiss : Mutation()
    }

    /**
     * The initial state shows the progress bar with an empty list at revision 0.
     */
    data class State(
        val error: Throwable? = null,
        val isErrorTextViewVisible: Boolean = false,
        val isProgressBarVisible: Boolean = true,
        val profiles: Revisioned<List<Profile>> = Revisioned(0, emptyList())
    )
}
