/*
 * Immutable subtitle track value implementing SubtitleTrack, with equality, hashing and text form
 * built from all six fields. A second constructor fills in defaults from a bit mask instead of
 * taking every value.
 */
package app.player;

import eu.obvano.tv.player.TrackType;

public final class AmlogicSubtitleManagerEnableTrack implements SubtitleTrack {
   public final Integer bitrate;
   public final boolean selected;
   public final String label;
   public final String language;
   public final int order;
   public final TrackType trackType;

   public AmlogicSubtitleManagerEnableTrack(Integer bitrate, boolean selected, String label, String language, int order, TrackType trackType) {
      this.bitrate = bitrate;
      this.selected = selected;
      this.label = label;
      this.language = language;
      this.order = order;
      this.trackType = trackType;
   }

   // Bits of the mask pick defaults: 0x10 for the order, 0x20 for the track type.
   public AmlogicSubtitleManagerEnableTrack(Integer bitrate, boolean selected, String label, String language, int order, TrackType trackType, int defaultsMask) {
      if ((defaultsMask & 0x10) != 0) {
         order = 1;
      }

      TrackType resolvedType;
      if ((defaultsMask & 0x20) != 0) {
         resolvedType = TrackType.Text;
      } else {
         resolvedType = null;
      }

      // Only a mask with 0x20 set gives a non-null type here; any other mask makes this check
      // throw before any field is assigned.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resolvedType, "trackType");
      // The bitrate, label and language arguments are ignored, and this constructor always stores
      // null for them. Example: mask 0x30 with order 7 yields order 1, type Text and three null
      // fields.
      this.bitrate = null;
      this.selected = selected;
      this.label = null;
      this.language = null;
      this.order = order;
      this.trackType = resolvedType;
   }

   /**
    * Compares fields in declaration order and stops at the first difference; nullable fields use a
    * null-tolerant equality and trackType is compared by reference.
    */
   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return result;
      } else if (!(other instanceof AmlogicSubtitleManagerEnableTrack)) {
         return false;
      } else {
         AmlogicSubtitleManagerEnableTrack track = (AmlogicSubtitleManagerEnableTrack)other;
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.bitrate, track.bitrate)) {
            return false;
         } else if (this.selected != track.selected) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, track.label)) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.language, track.language)) {
            return false;
         } else if (this.order != track.order) {
            return false;
         } else {
            if (this.trackType != track.trackType) {
               result = false;
            }

            return result;
         }
      }
   }

   @Override
   public Integer getBitrate() {
      return this.bitrate;
   }

   @Override
   public String getLabel() {
      return this.label;
   }

   @Override
   public String getLanguage() {
      return this.language;
   }

   /**
    * Multiply-by-31 chain over the fields in equals order, with null counting as 0 and selected as
    * 1 or 0. Example: bitrate, label and language null, selected true and order 1 give 923552
    * before trackType's hash is added. trackType must be non-null or this throws.
    */
   @Override
   public int hashCode() {
      Integer bitrate = this.bitrate;
      int hash = (bitrate == null ? 0 : bitrate.hashCode()) * 31;
      hash = (hash + (this.selected ? 1 : 0)) * 31;
      String label = this.label;
      hash = (hash + (label == null ? 0 : label.hashCode())) * 31;
      String language = this.language;
      hash = ((hash + (language == null ? 0 : language.hashCode())) * 31 + this.order) * 31;
      return this.trackType.hashCode() + hash;
   }

   @Override
   public boolean isSelected() {
      return this.selected;
   }

   /**
    * Null fields print as the word null, so the text shows which values were never set.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AmlogicSubtitleManagerEnableTrack(bitrate=");
      builder.append(this.bitrate);
      builder.append(", isSelected=");
      builder.append(this.selected);
      builder.append(", label=");
      builder.append(this.label);
      builder.append(", language=");
      builder.append(this.language);
      builder.append(", order=");
      builder.append(this.order);
      builder.append(", trackType=");
      builder.append(this.trackType);
      builder.append(')');
      return builder.toString();
   }
}
