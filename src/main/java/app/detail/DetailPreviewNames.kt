package app.detail

import app.binding.ActionsBinding
import eu.obvano.data.model.Stream

// The header's views under the names the details presenters with preview give them.

/** The poster the preview fades out over. */
val ActionsBinding.posterImage get() = imageViewPoster

/** The frame that keeps the preview surface at the stream's aspect ratio. */
val ActionsBinding.aspectRatioLayout get() = cardArfl

/** The poster over the event preview, faded out while it plays. */
val ActionsBinding.cardOverlay get() = imageViewPoster

/** The frame that keeps the event preview at the stream's aspect ratio. */
val ActionsBinding.cardAspectRatioFrame get() = cardArfl

/** The frame that keeps the recording preview at the stream's aspect ratio. */
val ActionsBinding.aspectRatioFrame get() = cardArfl

/** The category header's artwork, faded out while its preview plays. */
val ActionsBinding.imageView get() = imageViewPoster

/** The frame that keeps the category preview at the stream's aspect ratio. */
val ActionsBinding.videoView get() = cardArfl

/** The largest video size the preview may pick (the category header's name for it). */
val Stream.resolution get() = maxVideoSize

/** The preview's audio tracks (the category header's name for them). */
val Stream.tracks get() = audios
