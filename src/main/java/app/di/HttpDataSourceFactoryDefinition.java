/*
 * Creates an ExoPlayer DefaultDataSourceFactory from the Android context registered with Koin and
 * a fixed user-agent string; the call parameters are null-checked and ignored.
 */
package app.di;

import android.content.Context;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class HttpDataSourceFactoryDefinition extends Lambda implements Function2 {
    public static final HttpDataSourceFactoryDefinition instance = new HttpDataSourceFactoryDefinition();

    public HttpDataSourceFactoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeValue, Object paramsValue) {
        Scope single = (Scope)scopeValue;
        ParametersHolder parameters = (ParametersHolder)paramsValue;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(single, "$this$single");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parameters, "it");
        // androidContext throws if the Koin application was started without an Android context.
        Context context = ModuleExtKt.androidContext(single);
        // The string argument is the user agent for HTTP requests. DefaultDataSourceFactory picks
        // a source per URI scheme, so local files, assets and content URIs are handled as well.
        return new DefaultDataSourceFactory(context, "com.example.tv");
    }
}
