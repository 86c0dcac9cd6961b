/*
 * Keeps the progress of AppViewModel.finishLogin across its suspensions. label records where to
 * resume, result holds the value delivered on resumption, and L$0 to L$4 keep locals alive between
 * steps. invokeSuspend re-enters finishLogin with this same object and passes null for the other
 * two arguments.
 */
package app.viewmodels;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "eu.obvano.tv.viewmodels.AppViewModel", f = "AppViewModel.kt", l = {225, 235, 238, 239, 240}, m = "finishLogin")
public final class FinishLoginContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public final AppViewModel this$0;

    public FinishLoginContinuation(AppViewModel appViewModel, Continuation<? super FinishLoginContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = appViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption rather than a fresh call, as
        // Kotlin's coroutine machinery expects; the lower bits still hold the resume point.
        this.label |= Integer.MIN_VALUE;
        return AppViewModel.finishLogin(this.this$0, null, null, this);
    }
}
