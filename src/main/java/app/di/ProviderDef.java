package app.di;

import app.repository.LauncherAppRepository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

/**
 * Single definition building a LauncherAppRepository from the Android context and a lookup that
 * resolves services from this scope.
 */
public final class ProviderDef extends Lambda implements Function2 {
    public static final ProviderDef INSTANCE = new ProviderDef();

    public ProviderDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ef.a_2 parametersHolder = (ef.a_2) obj2;
        u7.f_2.s(scope, "$this$single");
        u7.f_2.s(parametersHolder, "it");
        return new LauncherAppRepository(u7.f_2.l(scope), new ApiServiceLookup(scope), pd.r0_2.b);
    }
}
