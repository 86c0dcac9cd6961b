/*
 * Coil target for one thumbnail request of SeekThumbnailProvider, remembering the seek index and
 * result callback.
 */
package app.player;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.leanback.widget.PlaybackSeekDataProvider;

import coil.target.Target;

public final class ThumbnailTarget implements Target {
   public final SeekThumbnailProvider provider;
   public final int position;
   public final PlaybackSeekDataProvider.ResultCallback callback;

   public ThumbnailTarget(SeekThumbnailProvider provider, int position, PlaybackSeekDataProvider.ResultCallback callback) {
      super();
      this.provider = provider;
      this.position = position;
      this.callback = callback;
   }

   @Override
   public void onStart(Drawable drawable) {
   }

   /**
    * Failures do nothing, so the pending entry stays until the window moves past it or reset runs,
    * and that index is not requested again meanwhile.
    */
   @Override
   public void onError(Drawable drawable) {
   }

   @Override
   public void onSuccess(Drawable result) {
      // The result is cast to BitmapDrawable, so any other drawable type throws here; the bitmap
      // is cached and reported before the pending entry is dropped.
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
      Bitmap bitmap = ((BitmapDrawable)result).getBitmap();
      this.provider.bitmapCache.put(this.position, bitmap);
      this.callback.onThumbnailLoaded(bitmap, this.position);
      this.provider.pendingRequests.remove(this.position);
   }
}
