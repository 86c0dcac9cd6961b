/*
 * A focusable Leanback card that shows a notification-style layout and decides which parts are
 * visible from its Style, its selection and its dismissable flag. Style changes and selection
 * changes both end in updateVisibility, which also collapses the dismiss action. While the card is
 * dismissable, D-pad right expands the dismiss action and D-pad left collapses it, through the key
 * listener installed in init. The red background and dismiss text appear only while the card is
 * also selected.
 */
package app.tv.cards

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.leanback.widget.BaseCardView as d_2
import app.binding.ProgramCardBinding
import mg.izytv.izytv.R
import androidx.viewbinding.ViewBindings as ViewLookup

class ProgramCardView(
    context: Context,
) : d_2(context) {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Expands or collapses the dismiss action on D-pad right and left presses.
         */
        fun handleKeyEvent(card: ProgramCardView, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down events count, so one press toggles once and key-up falls through to
            // default handling.
            if (event.action != KeyEvent.ACTION_DOWN) {
                return false
            }

            if (!card.dismissable) {
                return false
            }

            // Returning true consumes the press so focus does not move; a right press while
            // already expanded is not consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && !card.dismissExpanded) {

                // update card
                card.setDismissExpanded(true)
                return true
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && card.dismissExpanded) {

                card.setDismissExpanded(false)
                return true
            }

            return false
        }
    }

    /**
     * Tracks whether the dismiss action is expanded and is written only by setDismissExpanded.
     */
    private var dismissExpanded: Boolean = false

    /**
     * Card style
     */
    sealed class Style {
        object Default : Style()
        data class BigText(val hasImage: Boolean) : Style()
        object None : Style()
        object Compact : Style()
    }

    var style: Style = Style.None
        set(value) {
            field = value
            // Re-applies visibility for the current selection whenever the style changes.
            updateVisibility(isSelected)
        }

    var dismissable: Boolean = false

    val binding: ProgramCardBinding = LayoutInflater.from(context)
        .inflate(R.layout.card_notification, this, false)
        .let {
            addView(it)

            // Looks up a required child view and fails with its resource name when it is missing
            fun <T : View> requireView(id: Int): T =
                ViewLookup.findChildViewById<T>(it, id)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(it.resources.getResourceName(id)))

            return@let ProgramCardBinding(
                it as LinearLayout,
                requireView(R.id.dismissView),
                requireView(R.id.imageViewArrow),
                requireView(R.id.imageViewBigPicture),
                requireView(R.id.imageViewImage),
                requireView(R.id.imageViewSystemIcon),
                requireView(R.id.notificationContent),
                requireView(R.id.textViewDate),
                requireView(R.id.textViewDismiss),
                requireView(R.id.textViewMessage),
                requireView(R.id.textViewSubtitle),
                requireView(R.id.textViewTitle),
            )
        }

    init {
        isFocusable = true
        setBackgroundResource(R.color.darkGray)

        setOnKeyListener { view, keyCode, event -> handleKeyEvent(this, view, keyCode, event) }

        updateVisibility(false)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        // Deferred to the view's message queue, so the update runs after the current selection
        // pass; it uses the captured value, not isSelected at run time.
        post {
            updateVisibility(selected)
        }
    }

    fun updateVisibility(selected: Boolean) {

        // Every selection or style change collapses the dismiss action first.
        setDismissExpanded(false)

        binding.dismissView.visibility = if (dismissable && selected) View.VISIBLE else View.GONE
        // Example: unselected Default shows the small image and hides the big picture, and
        // selected Default swaps them. BigText(hasImage = true) keeps the small image either way
        // and shows the message only when selected. Compact and None hide all three.
        binding.imageViewImage.visibility = if (style == Style.Default && selected) {
            View.GONE
        } else {
            when (style) {
                is Style.BigText -> if ((style as Style.BigText).hasImage) View.VISIBLE else View.GONE
                Style.Compact -> View.GONE
                Style.None -> View.GONE
                else   -> {
                    View.VISIBLE
                }
            }
        }

        binding.imageViewBigPicture.visibility = if (style == Style.Default && selected) View.VISIBLE else View.GONE
        binding.textViewMessage.visibility = if (style is Style.BigText && selected) View.VISIBLE else View.GONE
    }

    private fun setDismissExpanded(expanded: Boolean) {
        dismissExpanded = expanded

        // When collapsed and selected, the content gets the focused highlight; when expanded it
        // turns transparent while the dismiss view turns red.
        binding.notificationContent.setBackgroundResource(
            when {
                expanded      -> android.R.color.transparent
                isSelected -> R.color.main_header_card_focused_background
                else          -> android.R.color.transparent
            }
        )
        binding.dismissView.setBackgroundResource(
            when {
                expanded && isSelected -> android.R.color.holo_red_light
                else                   -> android.R.color.transparent
            }
        )
        binding.textViewDismiss.visibility = when {
            expanded && isSelected ->  View.VISIBLE
            else                   -> View.GONE
        }
    }
}
