package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class BundleHolderCreator implements Parcelable.Creator {
   @Override
   public Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.o(parcel);
      Bundle bundle = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of the header hold the field id; only field 2 is read.
         char fieldId = (char) header;
         if (fieldId != '\u0002') {
            SafeParcelReader.n(parcel, header);
         } else {
            bundle = SafeParcelReader.a(parcel, header);
         }
      }

      SafeParcelReader.h(parcel, end);
      return new BundleHolder(bundle);
   }
   @Override
   public Object[] newArray(int size) {
      return new BundleHolder[size];
   }
}
