/*
 * Runs a login form as an action, mutation and state pipeline on BaseViewModel: the screen sends a
 * LoginAction, mutationsFor turns it into a flow of LoginMutation, and reduce folds each mutation
 * into a new immutable State. Text edits map one to one onto mutations, while submit, retry and
 * MAC login are handed to helpers that receive this view model, and with it its repositories and
 * its two outgoing streams. The companion holds the fixed rows, each with its own numeric id from
 * 1 to 15, from which the form's action list is built. State.content exposes the rows currently
 * held in state.
 */
package app.viewmodels

import android.text.InputType
import app.home.GuidedActionModel
import app.repository.SmsRepository
import app.repository.VendorRepository
import app.tvui.Revisioned
import app.util.map
import eu.obvano.data.model.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.receiveAsFlow
import mg.izytv.izytv.R

class LoginViewModel(
    val isAutoLogin: Boolean,
    val isSmsSupported: Boolean,
    val isMacLogin: Boolean,
    val isQrLogin: Boolean,
    val initialLogin: String?,
    val provider: Provider,
    val smsRepository: SmsRepository,
    val vendorRepository: VendorRepository,
    defaultDispatcher: CoroutineDispatcher,
) : BaseViewModel<LoginViewModel.LoginAction, LoginViewModel.LoginMutation, LoginViewModel.State>(
    initialState = State(),
    defaultDispatcher = defaultDispatcher,
) {
    /**
     * Created with no replay and no extra buffer. A value emitted while nothing collects is
     * dropped, and emit suspends until every current collector has taken it.
     */
    val mutableLoginEvents = MutableSharedFlow<String>()
    /**
     * Read-only view of the shared flow, so only code holding the view model can emit.
     */
    val loginEvents: Flow<String> get() = mutableLoginEvents

    /**
     * Built with rendezvous capacity, so no errors are buffered between a send and a receive.
     */
    val mutableErrors = ActionChannel<Throwable>(Channel.RENDEZVOUS)
    /**
     * Because this comes from receiveAsFlow, each error reaches only one collector, even if
     * several collect.
     */
    val errors: Flow<Throwable> = mutableErrors.receiveAsFlow()

    /**
     * Each branch returns a cold flow, so a branch's work starts only when that flow is collected.
     * Skip yields nothing, which leaves the state untouched.
     */
    override fun mutationsFor(action: LoginAction): Flow<LoginMutation> {
        return when (action) {
            is LoginAction.Skip -> emptyFlow()
            is LoginAction.Retry -> flow { mutate(this) }
            is LoginAction.Submit -> flow { LoginMutateCoroutine(this@LoginViewModel)(this) }
            is LoginAction.UpdateLogin -> flowOf(LoginMutation.SetLogin(action.login))
            is LoginAction.UpdatePassword -> flowOf(LoginMutation.SetPassword(action.password))
            // Tries the MAC address (initialLogin) once; a token goes out on loginEvents, the state is unchanged.
            is LoginAction.AutoLoginViaMac -> flow<LoginMutation> { LoginByMacMutation(this@LoginViewModel)() }
        }
    }

    /**
     * Pure function of its inputs. Example: if actions holds [progressItem] and
     * SetActions([loginItem, passwordItem]) arrives, lastActions becomes [progressItem] and
     * actions is mapped to the new list.
     */
    override fun reduce(mutation: LoginMutation, state: State): State {
        return when (mutation) {
            is LoginMutation.SetActions -> state.copy(
                actions = state.actions.map(mutation.actions),
                lastActions = state.actions.value,
                loginImage = mutation.loginImage,
            )

            is LoginMutation.SetLogin -> state.copy(
                login = mutation.login,
            )

            is LoginMutation.SetPassword -> state.copy(
                password = mutation.password,
            )
        }
    }

    /**
     * The object actions carry no data. Update actions carry the full current text, not a delta.
     */
    sealed class LoginAction {
        object Retry : LoginAction()
        object Skip : LoginAction()
        object Submit : LoginAction()
        object AutoLoginViaMac : LoginAction()
        data class UpdateLogin(val login: String) : LoginAction()
        data class UpdatePassword(val password: String) : LoginAction()
    }

    /**
     * These are the only three ways State changes.
     */
    sealed class LoginMutation {
        data class SetActions(
            val actions: List<GuidedActionModel>,
            val loginImage: LoginImage? = null,
        ) : LoginMutation()

        data class SetLogin(val login: String) : LoginMutation()
        data class SetPassword(val password: String) : LoginMutation()
    }

    /**
     * The login and password fields start empty and hold what the user typed, not what was
     * submitted.
     */
    data class State(
        val actions: Revisioned<List<GuidedActionModel>> = Revisioned(emptyList()),
        val loginImage: LoginImage? = null,
        val lastActions: List<GuidedActionModel> = emptyList(),
        val login: String = "",
        val password: String = "",
    )

    companion object {
        /**
         * Each row is built on first access and then reused, and lazy is synchronized by default.
         * Ids must stay distinct, because they are the only field every row sets.
         */
        val loginItem by lazy {
            // Both the display input type and the editing input type turn off keyboard
            // suggestions.
            GuidedActionModel(
                id = 1,
                descriptionResId = R.string.label_login,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                editInputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                isEditable = true,
                isFocusable = true,
            )
        }
        val passwordItem by lazy {
            GuidedActionModel(
                id = 2,
                descriptionResId = R.string.label_password,
                inputType = InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                editInputType = InputType.TYPE_CLASS_TEXT
                        or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                isEditable = true,
                isFocusable = true,
            )
        }
        val logInItem by lazy {
            GuidedActionModel(
                id = 3,
                titleResId = R.string.label_log_in,
                isFocusable = true,
            )
        }
        /**
         * Sets only its id, with no title, description or focus, so it cannot be selected.
         */
        val dividerItem by lazy {
            GuidedActionModel(
                id = 4,
            )
        }
        val macAddressItem by lazy {
            GuidedActionModel(
                id = 5,
                titleResId = R.string.label_log_in_with_mac_address,
                isFocusable = true,
            )
        }
        val qrCodeItem by lazy {
            GuidedActionModel(
                id = 6,
                titleResId = R.string.label_log_in_with_qr_code,
                isFocusable = true,
            )
        }
        val googleItem by lazy {
            GuidedActionModel(
                id = 7,
                titleResId = R.string.label_continue_with_google,
                isFocusable = true,
            )
        }
        val providerItem by lazy {
            GuidedActionModel(
                id = 8,
                titleResId = R.string.label_provider,
                isFocusable = true,
            )
        }
        val systemSettingsItem by lazy {
            GuidedActionModel(
                id = 9,
                titleResId = R.string.label_system_settings,
                isFocusable = true,
            )
        }
        /**
         * Like the divider, it sets only its id and is not focusable.
         */
        val progressItem by lazy {
            GuidedActionModel(
                id = 10,
            )
        }
        val skipItem by lazy {
            GuidedActionModel(
                id = 11,
                titleResId = R.string.label_skip,
                isFocusable = true,
            )
        }
        val tryAgainItem by lazy {
            GuidedActionModel(
                id = 12,
                titleResId = R.string.label_try_again,
                isFocusable = true,
            )
        }
        /**
         * Sets only its id. Through logoItem it is also the row the screen uses for the logo.
         */
        val errorItem by lazy {
            GuidedActionModel(
                id = 13,
            )
        }
        val appPreferencesItem by lazy {
            GuidedActionModel(
                id = 14,
                titleResId = R.string.label_app_preferences,
                isFocusable = true,
            )
        }
        // The login screen's names for three of the rows above: the logo row (shown first when the
        // logo drawable exists, id 13), the progress row and the log-in (submit) row.
        val logoItem get() = errorItem
        /**
         * Returns the same instance as progressItem, so matching by id or by identity treats the
         * two names as one row.
         */
        val processingItem get() = progressItem
        val submitItem get() = logInItem
        /**
         * Id 15 follows appPreferencesItem, keeping every id in the companion unique.
         */
        val facebookItem by lazy {
            GuidedActionModel(
                id = 15,
                titleResId = R.string.label_continue_with_facebook,
                isFocusable = true,
            )
        }
    }
    /** The login screen's names for the actions: `LoginViewModel.Action.Submit`, `.UpdateLogin(text)`, ... */
    object Action {
        /**
         * The getters return the shared action singletons. The two functions build a new action on
         * every call.
         */
        val Submit get() = LoginAction.Submit
        val AutoLoginViaMac get() = LoginAction.AutoLoginViaMac
        fun UpdateLogin(login: String) = LoginAction.UpdateLogin(login)
        fun UpdatePassword(password: String) = LoginAction.UpdatePassword(password)
    }
}

/** The rows the form shows now, as the login screen reads them (`currentState.content.items`). */
class LoginFormContent(val items: List<GuidedActionModel>)

/**
 * Builds a new wrapper on every read, around whatever list actions holds at that moment.
 */
val LoginViewModel.State.content: LoginFormContent get() = LoginFormContent(actions.value)
