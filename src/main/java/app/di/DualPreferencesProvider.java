/*
 * Koin single that builds InstallationInfoStore from two SharedPreferences definitions that differ
 * only by qualifier: a legacy store and a secure store.
 */
package app.di;

import android.content.SharedPreferences;
import app.auth.InstallationInfoStore;
import org.koin.core.qualifier.QualifierKt;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;
import app.navigation.DeviceUtils;

public final class DualPreferencesProvider extends Lambda implements Function2 {
    public static final DualPreferencesProvider INSTANCE = new DualPreferencesProvider();

    public DualPreferencesProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope qualifier = (Scope) obj;
        Intrinsics.checkNotNullParameter(qualifier, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        Qualifier legacyQualifier = QualifierKt.named("LegacySharedPreferences");
        // Both lookups ask for the same type, so only the named qualifiers keep them apart. A
        // misspelled name points to a definition that does not exist, and Koin throws.
        Object legacy = qualifier.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), legacyQualifier, null);
        SharedPreferences legacyPreferences = (SharedPreferences) legacy;
        // Argument order matters: the legacy preferences go first and the
        // SecurePreferences-qualified instance goes second.
        return new InstallationInfoStore(
                legacyPreferences,
                (SharedPreferences) qualifier.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), QualifierKt.named("SecurePreferences"), null));
    }
}
