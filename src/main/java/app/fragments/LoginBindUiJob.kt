/*
 * Renders the login screen's action rows from `LoginViewModel` state. `LoginBindUiFlow` subscribes
 * to the state flow and passes on only each state's revisioned action list. `invoke` drops
 * emissions whose revision matches the previous one. `LoginBindUiRowsCollector` then turns each
 * model into a leanback `GuidedAction` and replaces the fragment's whole action list. Collection
 * never completes by itself, because a `StateFlow` never completes, so it lasts until the
 * launching coroutine is cancelled.
 */
package app.fragments

import androidx.core.content.ContextCompat
import androidx.leanback.widget.GuidedAction
import app.home.GuidedActionModel
import app.tvui.Revisioned
import app.viewmodels.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import mg.izytv.izytv.R

class LoginBindUiJob(val fragment: LoginFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * Key for `distinctUntilChangedBy`. Only the revision is compared, never the list contents.
     * Two equal lists with different revisions still rebuild the rows, and a changed list carrying
     * the same revision is skipped.
     */
    object LoginBindUiKeySelector : (Revisioned<List<GuidedActionModel>>) -> Any? {
        override fun invoke(actions: Revisioned<List<GuidedActionModel>>): Any? {
            return actions.revision
        }
    }

    /**
     * Cold wrapper: every `collect` subscribes to the `StateFlow` anew, so the current state is
     * delivered first and then each later one.
     */
    class LoginBindUiFlow(val state: StateFlow<LoginViewModel.State>) :
        Flow<Revisioned<List<GuidedActionModel>>> {
        override suspend fun collect(
            collector: FlowCollector<Revisioned<List<GuidedActionModel>>>,
        ) {
            state.collect(
                LoginBindUiFlowMapper(
                    collector
                )
            )
        }

        class LoginBindUiFlowMapper(val collector: FlowCollector<Revisioned<List<GuidedActionModel>>>) :
            FlowCollector<LoginViewModel.State> {
            /**
             * Forwarding suspends until the downstream collector finishes, so a slow row rebuild
             * holds back the next state.
             */
            override suspend fun emit(value: LoginViewModel.State) {
                collector.emit(value.actions)
            }
        }
    }

    class LoginBindUiRowsCollector(val fragment: LoginFragment) :
        FlowCollector<Revisioned<List<GuidedActionModel>>> {
        override suspend fun emit(value: Revisioned<List<GuidedActionModel>>) {
            // One row per model, kept in list order. `requireContext` throws if the fragment is
            // detached, so this must run only while it is attached.
            val rows: List<GuidedAction> =
                value.value.map { model: GuidedActionModel ->
                    val b: GuidedAction.Builder = GuidedAction.Builder(fragment.requireContext())
                    // Literal text takes precedence over the resource id. When both are null, the
                    // row gets no description.
                    val description = model.description
                    if (description != null) {
                        b.description(description)
                    } else {
                        val descriptionResId = model.descriptionResId
                        if (descriptionResId != null) {
                            b.description(descriptionResId)
                        }
                    }
                    b.editable(model.isEditable)
                    b.editInputType(model.editInputType)
                    val id = model.id
                    b.focusable(model.isFocusable)
                    b.id(id)
                    b.inputType(model.inputType)
                    // Only the rows whose ids equal `facebookItem` or `googleItem` receive a
                    // drawable icon; every other row has none.
                    if (id == LoginViewModel.Companion.facebookItem.id) {
                        b.icon(ContextCompat.getDrawable(b.context, R.drawable.ic_facebook))
                    } else if (id == LoginViewModel.Companion.googleItem.id) {
                        b.icon(ContextCompat.getDrawable(b.context, R.drawable.ic_google))
                    }
                    // Same precedence as the description: text first, then the resource id, else
                    // no title.
                    val title = model.title
                    if (title != null) {
                        b.title(title)
                    } else {
                        val titleResId = model.titleResId
                        if (titleResId != null) {
                            b.title(titleResId)
                        }
                    }
                    b.build()
                }
            // Replaces every row at once, so a single changed model still rebuilds the full list.
            fragment.setActions(rows)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // Rows are rebuilt only when the revision of the actions changes
        LoginBindUiFlow(
            LoginFragment.Companion.getLoginModel(
                fragment
            ).state
        )
            .distinctUntilChangedBy(LoginBindUiKeySelector)
            .collect(LoginBindUiRowsCollector(fragment))
    }
}
