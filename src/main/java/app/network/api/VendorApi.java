/*
 * Retrofit endpoints for vendor data and for locked vod and channel placeholders. Both placeholder
 * calls resolve to LockedAssetPlaceholder, and each call posts a request body.
 */
package app.network.api;

import eu.obvano.data.model.LockedAssetPlaceholder;
import eu.obvano.data.model.Vendor;
import eu.obvano.data.network.model.MwRequestBody;

public interface VendorApi {
   @retrofit2.http.POST("public/vendor/getData")
   Object getVendorData(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super Vendor> continuation);

   @retrofit2.http.POST("public/vendor/getLockedVodTextImage")
   Object getLockedVodTextImage(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super LockedAssetPlaceholder> continuation);

   @retrofit2.http.POST("public/vendor/getLockedChannelTextImage")
   Object getLockedChannelTextImage(@retrofit2.http.Body MwRequestBody body, kotlin.coroutines.Continuation<? super LockedAssetPlaceholder> continuation);
}
