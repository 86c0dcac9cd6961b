/*
 * Function whose e either calls view.e.e() when view.d is false, or replays the state held in
 * view.c onto the view's player and then sets view.c.c to null.
 */
package lb;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

import java.util.Objects;

public final class c_2 extends fd.i_2 implements ed.a_2 {
   public final LegacyYouTubePlayerView b;

   public c_2(LegacyYouTubePlayerView view) {
      super(0);
      this.b = view;
   }

   @Override
   public Object e() {
      LegacyYouTubePlayerView view = this.b;
      if (!view.d) {
         view.e.e();
      } else {
         kb.b_2 resumer = view.c;
         i_2 player = view.getYouTubePlayer$core_release();
         Objects.requireNonNull(resumer);
         hb.c_2 html5Error = hb.c_2.HTML_5_PLAYER;
         u7.f_2.s(player, "youTubePlayer");
         String videoId = resumer.d;
         if (videoId != null) {
            boolean canLoad = resumer.b;
            // Both branches need c to equal HTML_5_PLAYER and a non-null id in d. With b set, a
            // picks f or g; without b it is always g, each called with id d and the float e.
            if (canLoad && resumer.c == html5Error) {
               boolean playing = resumer.a;
               float second = resumer.e;
               if (playing) {
                  player.f(videoId, second);
               } else {
                  player.g(videoId, second);
               }
            } else if (!canLoad && resumer.c == html5Error) {
               player.g(videoId, resumer.e);
            }
         }

         resumer.c = null;
      }

      return sc.i_2.a;
   }
}
