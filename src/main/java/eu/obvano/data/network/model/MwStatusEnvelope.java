/*
 * Pairs an int status with a free-form, possibly null response value, with equality and hashing
 * over both.
 */
package eu.obvano.data.network.model;


import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

// Envelope with a status code and a response object.
//
// @property response Response object is dynamic and nullable.
@JsonClass(generateAdapter = true)
public final class MwStatusEnvelope {
  public final Object response;

  public final int status;

  /**
   * Only the response may be null; status is a primitive.
   */
  public MwStatusEnvelope(int status2, Object response2) {
    this.status = status2;
    this.response = response2;
  }

  public String toString() {
    StringBuilder stringBuilder = new StringBuilder("MwStatusEnvelope(status=");
    stringBuilder.append(this.status);
    stringBuilder.append(", response=");
    stringBuilder.append(this.response);
    stringBuilder.append(')');
    return stringBuilder.toString();
  }

  public int hashCode() {
    int i = this.status;
    i *= 31;
    // Combines status*31 with the response hash, a null response counting as 0; for example,
    // status 200 with a null response hashes to 6200.
    return i + ((this.response == null) ? 0 : this.response.hashCode());
  }

  public boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof MwStatusEnvelope))
      return false; 
    // Status is compared first, which skips the response comparison when the codes differ.
    if (this.status != ((MwStatusEnvelope)object).status)
      return false; 
    if (!Intrinsics.areEqual(this.response, ((MwStatusEnvelope)object).response))
      return false; 
    return true;
  }
}
