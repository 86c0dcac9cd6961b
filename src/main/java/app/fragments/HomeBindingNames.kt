/*
 * Renames the binding's title and subtitle views to the error and no-data names the home screen
 * uses.
 */
package app.fragments

import android.widget.TextView
import app.binding.ProgressTwoTextBinding

/** The home screen's names for the two texts of its binding (fragment_home). */
val ProgressTwoTextBinding.textViewError: TextView get() = titleText

val ProgressTwoTextBinding.textViewNoData: TextView get() = subtitleText
