/*
 * Static Java entry points to the DetailViewHelpers extensions. toImageUrl lets null through,
 * while the others need a non-null argument.
 */
package app.util

import android.widget.TextView

/** The image-address and text calls of the recording details header (see DetailViewHelpers). */
object StringUtils {
    @JvmStatic
    fun toImageUrl(url: String?): String? = url?.toImageUrl()

    @JvmStatic
    fun toPosterUrl(url: String): String = url.toPosterUrl()

    @JvmStatic
    fun hideIfEmpty(view: TextView) = view.hideIfEmpty()
}
