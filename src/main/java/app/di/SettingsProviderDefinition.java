/*
 * A Koin definition lambda that looks up the Retrofit instance bound under the qualifier from
 * QualifierFactory, and returns a Retrofit-generated CustomerApi built from it.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;
import app.network.api.CustomerApi;

public final class SettingsProviderDefinition extends Lambda implements Function2 {
    public static final SettingsProviderDefinition INSTANCE = new SettingsProviderDefinition();

    public SettingsProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Qualifier qualifier = QualifierFactory.qualifierOf(scope, "$this$single", (ParametersHolder) obj2, "it", "Mw");
        // The lookup throws if no Retrofit carries that qualifier. The same qualifier lookup is
        // shared with the channel and channel-category API definitions.
        return ((Retrofit) scope.get(Reflection.getOrCreateKotlinClass(Retrofit.class), qualifier, null)).create(CustomerApi.class);
    }
}
