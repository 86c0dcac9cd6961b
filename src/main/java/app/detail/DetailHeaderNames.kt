/*
 * Lets the details headers call an IntCallback like a Kotlin function, forwarding the int to
 * accept, and reach ActionsBinding's poster container under the names they use.
 */
package app.detail

import app.binding.ActionsBinding
import app.tvui.IntCallback

// Names the details header presenters use for the header's views and their action listener.

/** The headers call their action listener as a function of the clicked button's id. */
operator fun IntCallback.invoke(value: Int) = accept(value)

/** The frame holding the poster (header_details' posterContainer). */
internal val ActionsBinding.posterFrame get() = posterContainer
/**
 * A second name for the same posterContainer view as posterFrame.
 */
internal val ActionsBinding.layoutPoster get() = posterContainer
