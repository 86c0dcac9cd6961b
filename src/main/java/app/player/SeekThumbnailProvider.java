/*
 * Feeds a Leanback seek bar with seek positions and preview thumbnails cut from sprite sheets
 * listed in a thumbnails manifest. getSeekPositions builds the position array once and caches it.
 * getThumbnail maps the positions near an index to a sheet and tile, serves cached bitmaps at
 * once, and otherwise enqueues a Coil request whose ThumbnailTarget fills the cache. reset cancels
 * everything and clears both caches.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.leanback.widget.PlaybackSeekDataProvider;

import app.tvui.SpriteSheetTransformation;
import eu.obvano.data.model.ThumbnailsManifest;
import eu.obvano.data.model.ThumbnailsManifestFormula;
import coil.Coil;
import coil.ImageLoader;
import coil.request.Disposable;
import coil.request.ImageRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import text.FormatKt;

public final class SeekThumbnailProvider extends PlaybackSeekDataProvider {
   /**
    * Holds up to 16 bitmaps keyed by seek index, enough for the ten-index window of one
    * getThumbnail call.
    */
   public final LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(16);
   public final Context context;
   public final ImageLoader imageLoader;
   public final ThumbnailsManifest manifest;
   public final BasePlayer<?> playerAdapter;
   public final HashMap<Integer, Disposable> pendingRequests;
   public long[] seekPositions;

   public SeekThumbnailProvider(Context context, ThumbnailsManifest manifest, BasePlayer<?> playerAdapter) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playerAdapter, "playerAdapter");
      this.context = context;
      this.manifest = manifest;
      this.playerAdapter = playerAdapter;
      this.imageLoader = Coil.imageLoader(context);
      this.pendingRequests = new HashMap<>();
      this.seekPositions = new long[0];
   }

   @Override
   public long[] getSeekPositions() {
      // An empty array means not yet built. It also stays empty when the duration is under 100,
      // since step is then 0, so the build is retried on later calls.
      if (this.seekPositions.length == 0) {
         long step = this.playerAdapter.getDuration() / 100L;
         if (step > 0L) {
            // With a positive uptime, positions stop near a playable limit instead of running to
            // 100. The loop tests the previous position, so the first one at or past the limit is
            // still added: step 1000 and limit 2500 give 0, 1000, 2000 and 3000.
            if (this.manifest.currentUptimeSeconds() > 0L) {
               int i = 0;
               ArrayList<Long> positions = new ArrayList<>();
               long position = 0L;
               long liveOffset = this.playerAdapter.getLivePosition() - this.playerAdapter.getCurrentPosition();
               long limit = System.currentTimeMillis() - liveOffset - this.manifest.formula.frequency;

               while(i < 100 && position < limit) {
                  position = (long)i * step;
                  positions.add(position);
                  ++i;
               }

               this.seekPositions = new long[positions.size()];
               int size = positions.size();

               for(int j = 0; j < size; ++j) {
                  long[] target = this.seekPositions;
                  Long value = positions.get(j);
                  kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "seekPositions[j]");
                  target[j] = value;
               }
            } else {
               // Otherwise exactly 100 evenly spaced positions: a duration of 600000 gives step
               // 6000 and positions 0 to 594000.
               this.seekPositions = new long[100];

               for(int j = 0; j < 100; ++j) {
                  this.seekPositions[j] = (long)j * step;
               }
            }
         }
      }

      return this.seekPositions;
   }

   @Override
   public void getThumbnail(int index, PlaybackSeekDataProvider.ResultCallback callback) {
      // The window runs from index-5 inclusive to index+5 exclusive, clamped to the array: index 2
      // of 50 positions gives indices 0 to 6, and with no positions it is empty.
      int start = Math.max(0, index - 5);
      int end = Math.min(index + 5, this.seekPositions.length);
      // Cancel pending requests outside the window around the index.
      Iterator<Integer> keys = (new HashSet<>(this.pendingRequests.keySet())).iterator();

      // Iterating a copy of the keys lets entries be removed from the map inside the loop without
      // a ConcurrentModificationException.
      while(keys.hasNext()) {
         Integer key = keys.next();
         kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(key, "it");
         if (key >= start && end > key) {
            continue;
         }

         Disposable request = this.pendingRequests.remove(key);
         if (request != null) {
            request.dispose();
         }
      }

      // Cancellation above runs even with a null callback; loading does not.
      if (callback != null) {
         int first = Math.max(0, index - 5);
         int last = Math.min(index + 5, this.seekPositions.length);

         for(int position = first; position < last; ++position) {
            Bitmap cached = this.bitmapCache.get(position);
            if (cached != null) {
               callback.onThumbnailLoaded(cached, position);
            } else if (!this.pendingRequests.containsKey(position)) {
               long time = this.seekPositions[position];
               // For a positive uptime, time gains the uptime in milliseconds minus (now minus the
               // gap between live and current position).
               if (this.manifest.currentUptimeSeconds() > 0L) {
                  long liveOffset = this.playerAdapter.getLivePosition() - this.playerAdapter.getCurrentPosition();
                  time += TimeUnit.SECONDS.toMillis(this.manifest.currentUptimeSeconds()) - (System.currentTimeMillis() - liveOffset);
               }

               // Each sprite sheet holds gridWidth * gridHeight tiles; sheets are numbered from 1.
               ThumbnailsManifestFormula formula = this.manifest.formula;
               double frequency = formula.frequency;
               int gridWidth = formula.gridWidth;
               int gridHeight = formula.gridHeight;
               int tilesPerSheet = gridWidth * gridHeight;
               // Example: frequency 10000, a 5 by 5 grid and time 370000 give tile index 37, sheet
               // 2 and tile 12, loaded from folderUrl/t2.jpg.
               int tileIndex = kotlin.math.MathKt.roundToInt(time / frequency);
               int sheet = tileIndex / tilesPerSheet + 1;
               int tile = tileIndex % tilesPerSheet;
               ImageRequest.Builder builder = new ImageRequest.Builder(this.context);
               Object[] formatArgs = new Object[]{this.manifest.folderUrl, sheet};
               builder.data(String.format("%s/t%d.jpg", formatArgs));
               builder.transformations(java.util.Arrays.asList(new coil.transform.Transformation[]{new SpriteSheetTransformation(tile, gridWidth, gridHeight)}));
               builder.target(new ThumbnailTarget(this, position, callback));
               ImageRequest request = builder.build();
               // The Disposable is kept so a later window move or reset can cancel it, and its
               // entry blocks a duplicate request for this index.
               this.pendingRequests.put(position, this.imageLoader.enqueue(request));
            }
         }
      }

   }

   @Override
   public void reset() {
      Iterator<Integer> keys = (new HashSet<>(this.pendingRequests.keySet())).iterator();

      while(keys.hasNext()) {
         Integer key = keys.next();
         Disposable request = this.pendingRequests.remove(key);
         if (request != null) {
            request.dispose();
         }
      }

      this.bitmapCache.evictAll();
      this.seekPositions = new long[0];
   }
}
