/*
 * Stores one Provider as JSON in SharedPreferences under the key "Provider" and reads it back
 * through a Moshi adapter.
 */
package app.auth;

import android.content.SharedPreferences;

import eu.obvano.data.model.Provider;
import eu.obvano.data.network.utils.ColorHexAdapter;
import eu.obvano.data.network.utils.ForceBooleanAdapter;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public final class ProviderStorage implements ProviderStore {
  public final SharedPreferences preferences;
  public final JsonAdapter<Provider> providerAdapter;

  public ProviderStorage(SharedPreferences preferences, JsonAdapter jsonAdapter, int _argmask) {
    super();
    // Bit 2 of _argmask means no adapter was given: one built with the color and boolean adapters
    // replaces the argument, which the one-argument constructor passes as null.
    if ((_argmask & 2) != 0) {
      Moshi.Builder builder = new Moshi.Builder();
      builder.add(new ColorHexAdapter());
      builder.add(new ForceBooleanAdapter());
      jsonAdapter = builder.build().adapter(Provider.class);
    }
    Intrinsics.checkNotNullParameter(jsonAdapter, "jsonAdapter");
    this.preferences = preferences;
    this.providerAdapter = jsonAdapter;
  }

  @Override
  public void setProvider(Provider provider) {
    if (provider != null) {
      preferences.edit().putString("Provider", providerAdapter.toJson(provider)).apply();
    } else {
      // Null removes the key, so get returns null afterwards.
      preferences.edit().remove("Provider").apply();
    }
  }

  @Override
  public Provider get() {
    try {
      String string = preferences.getString("Provider", null);
      String str = string;
      // A stored string that fails to parse throws out of get, rethrown unchanged through
      // sneakyThrow rather than returned as null.
      return str != null ? (Provider) providerAdapter.fromJson(str) : null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // start slice: MainApp's form, with the default adapter
  public ProviderStorage(SharedPreferences preferences) {
    this(preferences, null, 2);
  }
}
