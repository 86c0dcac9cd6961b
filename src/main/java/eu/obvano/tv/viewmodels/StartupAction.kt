/*
 * Describes an action to perform at startup: open a deep link, open a URL in a web view, or play a
 * channel by its id. Each case can be parcelled and serialised through Moshi-generated adapters.
 */
package eu.obvano.tv.viewmodels

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

sealed class StartupAction : Parcelable {
    @Parcelize
    @Keep @JsonClass(generateAdapter = true)
    data class DeepLink (
            val uri: Uri
    ) : StartupAction()

    @Parcelize
    @Keep @JsonClass(generateAdapter = true)
    data class OpenWebView (
            val url: String
    ) : StartupAction()

    @Parcelize
    @Keep @JsonClass(generateAdapter = true)
    data class PlayChannel (
            val channelId: Long
    ) : StartupAction()
}
