/*
 * Listener that, on b, starts the stored video from second 0 with f when
 * view.a.getCanPlay$core_release() and autoPlay are both true, and with g otherwise.
 */
package lb;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class j_2 extends ib.a_2 {
   public final String a;
   public final YouTubePlayerView b;
   public final boolean c;

   public j_2(String videoId, YouTubePlayerView view, boolean autoPlay) {
      super();
      this.a = videoId;
      this.b = view;
      this.c = autoPlay;
   }

   @Override
   public void b(hb.e_2 youTubePlayer) {
      u7.f_2.s(youTubePlayer, "youTubePlayer");
      String videoId = this.a;
      if (videoId != null) {
         YouTubePlayerView view = this.b;
         boolean autoPlay = this.c;
         if (view.a.getCanPlay$core_release() && autoPlay) {
            youTubePlayer.f(videoId, 0.0F);
         } else {
            youTubePlayer.g(videoId, 0.0F);
         }
      }

      // Runs even when the id is null, passing this listener to the player's b.
      youTubePlayer.b(this);
   }
}
