package app.network.api;

import eu.obvano.data.model.LockedAssetPlaceholder;
import eu.obvano.data.model.Vendor;
import eu.obvano.data.network.model.MwRequestBody;

/**
 * Vendor data and placeholders for locked assets.
 */
public interface VendorApi {
   @mf.o_2("public/vendor/getData")
   Object getVendorData(@mf.a_2 MwRequestBody body, wc.d_2<? super Vendor> continuation);

   /**
    * Placeholder text and image shown for locked VOD or channel content.
    */
   @mf.o_2("public/vendor/getLockedVodTextImage")
   Object getLockedVodTextImage(@mf.a_2 MwRequestBody body, wc.d_2<? super LockedAssetPlaceholder> continuation);

   @mf.o_2("public/vendor/getLockedChannelTextImage")
   Object getLockedChannelTextImage(@mf.a_2 MwRequestBody body, wc.d_2<? super LockedAssetPlaceholder> continuation);
}
