/*
 * Defers a lookup of NotificationCleaner. The captured scope is queried each time invoke runs, not
 * when the object is built.
 */
package app.di;

import app.repository.NotificationCleaner;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ProviderLookup extends Lambda implements Function0 {
    public final Scope scope;

    public ProviderLookup(Scope scope) {
    super(0);
    this.scope = scope;
}
 @Override
    public Object invoke() {
        return (NotificationCleaner) this.scope.get(Reflection.getOrCreateKotlinClass(NotificationCleaner.class), null, null);
    }
}
