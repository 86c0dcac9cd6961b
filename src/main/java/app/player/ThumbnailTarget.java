package app.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.c1_2;

import f3.b_2;

/**
 * Image target for one seek thumbnail; it caches the bitmap, reports it and clears the pending
 * entry.
 */
public final class ThumbnailTarget implements b_2 {
   public final SeekThumbnailProvider provider;
   public final int position;
   public final c1_2.a_2 callback;

   public ThumbnailTarget(SeekThumbnailProvider provider, int position, c1_2.a_2 callback) {
      super();
      this.provider = provider;
      this.position = position;
      this.callback = callback;
   }

   @Override
   public void d(Drawable drawable) {
   }

   @Override
   public void k(Drawable drawable) {
   }

   @Override
   public void h(Drawable result) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
      // Assumes the loader always hands over a BitmapDrawable; any other drawable throws here.
      Bitmap bitmap = ((BitmapDrawable)result).getBitmap();
      this.provider.bitmapCache.put(this.position, bitmap);
      this.callback.a(bitmap, this.position);
      // Removed after the callback, so the position counts as pending until delivery is done.
      this.provider.pendingRequests.remove(this.position);
   }
}
