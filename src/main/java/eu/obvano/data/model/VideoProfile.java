/*
 * Holds one video profile's bitrate, height, label and width as final fields, with value-based
 * equals, hashCode and toString. The @Json names on the constructor tell Moshi's generated adapter
 * which templates_profile_ key feeds each parameter.
 */
package eu.obvano.data.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class VideoProfile {
  public final int bitrate;

  public final int height;

  public final String label;

  public final int width;

  public VideoProfile(@Json(name = "templates_profile_bitrate") int bitrate, @Json(name = "templates_profile_height") int height, @Json(name = "templates_profile_label") String label, @Json(name = "templates_profile_width") int width) {
    super();
    // The label must be non-null, and this check fails before any field is assigned.
    Intrinsics.checkNotNullParameter(label, "label");
    this.bitrate = bitrate;
    this.height = height;
    this.label = label;
    this.width = width;
  }

  /**
   * Builds a new instance from the four arguments alone, so callers must pass every value, even an
   * unchanged one.
   */
  public final VideoProfile copy(@Json(name = "templates_profile_bitrate") int bitrate, @Json(name = "templates_profile_height") int height, @Json(name = "templates_profile_label") String label, @Json(name = "templates_profile_width") int width) {
    Intrinsics.checkNotNullParameter(label, "label");
    return new VideoProfile(bitrate, height, label, width);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof VideoProfile)) {
      return false;
    } else {
      VideoProfile profile = (VideoProfile) other;
      if (this.bitrate != profile.bitrate) {
        return false;
      } else if (this.height != profile.height) {
        return false;
      } else if (!Intrinsics.areEqual(this.label, profile.label)) {
        return false;
      } else {
        // Equality compares exactly the four fields that hashCode combines, so equal profiles
        // always hash alike.
        return this.width == profile.width;
      }
    }
  }

  @Override
  public int hashCode() {
    // For bitrate 1000, height 720, label "a" (hash 97) and width 1280, the steps give 31720, then
    // 983417, then 30487207; large values wrap silently.
    int result = this.bitrate;
    result = result * 31 + this.height;
    result = result * 31 + this.label.hashCode();
    return result * 31 + this.width;
  }

  @Override
  public String toString() {
    return "VideoProfile(bitrate=" + this.bitrate + ", height=" + this.height + ", label=" + this.label + ", width=" + this.width + ')';
  }
}
