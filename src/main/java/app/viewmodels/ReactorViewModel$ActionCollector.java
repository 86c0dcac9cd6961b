/*
 * First stage of ReactorViewModel's action pipeline: for each action taken from the channel, it
 * yields the flow returned by actionFlow. invoke goes through create, which makes a new instance
 * bound to the same view model and stores the incoming value in item. It then runs invokeSuspend
 * at once with Unit as the resume value. Building a new instance for each value keeps item from
 * being shared between values.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.ReactorViewModel$1", f = "ReactorViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReactorViewModel$ActionCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ReactorViewModel this$0;

    public ReactorViewModel$ActionCollector(ReactorViewModel reactorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = reactorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ReactorViewModel$ActionCollector actionCollector = new ReactorViewModel$ActionCollector(this.this$0, completion);
        actionCollector.item = value;
        return (Continuation<Unit>) (Continuation) actionCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object value, Object completion) {
        return ((ReactorViewModel$ActionCollector) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // The resume value is checked first; then the stored action goes to actionFlow, and that
        // flow is this step's result.
        CoroutineUtils.throwOnFailure(result);
        return this.this$0.actionFlow((Object) this.item);
    }
}
