/*
 * Serializable read-only view of a subtitle track's bitrate, language, label and selection.
 */
package app.player;

import java.io.Serializable;

public interface SubtitleTrack extends Serializable {
   Integer getBitrate();

   String getLanguage();

   String getLabel();

   boolean isSelected();
}
