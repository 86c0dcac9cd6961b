/*
 * Runs a connectivity diagnostics screen through the reactor base class. A RunDiagnostic action
 * runs ConnectivityDiagnosticsTask on the IO dispatcher, passing it this view model. The task's
 * SetPreferenceModels mutations are reduced into a revisioned list. testConnection and iconFor
 * both use the string "OK" as the success marker.
 */
package app.viewmodels

import app.auth.ConnectivityObserver
import app.home.PreferenceModel
import app.repository.EdgeRepository
import app.tvui.Revisioned
import app.util.nextRevision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mg.izytv.izytv.R
import okhttp3.OkHttpClient
import okhttp3.Request

class DiagnosticViewModel(
    val host: String,
    val token: String,
    val edgeRepository: EdgeRepository,
    private val connectivityHelper: ConnectivityObserver,
    private val httpClient: OkHttpClient,
    private val ioDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher
) : ReactorViewModel<DiagnosticViewModel.Action, DiagnosticViewModel.Mutation, DiagnosticViewModel.State>(State(), defaultDispatcher) {
    data class State(
        val preferenceModels: Revisioned<List<PreferenceModel>> = Revisioned(value = emptyList())
    )

    sealed class Action {
        object RunDiagnostic : Action()
    }

    /** The connectivity state under the name the diagnostics task reads it by. */
    val connectivityObserver: ConnectivityObserver get() = connectivityHelper

    sealed class Mutation {
        data class SetPreferenceModels(val preferenceModels: List<PreferenceModel>) : Mutation()
    }

    /**
     * flowOn runs the task body on ioDispatcher, while the collector downstream keeps its own
     * context.
     */
    override fun mutationsFor(action: Action): Flow<Mutation> {
        return when (action) {
            is Action.RunDiagnostic -> flow { ConnectivityDiagnosticsTask(this@DiagnosticViewModel).invoke(this) }.flowOn(ioDispatcher)
        }
    }

    /**
     * A new State is built rather than copied, which matches copy only while State has one field.
     * nextRevision derives the new Revisioned value from the current one and the new list.
     */
    override fun reduce(mutation: Mutation, state: State): State {
        return when (mutation) {
            is Mutation.SetPreferenceModels -> State(preferenceModels = state.preferenceModels.nextRevision(mutation.preferenceModels))
        }
    }

    /**
     * Only the exact string "OK" gets the success icon. Null or any error message gets the error
     * icon.
     */
    fun iconFor(result: String?): Int {
        return if (result == "OK") R.drawable.ic_diagnostic_success else R.drawable.ic_diagnostic_error
    }

    /**
     * execute blocks the calling thread. A reply with any status code returns "OK". Only a thrown
     * exception, such as a bad URL or a network failure, returns its localized message, and that
     * message can be null.
     */
    fun testConnection(url: String): String? {
        return try {
            httpClient.newCall(Request.Builder().url(url).build()).execute()
            "OK"
        } catch (e: Throwable) {
            e.printStackTrace()
            e.localizedMessage
        }
    }
}
