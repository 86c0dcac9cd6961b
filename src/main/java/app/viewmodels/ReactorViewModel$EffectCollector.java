/*
 * A per-state hook that ReactorViewModel passes to onEach, so it runs once for each new state. It
 * does nothing with the state itself: it only checks the resume value and the captured view model,
 * then returns Unit. onEach therefore emits each state downstream unchanged. invoke and
 * invokeSuspend reach the same Unit result by separate paths.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.ReactorViewModel$6", f = "ReactorViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReactorViewModel$EffectCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ReactorViewModel this$0;

    public ReactorViewModel$EffectCollector(ReactorViewModel reactorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = reactorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ReactorViewModel$EffectCollector effectCollector = new ReactorViewModel$EffectCollector(this.this$0, completion);
        effectCollector.item = value;
        return (Continuation<Unit>) (Continuation) effectCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object value, Object completion) {
        // Unlike the other stages, invoke does not call invokeSuspend. It builds an instance
        // holding the value, checks Unit as the resume value, confirms the view model is non-null
        // and returns Unit inline.
        ReactorViewModel$EffectCollector effectCollector = new ReactorViewModel$EffectCollector(this.this$0, (Continuation) completion);
        effectCollector.item = value;
        Unit unit = Unit.INSTANCE;
        CoroutineUtils.throwOnFailure(unit);
        Objects.requireNonNull(this.this$0);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // When resumed directly, it checks the resume value, then the captured view model, and
        // returns Unit.
        CoroutineUtils.throwOnFailure(result);
        Objects.requireNonNull(this.this$0);
        return Unit.INSTANCE;
    }
}
