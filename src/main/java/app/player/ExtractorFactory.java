/*
 * Supplies ExoPlayer with a single transport stream extractor whose payload reader factory is
 * configured from the two constructor flags. The flag word is fixed at construction, and each
 * createExtractors call builds a fresh extractor and factory.
 */
package app.player;

public final class ExtractorFactory implements com.google.android.exoplayer2.extractor.ExtractorsFactory {
   public final boolean enableTrackSelection;
   public final int extractorFlags;

   public ExtractorFactory(boolean nonIdrKeyframesOnly, boolean enableTrackSelection) {
      this.enableTrackSelection = enableTrackSelection;
      // The flag word is 1 when nonIdrKeyframesOnly is true and 9, that is 1 plus 8, otherwise.
      int flags;
      if (nonIdrKeyframesOnly) {
         flags = 1;
      } else {
         flags = 9;
      }

      this.extractorFlags = flags;
   }

   @Override
   public com.google.android.exoplayer2.extractor.Extractor[] createExtractors() {
      com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory payloadReaderFactory;
      // Without track selection, 32 is added to the flags and an empty closed-caption format list
      // is passed to the factory.
      if (this.enableTrackSelection) {
         payloadReaderFactory = new com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory(this.extractorFlags);
      } else {
         payloadReaderFactory = new com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory(this.extractorFlags | 32, java.util.Collections.emptyList());
      }

      return new com.google.android.exoplayer2.extractor.Extractor[]{new com.google.android.exoplayer2.extractor.ts.TsExtractor(1, new com.google.android.exoplayer2.util.TimestampAdjuster(0L), payloadReaderFactory)};
   }
}
