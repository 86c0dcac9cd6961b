/*
 * Lists the recommendation kinds. @Keep preserves the constant names, which Moshi matches against
 * JSON strings.
 */
package eu.obvano.data.model;

import androidx.annotation.Keep;

import com.squareup.moshi.JsonClass;

@Keep
@JsonClass(generateAdapter = false)
public enum RecommendationType {
    Admob,
    App,
    Category,
    Channel,
    Genre,
    Image,
    More,
    Pornhub,
    Recording,
    TV,
    VOD,
    Unknown,
    Video,
    XVideos,
    Youtube
}
