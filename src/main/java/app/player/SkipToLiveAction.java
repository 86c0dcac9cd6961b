/*
 * Leanback playback action with the fixed id 101 and the skip-to-live drawable as its icon.
 */
package app.player;

import android.content.Context;

import androidx.leanback.widget.Action;
import androidx.core.content.ContextCompat;

import mg.izytv.izytv.R;

public final class SkipToLiveAction extends Action {
   public SkipToLiveAction(Context context) {
      super(101L);
      setIcon(ContextCompat.getDrawable(context, R.drawable.ic_skip_to_live));
   }
}
