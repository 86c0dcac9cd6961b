/*
 * Shows a content rating image. A rating loads its resolved image URL with Coil and shows the
 * view, while null clears the image and hides the view.
 */
package app.detail

import android.view.View.GONE
import android.view.View.VISIBLE
import app.binding.HoverCardBinding
import app.model.ContentRating
import app.util.resolveImageUrl
import coil.load
import kotlinx.coroutines.flow.FlowCollector

class RatingImageCollector(
    private val binding: HoverCardBinding
) : FlowCollector<ContentRating?> {
    override suspend fun emit(value: ContentRating?) {
        binding.imageViewRating.load(value?.imageUrl?.resolveImageUrl())
        binding.imageViewRating.visibility = if (value != null) VISIBLE else GONE
    }
}
