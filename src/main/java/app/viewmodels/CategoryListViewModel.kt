/*
 * Turns a load request into category models and keeps the latest list in a revisioned State.
 * mutationsFor maps each CategoryAction to a flow of CategoryMutation, and reduce folds each
 * mutation into a new State. toCodecModel builds a single preference row from a MediaCodecInfo.
 */
package app.viewmodels

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import app.home.PreferenceCategoryModel
import app.home.PreferenceModel
import app.tvui.Revisioned
import app.util.nextRevision as bumped
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CategoryListViewModel(
    defaultDispatcher: CoroutineDispatcher
) : BaseViewModel<CategoryListViewModel.CategoryAction, CategoryListViewModel.CategoryMutation, CategoryListViewModel.State>(
    initialState = State(),
    defaultDispatcher = defaultDispatcher
) {
    /** One codec's row: its name over its supported types. */
    fun toCodecModel(decoder: MediaCodecInfo): PreferenceModel =
        PreferenceModel(
            title = decoder.name,
            summary = decoder.supportedTypes.joinToString("\n")
        )

    /**
     * The when is used as a value over a sealed class, so it must cover every action. The flow
     * body calls mutateSupportedDecoders with this view model only when the returned flow is
     * collected.
     */
    override fun mutationsFor(action: CategoryAction): Flow<CategoryMutation> =
        when (action) {
            is CategoryAction.LoadCategoriesAction -> flow { mutateSupportedDecoders(this@CategoryListViewModel) }
        }

    /**
     * Takes all prior preference category models and replaces them with the new ones, bumping the
     * revision number.
     */
    override fun reduce(mutation: CategoryMutation, state: State): State =
        when(mutation) {
            is CategoryMutation.SetCategoryModels -> State(state.categoryModels.bumped(mutation.categoryModels))
        }

    /**
     * Adding a subclass here makes the when in mutationsFor fail to compile until it gets its own
     * branch.
     */
    sealed class CategoryAction {
        object LoadCategoriesAction : CategoryAction()
    }

    /**
     * Adding a subclass here likewise requires a new branch in reduce.
     */
    sealed class CategoryMutation {
        data class SetCategoryModels(val categoryModels: List<PreferenceCategoryModel>) : CategoryMutation()
    }

    /**
     * The initial state wraps an empty list, so observers get a valid value before any load
     * completes.
     */
    data class State(val categoryModels: Revisioned<List<PreferenceCategoryModel>> = Revisioned(value = emptyList())) {}
}
