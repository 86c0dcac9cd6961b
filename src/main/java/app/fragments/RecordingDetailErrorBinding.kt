/*
 * Mirrors the recording detail state's error flag onto the error text view, showing it or removing
 * it from the layout.
 */
package app.fragments

import android.view.View
import app.viewmodels.RecordingDetailStore
import eu.obvano.tv.fragments.RecordingDetailFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * distinctUntilChanged drops repeated flags, so the view is touched only when visibility actually
 * flips.
 */
class RecordingDetailErrorBinding(private val fragment: RecordingDetailFragment) { public suspend operator fun invoke() { this.fragment.getViewModel().getState().map { it: RecordingDetailStore.State -> (it as RecordingDetailStore.State).isErrorTextViewVisible() }.distinctUntilChanged().collect { value: Boolean -> this.fragment.getBinding().textViewError.setVisibility(if (value) View.VISIBLE else View.GONE) } } }
