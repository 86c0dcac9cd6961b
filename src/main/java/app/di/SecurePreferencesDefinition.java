/*
 * Builds AuthPreferences from two SharedPreferences bindings that differ only by qualifier,
 * "LegacySecurePreferences" and "SecurePreferences"; the call parameters are null-checked but
 * unused.
 */
package app.di;

import android.content.SharedPreferences;
import org.koin.core.qualifier.QualifierKt;
import app.tvui.AuthPreferences;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.navigation.DeviceUtils;

public final class SecurePreferencesDefinition extends Lambda implements Function2 {
    public static final SecurePreferencesDefinition instance = new SecurePreferencesDefinition();

    public SecurePreferencesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Qualifier legacyQualifier = QualifierKt.named("LegacySecurePreferences");
        // Both lookups ask for the same type, so the qualifier alone chooses the store; a missing
        // named binding throws from Koin.
        Object legacyPreferences = single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), legacyQualifier, null);
        Qualifier secureQualifier = QualifierKt.named("SecurePreferences");
        Object securePreferences = single.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), secureQualifier, null);
        // Legacy store first, secure store second. Both parameters are SharedPreferences, so a
        // swap would compile and silently read and write the wrong stores.
        return new AuthPreferences((SharedPreferences)legacyPreferences, (SharedPreferences)securePreferences);
    }
}
