package app.di;

import app.tvguide.GuideAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory definition of the TV guide's adapter; the guide screen passes its six presenters as
 * parameters, in the constructor's order (channel, current time, event, now, time background, time).
 */
public final class GuideAdapterFactory extends Lambda implements Function2 {
    public static final GuideAdapterFactory INSTANCE = new GuideAdapterFactory();

    public GuideAdapterFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.checkNotNullParameter((Scope) obj, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "<name for destructuring parameter 0>");
        return new GuideAdapter(parameters.get(0), parameters.get(1), parameters.get(2), parameters.get(3), parameters.get(4), parameters.get(5));
    }
}
