/*
 * Supplies a DAO to Koin by taking the unqualified AppDatabase from the scope and returning its
 * channelCategoryDao().
 */
package app.di;

import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ChannelDaoDef extends Lambda implements Function2 {
    public static final ChannelDaoDef INSTANCE = new ChannelDaoDef();

    public ChannelDaoDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // No definition parameter is read. Only the scope's unqualified AppDatabase is needed, so
        // this lookup fails if the scope has no such registration.
        return ((AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).channelCategoryDao();
    }
}
