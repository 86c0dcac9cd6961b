/*
 * Builds the CredentialSession that Koin hands out. It combines the CredentialsStore resolved from
 * the scope with a default login and a default password read from the app's string resources. The
 * caller's parameters are null-checked but never read.
 */
package app.di;

import android.content.Context;
import app.auth.CredentialSession;
import app.auth.CredentialsStore;
import kotlin.jvm.internal.Intrinsics;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.functions.Function2;
import mg.izytv.izytv.R;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class AccountCredentialsSingle extends Lambda implements Function2 {
    public static final AccountCredentialsSingle INSTANCE = new AccountCredentialsSingle();

    public AccountCredentialsSingle() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        // Koin passes both arguments as untyped objects, so they are cast and null-checked first;
        // a null fails here rather than deeper in the session.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        CredentialsStore credentialsStore = (CredentialsStore) scope.get(Reflection.getOrCreateKotlinClass(CredentialsStore.class), null, null);
        // androidContext only resolves if an Android context was registered when Koin started; the
        // same lookup is repeated for the password below.
        Context context = ModuleExtKt.androidContext(scope);
        String defaultLogin = context.getString(R.string.default_login);
            Intrinsics.checkNotNullExpressionValue(defaultLogin, "androidContext().getString(R.string.default_login)");
        Context context2 = ModuleExtKt.androidContext(scope);
        String defaultPassword = context2.getString(R.string.default_password);
            Intrinsics.checkNotNullExpressionValue(defaultPassword, "androidContext().getStri….string.default_password)");
        // The resource strings go into the session as they are, including empty ones; no emptiness
        // check happens here, unlike the view model factories.
        CredentialSession credentialSession = new CredentialSession(credentialsStore, defaultLogin, defaultPassword);
        return credentialSession;
    }
}
