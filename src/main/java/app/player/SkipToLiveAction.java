package app.player;

import android.content.Context;

import androidx.leanback.widget.b_2;

import mg.izytv.izytv.R;

public final class SkipToLiveAction extends b_2 {
   public SkipToLiveAction(Context context) {
      // 101 is this action's id; other actions must not reuse it.
      super(101L);
      ea.i_2.D((b_2)this, context, R.drawable.ic_skip_to_live);
   }
}
