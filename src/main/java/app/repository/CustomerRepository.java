/*
 * Loads one customer, by the id given at construction, through the customer API on the I/O
 * dispatcher. It keeps a CachedValue slot that flush empties. Every fetch overload funnels into
 * the static fetch, which runs CustomerFindCoroutine inside withContext. The repository is passed
 * to that coroutine, so the coroutine can use the client, the id and the cache slot.
 */
package app.repository;

import app.model.CachedValue;
import app.network.api.CustomerApi;
import app.auth.Flushable;
import eu.obvano.data.model.Customer;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

import java.io.IOException;

public final class CustomerRepository implements Flushable {
    /**
     * Null until something stores a value, and set back to null by flush.
     */
    public CachedValue<Customer> customer;
    public final long customerId;
    public final CustomerApi customerService;
    public final CoroutineDispatcher ioDispatcher;

    public CustomerRepository(long j, CustomerApi customerApi, CoroutineDispatcher ioDispatcher) {
        Intrinsics.checkNotNullParameter(customerApi, "customerService");
        Intrinsics.checkNotNullParameter(ioDispatcher, "ioDispatcher");
        this.customerId = j;
        this.customerService = customerApi;
        this.ioDispatcher = ioDispatcher;
    }

    /**
     * Both public overloads pass mask 0, so z always arrives as the caller gave it. The overload
     * without a flag passes false itself.
     */
    public static Object fetch(CustomerRepository customerRepository, boolean z, Continuation continuation, int i) throws IOException {
        // Bit 0 of the mask asks for the default value of z.
        if ((i & 1) != 0) {
            z = false;
        }
        // withContext suspends the caller while the lookup runs on ioDispatcher and resumes it
        // with the coroutine's result.
        return BuildersKt.withContext(customerRepository.ioDispatcher, new CustomerFindCoroutine(customerRepository, z, null), continuation);
    }

    /** The customer, from the one-minute cache unless forceRefresh. */
    public Object fetch(boolean forceRefresh, Continuation<? super Customer> continuation) throws IOException {
        return fetch(this, forceRefresh, continuation, 0);
    }

    public Object fetch(Continuation<? super Customer> continuation) throws IOException {
        return fetch(this, false, continuation, 0);
    }

    @Override
    public Object flush(Continuation<? super Unit> continuation) {
        // Clears only the cached slot. It never suspends, so Unit is returned at once.
        this.customer = null;
        return Unit.INSTANCE;
    }
}
