/*
 * Player state listener that pauses playback whenever the state becomes PLAYING while both the
 * view's g flag and its a.d flag are false.
 */
package lb;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

public final class a_2 extends ib.a_2 {
   public final LegacyYouTubePlayerView a;

   public a_2(LegacyYouTubePlayerView view) {
      super();
      this.a = view;
   }

   @Override
   public void c(hb.e_2 youTubePlayer, hb.d_2 state) {
      u7.f_2.s(youTubePlayer, "youTubePlayer");
      if (state == hb.d_2.PLAYING) {
         LegacyYouTubePlayerView view = this.a;
         if (!view.g && !view.a.d) {
            youTubePlayer.pause();
         }
      }
   }
}
