/*
 * Names the three kinds of media track: audio, text and video.
 */
package eu.obvano.tv.player;

import androidx.annotation.Keep;

@Keep
public enum TrackType {
    Audio,
    Text,
    Video
}
