package app.player;

import android.content.Context;

import mg.izytv.izytv.R;
import util.CoroutineUtils;

/**
 * Leanback action with id 100 that shows the change-audio icon.
 */
public final class ChangeAudioAction extends androidx.leanback.widget.b_2 {

    public ChangeAudioAction(final Context context) {
        super(100L);
        CoroutineUtils.setIcon(this, context, R.drawable.ic_change_audio);
    }
}
