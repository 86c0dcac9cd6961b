/*
 * Keeps a single Provider that can be set and read back.
 */
package app.auth;

import eu.obvano.data.model.Provider;

public interface ProviderStore {
  void setProvider(Provider provider);

  Provider get();
}
