/*
 * Wraps an arbitrary, possibly null payload so that it serializes under a single data key, with
 * equality and hashing delegated to the payload.
 */
package eu.obvano.data.network.model;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

// Request body wrapping its payload under "data".
@JsonClass(generateAdapter = true)
public final class MwRequestBody {
  public final Object data;

  public MwRequestBody(Object data2) {
    this.data = data2;
  }

  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("MwRequestBody(data=");
    stringBuilder.append(this.data);
    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  public int hashCode() {
    // A null payload hashes to 0, which matches the null-tolerant comparison in equals.
    int i = (this.data == null) ? 0 : this.data.hashCode();
    return i;
  }

  public boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof MwRequestBody))
      return false; 
    if (!Intrinsics.areEqual(this.data, ((MwRequestBody)object).data))
      return false; 
    return true;
  }
}
