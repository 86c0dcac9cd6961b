/*
 * Builds a GuideAdapter from six newly constructed presenters each time Koin resolves the factory;
 * nothing is looked up in the scope, and the shared INSTANCE holds no state.
 */
package app.di;

import app.tvguide.ChannelPresenter;
import app.tvguide.DayPresenter;
import app.tvguide.EventPresenter;
import app.tvguide.GuideAdapter;
import app.tvguide.NowPresenter;
import app.tvguide.TimeBackgroundPresenter;
import app.tvguide.TimePresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory definition of the TV guide's adapter with its six cell presenters, in the constructor's
 * order (channel, current day, event, now, time background, time). The guide screen passes one
 * parameter, whether it runs inside the player; the cells look the same either way.
 */
public final class GuideAdapterFactory extends Lambda implements Function2 {
    public static final GuideAdapterFactory INSTANCE = new GuideAdapterFactory();

    public GuideAdapterFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter((Scope) obj, "$this$factory");
        // This label is the one Kotlin gives a destructured lambda parameter; the holder is only
        // null-checked, and none of its elements is read here.
        Intrinsics.checkNotNullParameter((ParametersHolder) obj2, "<name for destructuring parameter 0>");
        // New presenters are made per call, so no presenter instance is shared between two
        // adapters.
        return new GuideAdapter(new ChannelPresenter(), new DayPresenter(), new EventPresenter(), new NowPresenter(), new TimeBackgroundPresenter(), new TimePresenter());
    }
}
