/*
 * A focusable card view that inflates the image card layout into itself, keeps its child views in
 * a binding, and resizes the card root when style, preview ratio or preview mode changes. Height
 * comes from the style. Width comes from the preview ratio in preview mode, otherwise from the
 * image ratio, otherwise wrap content. Selection changes go through the listener. It must be a
 * CardHolder whose card is a HomeCardView with a preview holder, or the casts throw. Selecting
 * posts the holder's preview runnable after a delay, and deselecting cancels it and stops the
 * preview.
 */
package app.tv.cards

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.VideoPlayerBinding
import app.detail.HomeCardModelImagePresenterWithPreview
import app.model.ProgramType
import app.tasks.CardHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import kotlin.math.roundToInt
import mg.izytv.izytv.R

@SuppressLint("ViewConstructor")
class HomeCardView(context: Context) : FrameLayout(context) {
    interface ImageCardSelectedListener

    val binding: VideoPlayerBinding
    var selectedListener: ImageCardSelectedListener? = null

    var imageAspectRatio: Float? = null

    /**
     * Setting this resizes the card at once. The initial value is stored without running the
     * setter, so no resize happens before the binding exists in init.
     */
    var previewAspectRatio: Float = 16f / 9f
        set(value) {
            field = value
            updateCardSize()
        }


    /**
     * Only a real change shows or hides the aspect-ratio frame and resizes, so the repeated false
     * from setSelected does no work.
     */
    var inPreviewMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                binding.cardArfl.visibility = if (value) VISIBLE else GONE
                updateCardSize()
            }
        }

    var style: ProgramType = ProgramType.Normal
        set(value) {
            field = value
            updateCardSize()
        }

    /**
     * With a 200 px base height, Large gives 300, SmallWide 100, NormalWide 140 and LargeWide 240.
     */
    private val styleCardHeight: Int
        get() = when (style) {
            ProgramType.Normal -> resources.getDimensionPixelSize(
                R.dimen.category_card_height
            )
            ProgramType.Large -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 1.5).roundToInt()
            ProgramType.SmallWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 0.5).roundToInt()
            ProgramType.NormalWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 0.7).roundToInt()
            ProgramType.LargeWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 1.2).roundToInt()
            // Full-width rows use their own card; an image card in one keeps the normal height.
            ProgramType.FullWidth -> resources.getDimensionPixelSize(R.dimen.category_card_height)
        }

    fun updateCardSize() {
        // Reassigning the params object makes the view lay out again. In preview mode at 200 px
        // and 16:9, the width is 200 × 1.778 = 355.6, rounded to 356.
        binding.cardRoot.layoutParams = binding.cardRoot.layoutParams.apply {
            height = styleCardHeight
            width = if (inPreviewMode) {
                (styleCardHeight * previewAspectRatio).roundToInt()
            } else {
                if (imageAspectRatio != null) {
                    (styleCardHeight * imageAspectRatio!!).roundToInt()
                } else {
                    LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Deselection leaves preview mode whether or not a listener is set.
        if (!selected) inPreviewMode = false
        selectedListener?.let { listener ->
            (listener as CardHolder).apply {
                (cardView as HomeCardView).apply {
                    (viewHolder as HomeCardModelImagePresenterWithPreview.PreviewViewHolder).let { previewHolder ->
                        removeCallbacks(previewHolder.previewRunnable)
                        // Callbacks are removed first, so quick reselects never queue two
                        // previews. The runnable is posted on the holder's card view rather than
                        // on this view.
                        if (selected) postDelayed(
                            previewHolder.previewRunnable,
                            CARD_CHANGE_TO_PREVIEW_DELAY_IN_MILLIS
                        )
                        else previewHolder.stopPreview()
                    }
                }
            }
        }
    }

    // Looks up a child view the layout must contain
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private companion object {
        private const val CARD_CHANGE_TO_PREVIEW_DELAY_IN_MILLIS = 1000L
    }

    init {
        // The layout root must be a FrameLayout, because it is passed as both the first and third
        // binding argument. A missing child throws with its resource name.
        binding = LayoutInflater.from(context)
            .inflate(R.layout.card_home_image, this, false).let { view ->
                addView(view)
                VideoPlayerBinding(
                    view as FrameLayout,
                    view.findRequiredView<AspectRatioFrameLayout>(R.id.card_arfl),
                    view as FrameLayout,
                    view.findRequiredView<SurfaceView>(R.id.card_surface_view),
                    view.findRequiredView<ImageView>(R.id.imageViewPoster)
                )
            }
        setBackgroundResource(android.R.color.transparent)
        isFocusable = true
    }
}
