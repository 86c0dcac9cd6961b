package app.fragments

import app.detail.DetailRowPresenter
import app.tvui.IntCallback

// guidescreen: the names DispatchingClickListener's header cases call on the built presenters.

/** The VOD header's action listener (its `detailListener`). */
internal val DetailRowPresenter.actionListener: IntCallback? get() = detailListener

/** Tells the listener which header button (its view id) was clicked. */
internal fun IntCallback.onAction(id: Int) = accept(id)

/** The event header's action listener (its `actionHandler`). */
internal val app.detail.ProgramPresenter.actionListener: IntCallback? get() = actionHandler
