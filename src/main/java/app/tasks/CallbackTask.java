/*
 * Runs one deferred callback chosen by the int type, casting three untyped fields that the
 * constructor sets once. Type 0 passes a query's SQL text and a result list's items to a query
 * callback. Any other type delivers a network response through a forwarding callback's outer call.
 */
package app.tasks;

import java.io.IOException;

import app.retrofit.CallAdapter$ExecutorCall$ForwardingCallback;
import app.retrofit.Response;
import app.retrofit.ResponseCallback;
import sqlite.SqlQuery;

public final class CallbackTask implements Runnable {

    public final int type;

    public final Object target;
    public final Object argument;
    public final Object extra;

    public CallbackTask(Object target, Object argument, Object extra, int type) {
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
            default:
                CallAdapter$ExecutorCall$ForwardingCallback forwardingCallback = (CallAdapter$ExecutorCall$ForwardingCallback) this.target;
                ResponseCallback responseCallback = (ResponseCallback) this.argument;
                Response response = (Response) this.extra;
                // Cancellation is checked when this task runs, not when the response arrived, so a
                // call cancelled in between reports an IOException("Canceled") instead of the
                // response.
                if (forwardingCallback.this$0.delegate.isCanceled()) {
                    responseCallback.onFailure(forwardingCallback.this$0, new IOException("Canceled"));
                    return;
                } else {
                    responseCallback.onResponse(forwardingCallback.this$0, response);
                    return;
                }
        }
    }
}
