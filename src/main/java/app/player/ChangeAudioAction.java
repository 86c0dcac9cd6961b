/*
 * Leanback playback control action with the fixed id 100, shown with the change-audio icon loaded
 * through the given context.
 */
package app.player;

import android.content.Context;

import mg.izytv.izytv.R;
import androidx.core.content.ContextCompat;

public final class ChangeAudioAction extends androidx.leanback.widget.Action {

    public ChangeAudioAction(final Context context) {
        super(100L);
        setIcon(ContextCompat.getDrawable(context, R.drawable.ic_change_audio));
    }
}
