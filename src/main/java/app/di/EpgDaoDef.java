/*
 * Supplies a DAO to Koin by resolving the unqualified AppDatabase and returning its channelDao().
 */
package app.di;

import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class EpgDaoDef extends Lambda implements Function2 {
    public static final EpgDaoDef INSTANCE = new EpgDaoDef();

    public EpgDaoDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Nothing from the parameter holder is used. The scope's AppDatabase must be resolvable,
        // or this lookup fails before any DAO is returned.
        return ((AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).channelDao();
    }
}
