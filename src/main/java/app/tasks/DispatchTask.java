/*
 * Runs one deferred action chosen by the int type, casting up to three untyped fields that the
 * constructor sets once. Type 0 forwards SQL text and result items to a query callback. Type 1
 * hands a period id to a media source. Type 2 processes an intent and then completes a task. Any
 * other type reports a throwable as a failure of the forwarding callback's outer call.
 */
package app.tasks;

import android.content.Intent;

import java.util.Objects;

import app.retrofit.CallAdapter$ExecutorCall$ForwardingCallback;
import app.retrofit.ResponseCallback;
import app.state.IntentWorker;
import async.TaskSource;
import sqlite.SqlQuery;

public final class DispatchTask implements Runnable {

    public final int type;

    public final Object target;
    public final Object argument;
    public final Object extra;

    public DispatchTask(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QueryDelegate queryDelegate = (QueryDelegate) this.target;
                SqlQuery sqlQuery = (SqlQuery) this.argument;
                ResultList resultList = (ResultList) this.extra;
                queryDelegate.delegate.onQuery(sqlQuery.getSql(), resultList.items);
                return;
            case 1:
                com.google.android.exoplayer2.source.i_2.a_2 listenerInfo = (com.google.android.exoplayer2.source.i_2.a_2) this.target;
                com.google.android.exoplayer2.source.i_2 mediaSource = (com.google.android.exoplayer2.source.i_2) this.argument;
                com.google.android.exoplayer2.source.h_2.a_2 periodId = (com.google.android.exoplayer2.source.h_2.a_2) this.extra;
                mediaSource.u(listenerInfo.a, periodId);
                return;
            case 2:
                IntentWorker intentWorker = (IntentWorker) this.target;
                Intent intent = (Intent) this.argument;
                TaskSource taskSource = (TaskSource) this.extra;
                int startId = IntentWorker.startId;
                Objects.requireNonNull(intentWorker);
                // The finally block sets the task's result to null even when processIntent throws,
                // so anything waiting on that task is completed on success and on failure alike,
                // while the exception still propagates out of run.
                try {
                    intentWorker.processIntent(intent);
                    return;
                } finally {
                    taskSource.task.setResult(null);
                }
            // Unlike the response path in CallbackTask, this failure path does not check whether
            // the call was cancelled and passes the given throwable straight to onFailure.
            default:
                CallAdapter$ExecutorCall$ForwardingCallback forwardingCallback = (CallAdapter$ExecutorCall$ForwardingCallback) this.target;
                ResponseCallback responseCallback = (ResponseCallback) this.argument;
                Throwable th = (Throwable) this.extra;
                responseCallback.onFailure(forwardingCallback.this$0, th);
                return;
        }
    }
}
