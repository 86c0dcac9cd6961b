/*
 * DI definition that returns a new SignalEmitter with no dependencies, after null-checking the
 * scope receiver and the unused parameters.
 */
package app.di;

import app.auth.SignalEmitter;

import org.koin.core.parameter.ParametersHolder;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackSessionDefinition extends Lambda implements Function2 {
    public static final PlaybackSessionDefinition INSTANCE = new PlaybackSessionDefinition();

    public PlaybackSessionDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object values) {
        Scope $this$single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) values;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each invocation constructs a fresh instance; how often that happens is decided by how
        // the container registers this definition.
        return new SignalEmitter();
    }
}
