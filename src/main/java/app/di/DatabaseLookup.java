/*
 * Defers a lookup of SystemNotificationRepository. The scope is captured at construction and
 * queried only when invoke runs, so nothing is resolved until then.
 */
package app.di;

import app.repository.SystemNotificationRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class DatabaseLookup extends Lambda implements Function0 {
    public final Scope scope;

    public DatabaseLookup(Scope scope) {
    super(0);
    this.scope = scope;
}
 @Override
    public Object invoke() {
        // Every call repeats the scope lookup; whether it returns the same object each time
        // depends on how that type is defined.
        return (SystemNotificationRepository) this.scope.get(Reflection.getOrCreateKotlinClass(SystemNotificationRepository.class), null, null);
    }
}
