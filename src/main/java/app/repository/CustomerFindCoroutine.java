/*
 * Wraps the customer lookup as a two-argument coroutine block that withContext can run. invoke
 * delegates to findCoroutine with the repository and refresh flag captured at construction, and
 * passes on the continuation it is given. The continuation given to the constructor is not stored.
 */
package app.repository;

import eu.obvano.data.model.Customer;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The block CustomerRepository.fetch runs on its IO dispatcher: the customer, cached for a minute. */
public final class CustomerFindCoroutine implements Function2<CoroutineScope, Continuation<? super Customer>, Object> {
    private final CustomerRepository repository;
    private final boolean forceRefresh;

    public CustomerFindCoroutine(CustomerRepository repository, boolean forceRefresh, Continuation<?> unused) {
        this.repository = repository;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Customer> continuation) {
        return CustomerRecordingsReportCoroutineKt.findCoroutine(repository, forceRefresh, continuation);
    }
}
