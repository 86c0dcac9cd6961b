/*
 * Creates a LoginApi implementation from the Retrofit instance that the Koin scope holds under the
 * qualifier built from the label Sms.
 */
package app.di;

import app.network.api.LoginApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import retrofit2.Retrofit;

public final class SmsApiFactory extends Lambda implements Function2 {
    public static final SmsApiFactory INSTANCE = new SmsApiFactory();

    public SmsApiFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object $this$single, Object it) {
        // The label is the only thing tying this API to a particular Retrofit definition. A label
        // with no matching definition makes the Koin lookup fail.
        return ((Retrofit) ((Scope) $this$single).get(Reflection.getOrCreateKotlinClass(Retrofit.class),
                QualifierFactory.qualifierOf(
                        (Scope) $this$single,
                        "$this$single",
                        (ParametersHolder) it,
                        "it",
                        "Sms"), null)).create(LoginApi.class);
    }

}
