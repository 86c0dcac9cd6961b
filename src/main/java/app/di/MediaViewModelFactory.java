/*
 * A factory function that ignores its scope and parameters beyond the null checks and returns a
 * new ChannelLogoPresenter.
 */
package app.di;

import app.detail.ChannelLogoPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Intrinsics;

public final class MediaViewModelFactory extends Lambda implements Function2 {
    public static final MediaViewModelFactory INSTANCE = new MediaViewModelFactory();

    public MediaViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver$0, Object parameters) {
        Intrinsics.checkNotNullParameter((Scope) receiver$0, "$this$factory");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        // No state is kept, so each invocation yields a separate presenter instance.
        return new ChannelLogoPresenter();
    }
}
