/*
 * The reducer that FlowKt.scan calls once per mutation with the previous state and that mutation;
 * it returns the next state from ReactorViewModel.reduce. There is no create override here: invoke
 * builds a fresh instance, stores the state and the mutation, and runs invokeSuspend at once with
 * Unit.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.ReactorViewModel$4", f = "ReactorViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReactorViewModel$ReducerStep extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Object mutation;
    public Object state;
    public final ReactorViewModel this$0;

    public ReactorViewModel$ReducerStep(ReactorViewModel reactorViewModel, Continuation continuation) {
        super(3, continuation);
        this.this$0 = reactorViewModel;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object state, Object mutation, Object completion) {
        ReactorViewModel$ReducerStep reducerStep = new ReactorViewModel$ReducerStep(this.this$0, (Continuation) completion);
        reducerStep.state = state;
        reducerStep.mutation = mutation;
        return reducerStep.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        // The argument order flips here: scan passes the state first, but reduce takes the
        // mutation first and the state second.
        return this.this$0.reduce(this.mutation, this.state);
    }
}
