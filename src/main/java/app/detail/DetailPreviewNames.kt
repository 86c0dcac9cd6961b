package app.detail

import app.binding.ActionsBinding

// The header's views under the names the details presenters with preview give them.

/** The poster the preview fades out over. */
val ActionsBinding.posterImage get() = imageViewPoster

/** The frame that keeps the preview surface at the stream's aspect ratio. */
val ActionsBinding.aspectRatioLayout get() = cardArfl

/** The poster over the event preview, faded out while it plays. */
val ActionsBinding.cardOverlay get() = imageViewPoster

/** The frame that keeps the event preview at the stream's aspect ratio. */
val ActionsBinding.cardAspectRatioFrame get() = cardArfl
