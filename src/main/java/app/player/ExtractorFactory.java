package app.player;

public final class ExtractorFactory implements e4.j_2 {
   public final boolean enableTrackSelection;
   public final int extractorFlags;

   public ExtractorFactory(boolean nonIdrKeyframesOnly, boolean enableTrackSelection) {
      this.enableTrackSelection = enableTrackSelection;
      int flags;
      // Flag sets differ only in bit 8.
      if (nonIdrKeyframesOnly) {
         flags = 1;
      } else {
         flags = 9;
      }

      this.extractorFlags = flags;
   }

   @Override
   public e4.g_2[] a() {
      n4.h_2 payloadReaderFactory;
      if (this.enableTrackSelection) {
         payloadReaderFactory = new n4.h_2(this.extractorFlags);
      } else {
         // Without track selection bit 32 is added and an empty list is passed.
         payloadReaderFactory = new n4.h_2(this.extractorFlags | 32, tc.o_2.a);
      }

      // Yields one extractor only; r5.x starts at offset 0.
      return new e4.g_2[]{new n4.c0_2(1, new r5.x(0L), payloadReaderFactory)};
   }
}
