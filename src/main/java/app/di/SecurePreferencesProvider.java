/*
 * Builds an encrypted SharedPreferences store named secure_preferences. On API 23 and later it
 * first makes sure an AES-256 GCM master key exists in the Android keystore. It then registers
 * deterministic and randomized AEAD support, loads or creates two keysets wrapped by that master
 * key, and wraps the plain preferences file with them. Checked failures from the keystore or
 * crypto setup escape unchecked through sneakyThrow.
 */
package app.di;

import aead.AeadConfig;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import crypto.MasterKey;
import crypto.MasterKeys;
import crypto.SecurePreferences;
import daead.DeterministicAeadConfig;
import daead.DeterministicKeyManager;
import daead.DeterministicWrapper;
import functions.Function0;
import keysets.AndroidKeysetManager;
import runtime.Lambda;
import scopes.Scope;
import support.AppSupport;
import tink.Aead;
import tink.DeterministicAead;
import tink.KeysetHandle;
import tink.Registry;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.KeyGenerator;

public final class SecurePreferencesProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public Object invoke() {
        try {
            Context context = AppSupport.androidContext(scope);
            AppSupport.androidContext(scope).getApplicationContext();
            MasterKey masterKey;
            // Keystore-backed keys need API 23. Below that, MasterKey carries no spec and no
            // keystore key is generated here.
            if (Build.VERSION.SDK_INT >= 23) {
                // Purpose 3 is PURPOSE_ENCRYPT (1) combined with PURPOSE_DECRYPT (2). The checks
                // below require 256-bit GCM with no padding.
                KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("_androidx_security_master_key_", 3)
                        .setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
                Objects.requireNonNull(spec, "KeyGenParameterSpec was null after build() check");
                int keySize = MasterKeys.KEY_SIZE;
                // These checks validate the spec built just above, so they fail only if its
                // builder arguments are changed.
                if (spec.getKeySize() != 256) {
                    throw new IllegalArgumentException(new StringBuilder("invalid key size, want 256 bits got ")
                            .append(spec.getKeySize()).append(" bits").toString());
                }
                if (!Arrays.equals(spec.getBlockModes(), new String[]{"GCM"})) {
                    throw new IllegalArgumentException(new StringBuilder("invalid block mode, want GCM got ")
                            .append(Arrays.toString(spec.getBlockModes())).toString());
                }
                if (spec.getPurposes() != 3) {
                    throw new IllegalArgumentException(new StringBuilder("invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ")
                            .append(spec.getPurposes()).toString());
                }
                if (!Arrays.equals(spec.getEncryptionPaddings(), new String[]{"NoPadding"})) {
                    throw new IllegalArgumentException(new StringBuilder("invalid padding mode, want NoPadding got ")
                            .append(Arrays.toString(spec.getEncryptionPaddings())).toString());
                }
                // A key that needs user authentication must stay valid for at least one second,
                // because per-operation authentication is rejected.
                if (spec.isUserAuthenticationRequired() && spec.getUserAuthenticationValidityDurationSeconds() < 1) {
                    throw new IllegalArgumentException("per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)");
                }
                String keystoreAlias = spec.getKeystoreAlias();
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore must be loaded with a null parameter before containsAlias can be
                // queried.
                keyStore.load(null);
                // The key is generated only on first use. Later runs reuse the existing alias, so
                // data encrypted earlier stays readable.
                if (!keyStore.containsAlias(keystoreAlias)) {
                    try {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                        keyGenerator.init(spec);
                        keyGenerator.generateKey();
                    } catch (ProviderException e) {
                        // ProviderException is unchecked; wrapping it sends key generation
                        // failures down the same GeneralSecurityException path as other keystore
                        // errors.
                        throw new GeneralSecurityException(e.getMessage(), e);
                    }
                }
                String masterKeyAlias = spec.getKeystoreAlias();
                masterKey = new MasterKey(masterKeyAlias, spec);
            } else {
                masterKey = new MasterKey("_androidx_security_master_key_", null);
            }
            // Preference names use deterministic SIV, so the same name always encrypts to the same
            // stored key and can be looked up. Values use randomized GCM.
            SecurePreferences.KeyEncryptionScheme keyScheme = SecurePreferences.KeyEncryptionScheme.AES256_SIV;
            SecurePreferences.ValueEncryptionScheme valueScheme = SecurePreferences.ValueEncryptionScheme.AES256_GCM;
            String keyAlias = masterKey.keyAlias;
            int configVersion = DeterministicAeadConfig.VERSION;
            // The primitives must be registered before getPrimitive is called below, otherwise the
            // registry has no manager for them.
            Registry.registerKeyManager(new DeterministicKeyManager(), true);
            Registry.registerPrimitiveWrapper(new DeterministicWrapper());
            AeadConfig.register();
            Context applicationContext = context.getApplicationContext();

            AndroidKeysetManager.Builder keyKeysetBuilder = new AndroidKeysetManager.Builder();
            keyKeysetBuilder.keyTemplate = keyScheme.keyTemplate;
            // Each keyset is stored under its own preference name inside the secure_preferences
            // file, so the name keyset and the value keyset never overwrite each other.
            keyKeysetBuilder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_key_keyset__", "secure_preferences");
            String keyKeysetUri = "android-keystore://" + keyAlias;
            if (!keyKeysetUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            keyKeysetBuilder.masterKeyUri = keyKeysetUri;
            // build() reads the stored keyset, or creates one from keyTemplate when none exists.
            AndroidKeysetManager keyKeysetManager = keyKeysetBuilder.build();
            KeysetHandle keyKeysetHandle;
            // Reading the handle under the manager's lock keeps it from being read while another
            // thread holding that lock is changing the keyset.
            synchronized (keyKeysetManager) {
                keyKeysetHandle = keyKeysetManager.keysetManager.getKeysetHandle();
            }

            AndroidKeysetManager.Builder valueKeysetBuilder = new AndroidKeysetManager.Builder();
            valueKeysetBuilder.keyTemplate = valueScheme.keyTemplate;
            valueKeysetBuilder.withSharedPref(applicationContext, "__androidx_security_crypto_encrypted_prefs_value_keyset__",
                    "secure_preferences");
            String valueKeysetUri = "android-keystore://" + keyAlias;
            if (!valueKeysetUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            valueKeysetBuilder.masterKeyUri = valueKeysetUri;
            AndroidKeysetManager valueKeysetManager = valueKeysetBuilder.build();
            KeysetHandle valueKeysetHandle;
            synchronized (valueKeysetManager) {
                valueKeysetHandle = valueKeysetManager.keysetManager.getKeysetHandle();
            }

            // The SIV keyset supplies the DeterministicAead for names and the GCM keyset supplies
            // the Aead for values.
            DeterministicAead deterministicAead = keyKeysetHandle.getPrimitive(DeterministicAead.class);
            Aead aead = valueKeysetHandle.getPrimitive(Aead.class);
            // The encrypted entries live in the ordinary secure_preferences file opened in private
            // mode, the same file that holds both keysets.
            return new SecurePreferences("secure_preferences", keyAlias,
                    applicationContext.getSharedPreferences("secure_preferences", 0), aead, deterministicAead);
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; writing throw tells the compiler that this path
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    public SecurePreferencesProvider(Scope scope) {
        super(0);
        this.scope = scope;
    }

    // invoke() declares no checked exceptions, so keystore and crypto failures are rethrown unchecked
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown unchanged,
        // whether it is checked or not.
        throw (T) thrown;
    }
}
