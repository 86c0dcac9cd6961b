/*
 * Extension properties that give the view model's flows and three binding text views the names the
 * screen's helpers use. Every read goes to the underlying member, with nothing cached.
 */
package app.fragments

import app.binding.FragmentLoginGoogleBinding
import app.viewmodels.GoogleLoginViewModel

// The names the Google device-code screen's helpers read: the view state, the logged-in tokens
// and the binding's three text views.
val GoogleLoginViewModel.viewState get() = stateFlow
val GoogleLoginViewModel.loggedIn get() = smsCodeFlow
val FragmentLoginGoogleBinding.errorText get() = textViewError
val FragmentLoginGoogleBinding.userCodeText get() = textViewUserCode
val FragmentLoginGoogleBinding.verificationUrlText get() = textViewVerificationUrl
