/*
 * Koin definition that builds a HomeCardModelChannelHoverPresenter from the EventRepositoryHolder
 * and RatingRepositoryHolder resolved in the calling scope. Any parameters passed to the lookup
 * are ignored.
 */
package app.di;

import app.detail.HomeCardModelChannelHoverPresenter;
import app.tvui.EventRepositoryHolder;
import app.tvui.RatingRepositoryHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ItemListFactory extends Lambda implements Function2 {
    public static final ItemListFactory INSTANCE;

    static {
        INSTANCE = new ItemListFactory();
    }

    public ItemListFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope factory = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both holders are fetched unqualified when this runs, so each needs an unqualified
        // definition reachable from this scope, or the get throws before the presenter is built.
        return new HomeCardModelChannelHoverPresenter((EventRepositoryHolder)factory.get(Reflection.getOrCreateKotlinClass(EventRepositoryHolder.class), null, null), (RatingRepositoryHolder)factory.get(Reflection.getOrCreateKotlinClass(RatingRepositoryHolder.class), null, null));
    }
}
