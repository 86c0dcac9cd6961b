/*
 * Creates a new HoverCardPresenter around the RatingRepositoryHolder resolved from the calling
 * scope; the parameters holder is null-checked and ignored.
 */
package app.di;

import app.detail.HoverCardPresenter;
import app.tvui.RatingRepositoryHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserFactoryDefinition extends Lambda implements Function2 {
    public static final UserFactoryDefinition instance = new UserFactoryDefinition();

    public UserFactoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope factory = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // With coreModule loaded this is its singleton holder, so the presenters built here are
        // distinct objects that share one holder; a missing binding throws from Koin.
        Object ratingRepositoryHolder = factory.get(Reflection.getOrCreateKotlinClass(RatingRepositoryHolder.class), null, null);
        return new HoverCardPresenter((RatingRepositoryHolder)ratingRepositoryHolder);
    }
}
