/*
 * Creates a TvBroadcastPlayer for each request from three positional parameters, a RetryCounter
 * from the scope, the context's ContentResolver and an input id found by TvInputLookup.
 */
package app.di;

import android.content.ContentResolver;
import android.media.tv.TvView;

import app.auth.RetryCounter;
import app.player.DateCallback;
import app.player.DateFlagCallback;
import app.player.TvBroadcastPlayer;
import app.player.TvInputLookup;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class TvViewModelFactoryDef extends Lambda implements Function2 {
    public static final TvViewModelFactoryDef INSTANCE = new TvViewModelFactoryDef();

    public TvViewModelFactoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        org.koin.core.parameter.ParametersHolder parametersHolder = (org.koin.core.parameter.ParametersHolder) obj2;
        // Positions are fixed: 0 is the event listener, 1 the stream listener and 2 the TvView,
        // the same order TvPlaybackSupplier packs them in.
        DateCallback onEventRequestedListener = (DateCallback) parametersHolder.elementAt(0,
                Reflection.getOrCreateKotlinClass(DateCallback.class));
        DateFlagCallback onStreamRequestedListener = (DateFlagCallback) parametersHolder.elementAt(1, Reflection.getOrCreateKotlinClass(DateFlagCallback.class));
        TvView tvView = (TvView) parametersHolder.elementAt(2, Reflection.getOrCreateKotlinClass(TvView.class));
        RetryCounter retryCounter = (RetryCounter) scope.get(Reflection.getOrCreateKotlinClass(RetryCounter.class), null, null);
        ContentResolver contentResolver = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope).getContentResolver();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentResolver, "androidContext().contentResolver");
        TvInputLookup companion = TvInputLookup.Companion;
        // The input id lookup runs on each creation, before the player exists, and its result is
        // passed as the third constructor argument.
        return new TvBroadcastPlayer(retryCounter, contentResolver, TvInputLookup.findSupportedInputId(org.koin.android.ext.koin.ModuleExtKt.androidContext(scope)), onEventRequestedListener,
                onStreamRequestedListener, tvView);
    }
}
