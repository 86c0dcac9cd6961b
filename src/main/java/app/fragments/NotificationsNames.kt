/*
 * Each name returns the fragment's or the state's own member unchanged, so reading through it
 * gives the same object or flag.
 */
package app.fragments

import app.binding.TwoTextFrameBinding
import app.flows.FlowBuilders
import app.viewmodels.NotificationsViewModel
import eu.obvano.tv.fragments.NotificationsFragment
import kotlinx.coroutines.flow.Flow

/**
 * The names the notifications screen's binding jobs read: the screen's view model and binding,
 * and the flow wrapper they collect through (a flow passes through unchanged).
 */
internal fun notificationsViewModel(fragment: NotificationsFragment): NotificationsViewModel = fragment.viewModel

/**
 * The function and the extension property below both return fragment.viewBinding; callers may use
 * either form.
 */
internal fun binding(fragment: NotificationsFragment): TwoTextFrameBinding = fragment.viewBinding

internal val NotificationsFragment.binding: TwoTextFrameBinding get() = viewBinding


/** The jobs' name for the state's "no notifications" flag. */
internal val NotificationsViewModel.State.isEmpty: Boolean get() = isNoNotificationsTextViewVisible
