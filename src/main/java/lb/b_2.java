/*
 * On the b callback, marks the view's player ready and passes the player to the a method of every
 * entry queued in view.f. It then empties that queue and hands itself to the player's b.
 */
package lb;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LegacyYouTubePlayerView;

import java.util.Iterator;

public final class b_2 extends ib.a_2 {
   public final LegacyYouTubePlayerView a;

   public b_2(LegacyYouTubePlayerView view) {
      super();
      this.a = view;
   }

   @Override
   public void b(hb.e_2 youTubePlayer) {
      u7.f_2.s(youTubePlayer, "youTubePlayer");
      this.a.setYouTubePlayerReady$core_release(true);
      Iterator<ib.b_2> iterator = this.a.f.iterator();

      while(iterator.hasNext()) {
         iterator.next().a(youTubePlayer);
      }

      this.a.f.clear();
      youTubePlayer.b(this);
   }
}
