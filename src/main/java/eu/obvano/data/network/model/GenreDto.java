/*
 * Immutable value holding a genre id and a non-null name, mapped from the JSON keys genres_id and
 * genres_name, with equality and hashing over both fields.
 */
package eu.obvano.data.network.model;


import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

// Genre DTO class.
@JsonClass(generateAdapter = true)
public final class GenreDto {
  public final long id;

  public final String name;

  public GenreDto(
    @Json(name = "genres_id")
    long id2, 
    @Json(name = "genres_name")
    String name) {
    // A null name is rejected with an exception before any field is set.
    Intrinsics.checkNotNullParameter(name, "name");
    this.id = id2;
    this.name = name;
  }

  /**
   * Returns a new instance and leaves this one unchanged.
   */
  public final GenreDto copy(
    @Json(name = "genres_id")
    long id2, 
    @Json(name = "genres_name")
    String name) {
    Intrinsics.checkNotNullParameter(name, "name");
    return new GenreDto(id2, name);
  }

  public String toString() {
    StringBuilder stringBuilder2 = new StringBuilder("GenreDto(id=");
    stringBuilder2.append(this.id);
    stringBuilder2.append(", name=");
    stringBuilder2.append(this.name);
    stringBuilder2.append(')');
    return stringBuilder2.toString();
  }

  public int hashCode() {
    // Folds the 64-bit id into an int by XORing its two halves; id 1 with name hash h gives 1*31 +
    // h.
    int result = (int) (this.id ^ this.id >>> 32);
    result = result * 31 + this.name.hashCode();
    return result;
  }

  public boolean equals(Object object2) {
    if (this == object2)
      return true; 
    if (!(object2 instanceof GenreDto))
      return false; 
    GenreDto genreDto = (GenreDto)object2;
    if (this.id != genreDto.id)
      return false; 
    if (!Intrinsics.areEqual(this.name, genreDto.name))
      return false; 
    return true;
  }
}
