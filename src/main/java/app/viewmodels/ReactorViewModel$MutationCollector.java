/*
 * Second stage of ReactorViewModel's action pipeline: each value produced by the actionFlow stage
 * is turned into the mutation flow that mutationsFor returns. invoke calls create for a fresh
 * instance bound to the same view model, stores the value in item, then runs invokeSuspend at once
 * with Unit. Building a new instance per value keeps item separate for each value.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.ReactorViewModel$2", f = "ReactorViewModel.kt", l = {}, m = "invokeSuspend")
public final class ReactorViewModel$MutationCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object item;
    public final ReactorViewModel this$0;

    public ReactorViewModel$MutationCollector(ReactorViewModel reactorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = reactorViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ReactorViewModel$MutationCollector mutationCollector = new ReactorViewModel$MutationCollector(this.this$0, completion);
        mutationCollector.item = value;
        return (Continuation<Unit>) (Continuation) mutationCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object value, Object completion) {
        return ((ReactorViewModel$MutationCollector) (Continuation) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        // The resume value is checked first; then the stored action goes to mutationsFor, and that
        // flow of mutations is returned.
        CoroutineUtils.throwOnFailure(result);
        return this.this$0.mutationsFor((Object) this.item);
    }
}
