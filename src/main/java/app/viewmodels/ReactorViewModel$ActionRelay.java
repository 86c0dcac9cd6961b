/*
 * Third stage of ReactorViewModel's action pipeline, after mutationsFor: it wraps each incoming
 * value in a one-element flow, so the value passes on unchanged. invoke calls create for a fresh
 * instance that holds the value in item, then runs invokeSuspend straight away with Unit. Building
 * a new instance per value keeps item separate for each value.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import java.util.Objects;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.ReactorViewModel$3", f = "ReactorViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReactorViewModel$ActionRelay extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ReactorViewModel this$0;

    public ReactorViewModel$ActionRelay(ReactorViewModel reactorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = reactorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ReactorViewModel$ActionRelay actionRelay = new ReactorViewModel$ActionRelay(this.this$0, completion);
        actionRelay.item = value;
        return (Continuation<Unit>) (Continuation) actionRelay;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object value, Object completion) {
        return ((ReactorViewModel$ActionRelay) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Object item = this.item;
        // Fails with NullPointerException if no view model was captured; apart from this check the
        // view model is not used.
        Objects.requireNonNull(this.this$0);
        // flowOf emits item once and then completes, e.g. a mutation M becomes a flow that emits M
        // and ends.
        return FlowKt.flowOf(item);
    }
}
