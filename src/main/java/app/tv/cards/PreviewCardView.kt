/*
 * A focusable card view that inflates the home card layout, binds its badges, player surface,
 * poster, progress bar and unavailable label, and sizes its root from the chosen style. Outside
 * preview mode the width comes from a per-style width. In preview mode it is the style height
 * times a clamped preview ratio. Selection toggles the progress bar when that is enabled and
 * drives the preview through the listener. The listener must be a CardSelectionCallback whose card
 * is a PreviewCardView with a CardPreviewPresenter preview holder, or the casts throw. Selecting
 * posts the preview runnable after a delay, and deselecting cancels it and releases the preview.
 */
package app.tv.cards

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView as d_2
import app.binding.IndexedImageBinding
import app.binding.ImageHolderBinding
import app.binding.PlayerBinding
import app.binding.ViewHolderBinding
import app.tasks.CardHolder as CardSelectionCallback
import app.detail.CardPreviewPresenter
import app.model.ProgramType
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import eu.obvano.tv.views.ProviderTintedProgressBar
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import mg.izytv.izytv.R

@SuppressLint("ViewConstructor")
class PreviewCardView(context: Context) : d_2(context) {
    interface CardSelectedListener

    val binding: PlayerBinding
    var selectedListener: CardSelectedListener? = null

    /**
     * Aspect ratio for preview.
     */
    var previewAspectRatio: Float = ASPECT_RATIO_DEFAULT
        set(value) {
            // The value is clamped to 0.5..21/9, so 3.0 becomes about 2.33 and 0.2 becomes 0.5.
            // The setter does not resize, so a new ratio only shows at the next updateCardSize,
            // such as a change of preview mode or style.
            field = max(ASPECT_RATIO_MIN, min(value, ASPECT_RATIO_MAX))
        }

    /**
     * Only a real change resizes the card. No child visibility is touched here.
     */
    var inPreviewMode: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updateCardSize()
            }
        }

    /**
     * Read only in setSelected, so a change shows at the next selection change.
     */
    var progressBarVisibleWhenSelected: Boolean = false

    var style: ProgramType = ProgramType.Normal
        set(value) {
            field = value
            updateCardSize()
        }

    private val styleCardHeight: Int
        get() = when (style) {
            ProgramType.Normal -> resources.getDimensionPixelSize(R.dimen.category_card_height)
            ProgramType.Large -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 1.5).roundToInt()
            ProgramType.SmallWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 0.5).roundToInt()
            ProgramType.NormalWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 0.7).roundToInt()
            ProgramType.LargeWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 1.2).roundToInt()
            // Full-width rows use their own card; a preview card in one keeps the normal size.
            ProgramType.FullWidth -> resources.getDimensionPixelSize(R.dimen.category_card_height)
        }

    /**
     * Wide styles take their width from the height dimen with the same factor as styleCardHeight,
     * times 16/9, so they stay 16:9. With a 180 px height, SmallWide is 90 by 160. Other styles
     * use the width dimen, scaled by 1.5 for Large.
     */
    private val styleCardWidth: Int
        get() = when (style) {
            ProgramType.Normal -> resources.getDimensionPixelSize(R.dimen.category_card_width)
            ProgramType.Large -> (resources.getDimensionPixelSize(R.dimen.category_card_width) * 1.5).roundToInt()
            ProgramType.SmallWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 0.5 / 9 * 16).roundToInt()
            ProgramType.NormalWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 0.7 / 9 * 16).roundToInt()
            ProgramType.LargeWide -> (resources.getDimensionPixelSize(R.dimen.category_card_height) * 1.2 / 9 * 16).roundToInt()
            ProgramType.FullWidth -> resources.getDimensionPixelSize(R.dimen.category_card_width)
        }

    fun updateCardSize() {
        binding.cardRoot.run {
            layoutParams = this.layoutParams.apply {
                height = styleCardHeight
                // With a 180 px height and the default 16:9 ratio, preview mode gives 180 × 16 / 9
                // = 320 px wide.
                width = if (inPreviewMode) {
                    (styleCardHeight * previewAspectRatio).roundToInt()
                } else {
                    styleCardWidth
                }
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Deselection leaves preview mode whether or not a listener is set.
        if (!selected) inPreviewMode = false
        binding.progressBarFollowProgress.visibility =
                if (selected && progressBarVisibleWhenSelected) VISIBLE else GONE
        selectedListener?.let { listener ->
            (listener as CardSelectionCallback).apply {
                (cardView as PreviewCardView).apply {
                    (viewHolder as CardPreviewPresenter.PreviewViewHolder).let { previewHolder ->
                        removeCallbacks(previewHolder.previewRunnable)
                        // Removing the callback first means repeated selection keeps at most one
                        // pending preview run. These calls go to the holder's card view.
                        if (selected) {
                            postDelayed(previewHolder.previewRunnable, CARD_CHANGE_TO_PREVIEW_DELAY_IN_MILLIS)
                        } else {
                            previewHolder.releasePreview()
                        }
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
        private const val ASPECT_RATIO_DEFAULT = 16f / 9f
        private const val ASPECT_RATIO_MIN = 1f / 2f
        private const val ASPECT_RATIO_MAX = 21f / 9f
        private const val CARD_CHANGE_TO_PREVIEW_DELAY_IN_MILLIS = 1000L
    }

    init {
        // The view is inflated with attachToRoot false and then added by hand. The root is cast to
        // FrameLayout twice, and every lookup throws with the resource name if the layout lacks
        // that child.
        binding = LayoutInflater.from(context).inflate(R.layout.card_home, this, false).let { view ->
            addView(view)
            PlayerBinding(
                    view as FrameLayout,
                    IndexedImageBinding(view.findRequiredView<ImageView>(R.id.badgeItemLocked), 0),
                    ImageHolderBinding(view.findRequiredView<ImageView>(R.id.badgePornhub)),
                    ViewHolderBinding(view.findRequiredView<ImageView>(R.id.badgeXVideos)),
                    IndexedImageBinding(view.findRequiredView<ImageView>(R.id.badgeYouTube), 1),
                    view.findRequiredView<AspectRatioFrameLayout>(R.id.card_arfl),
                    view as FrameLayout,
                    view.findRequiredView<SurfaceView>(R.id.card_surface_view),
                    view.findRequiredView<ImageView>(R.id.image_view_poster),
                    view.findRequiredView<ProviderTintedProgressBar>(R.id.progressBarFollowProgress),
                    view.findRequiredView<TextView>(R.id.text_view_unavailable)
            )
        }
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        isFocusable = true
    }
}
