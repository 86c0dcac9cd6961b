/*
 * The stage after drop(1) in ReactorViewModel's state pipeline: it wraps each reduced state in a
 * one-element flow, so each state passes on unchanged to the onEach hook. invoke calls create for
 * a fresh instance that holds the state in item, then runs invokeSuspend at once with Unit.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.ReactorViewModel$5", f = "ReactorViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReactorViewModel$StateRelay extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ReactorViewModel this$0;

    public ReactorViewModel$StateRelay(ReactorViewModel reactorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = reactorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ReactorViewModel$StateRelay stateRelay = new ReactorViewModel$StateRelay(this.this$0, completion);
        stateRelay.item = value;
        return (Continuation<Unit>) (Continuation) stateRelay;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object value, Object completion) {
        return ((ReactorViewModel$StateRelay) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Object item = this.item;
        // Fails with NullPointerException if no view model was captured; apart from this check the
        // view model is not used.
        Objects.requireNonNull(this.this$0);
        // flowOf emits the state once and completes, e.g. state S becomes a flow that emits S and
        // ends.
        return FlowKt.flowOf(item);
    }
}
