/*
 * Runnable that makes the player WebView run loadVideo with the captured id and start time.
 * Example: id abc and 30 load javascript:loadVideo('abc', 30.0).
 */
package lb;

import android.webkit.WebView;

public final class g_2 implements Runnable {
   public final i_2 a;
   public final String b;
   public final float c;

   public g_2(i_2 player, String videoId, float startSeconds) {
      this.a = player;
      this.b = videoId;
      this.c = startSeconds;
   }

   @Override
   public final void run() {
      WebView webView = this.a;
      String videoId = this.b;
      float startSeconds = this.c;
      u7.f_2.s(webView, "this$0");
      u7.f_2.s(videoId, "$videoId");
      webView.loadUrl("javascript:loadVideo('" + videoId + "', " + startSeconds + ")");
   }
}
