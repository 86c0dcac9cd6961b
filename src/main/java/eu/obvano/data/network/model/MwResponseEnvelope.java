/*
 * Generic holder of a single typed value read from the key response; equality and hashing use only
 * that value.
 */
package eu.obvano.data.network.model;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

// Envelope wrapping a typed response object.
@JsonClass(generateAdapter = true)
public final class MwResponseEnvelope<ResponseType> {
  public final ResponseType response;

  public MwResponseEnvelope(ResponseType response) {
    this.response = response;
  }

  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("MwResponseEnvelope(response=");
    stringBuilder.append(this.response);
    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  public int hashCode() {
    int i = (this.response == null) ? 0 : this.response.hashCode();
    return i;
  }

  public boolean equals(Object object) {
    if (this == object)
      return true; 
    // The instanceof check is on the erased type, so envelopes with different ResponseType
    // arguments compare equal when their responses are equal.
    if (!(object instanceof MwResponseEnvelope))
      return false; 
    if (!Intrinsics.areEqual(this.response, ((MwResponseEnvelope)object).response))
      return false; 
    return true;
  }
}
