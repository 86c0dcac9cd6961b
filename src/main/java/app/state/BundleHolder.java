/*
 * Wraps a Bundle as a Parcelable whose parcel form carries the bundle as field 2.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public final class BundleHolder extends c6.a_2 {
   /**
    * The creator reads back only field 2, so bundle ends up null when the parcel lacks it.
    */
   public static final Parcelable.Creator<BundleHolder> CREATOR = new BundleHolderCreator();
   public Map<String, String> stringMap;
   public Bundle bundle;

   public BundleHolder(Bundle bundle) {
      this.bundle = bundle;
   }
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The bundle is written as field 2 inside an object header.
      int header = h6.a_2.n(parcel, 20293);
      h6.a_2.h(parcel, 2, this.bundle, false);
      h6.a_2.p(parcel, header);
   }
}
