/*
 * DI definition that resolves the AppDatabase from the scope and returns its vodDao, after
 * null-checking the receiver and the unused parameters.
 */
package app.di;

import eu.obvano.data.database.AppDatabase;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class ListDaoDefinition extends Lambda implements Function2 {
    public static final ListDaoDefinition INSTANCE = new ListDaoDefinition();

    public ListDaoDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // No qualifier or parameters are given, so the default AppDatabase registration supplies
        // the DAO.
        return ((AppDatabase) $this$single.get(Reflection.getOrCreateKotlinClass(AppDatabase.class), null, null)).vodDao();
    }
}
