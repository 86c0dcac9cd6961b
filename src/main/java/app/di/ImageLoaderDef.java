/*
 * Wraps the scope's unqualified EventRepository in a new EventRepositoryHolder for Koin.
 */
package app.di;

import app.repository.EventRepository;
import app.tvui.EventRepositoryHolder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class ImageLoaderDef extends Lambda implements Function2 {
    public static final ImageLoaderDef INSTANCE = new ImageLoaderDef();

    public ImageLoaderDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The event repository is looked up on each invocation and passed straight into the
        // holder. The parameter holder is checked for null, but no value is taken from it.
        return new EventRepositoryHolder(
                (EventRepository) scope.get(Reflection.getOrCreateKotlinClass(EventRepository.class), null, null));
    }
}
