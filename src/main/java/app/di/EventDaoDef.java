/*
 * Koin single definition for the EPG event DAO: after null-checking its receiver and parameters,
 * it asks the scope's AppDatabase for eventDao(). The INSTANCE is stateless, and the parameters
 * are not read.
 */
package app.di;

import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Single definition exposing the event DAO of the shared AppDatabase.
 */
public final class EventDaoDef extends Lambda implements Function2 {
    public static final EventDaoDef INSTANCE = new EventDaoDef();

    public EventDaoDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        // The labels are the Kotlin receiver and lambda parameter names, shown in the exception
        // when either argument is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Resolving the unqualified AppDatabase means this DAO works on the same database as the
        // other DAOs.
        return ((AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).eventDao();
    }
}
