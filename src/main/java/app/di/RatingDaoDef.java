/*
 * Koin single definition for the rating DAO: it checks the receiver and parameters for null,
 * fetches the unqualified AppDatabase from the scope and returns its ratingDao(); the parameters
 * are not read.
 */
package app.di;

import eu.obvano.data.database.AppDatabase;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Single definition that exposes the rating DAO of the shared AppDatabase.
 */
public final class RatingDaoDef extends Lambda implements Function2 {
    public static final RatingDaoDef INSTANCE = new RatingDaoDef();

    public RatingDaoDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "it");
        // Because the database is resolved without a qualifier, this DAO works on the same
        // database as the event and notification DAOs.
        return ((AppDatabase) scope.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).ratingDao();
    }
}
