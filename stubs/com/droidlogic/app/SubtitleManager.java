// Stand-in for a set-top box's system jar class com.droidlogic.app.SubtitleManager (present only in
// that vendor's firmware). Only the members the app calls; it records the state the app sets.
package com.droidlogic.app;

import android.media.MediaPlayer;

public class SubtitleManager {
    private final MediaPlayer player;
    private boolean open;
    private int index = -1;
    private String source;

    public SubtitleManager(MediaPlayer player) {
        this.player = player;
    }

    public void start() {
        open = true;
    }

    public void close() {
        open = false;
        index = -1;
    }

    public void openIdx(int idx) {
        if (open) index = idx;
    }

    public void setSource(String url) {
        source = url;
    }

    public void release() {
        close();
        source = null;
    }
}
