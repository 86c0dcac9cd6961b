package app.viewmodels

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the initial mutation, then loads the profiles and emits them,
 * or emits the error when loading or emitting them fails.
 */
internal suspend fun FlowCollector<ProfileSelectionViewModel.Mutation>.mutate(
    viewModel: ProfileSelectionViewModel,
) {
    emit(ProfileSelectionViewModel.Mutation.Dismiss)
    // Dismiss is emitted before this block, so it reaches the collector even when loading fails.
    try {
        emit(
            ProfileSelectionViewModel.Mutation.SetData(
                withContext(viewModel.repository.ioDispatcher) {
                    ProfileFindAllCoroutine(viewModel.repository)
                }
            )
        )
    } catch (thr: Throwable) {
        // A failure from a downstream emit is caught here too and becomes a SetError.
        thr.printStackTrace()
        emit(ProfileSelectionViewModel.Mutation.SetError(thr))
    }
}
