/*
 * Extension properties that only rename view model and view state members; each read goes straight
 * to the underlying member.
 */
package app.fragments

import app.viewmodels.FacebookLoginViewModel
import app.viewmodels.FacebookLoginViewState

// The names the Facebook device-code screen's helpers read: the view state, the logged-in tokens
// and the refreshing flag.
val FacebookLoginViewModel.state get() = uiState
val FacebookLoginViewModel.tokens get() = smsCodes
val FacebookLoginViewState.refreshingUserCode: Boolean get() = isRefreshingUserCode
