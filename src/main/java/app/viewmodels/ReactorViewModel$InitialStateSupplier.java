/*
 * Lazily supplies the ReactorViewModel's initial state wrapped in a one-element list; the state is
 * fixed when the supplier is built.
 */
package app.viewmodels;

import app.util.CoroutineUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReactorViewModel$InitialStateSupplier extends Lambda implements Function0 {
    /**
     * The state given to ReactorViewModel's constructor.
     */
    public final Object $initialState;

    public ReactorViewModel$InitialStateSupplier(Object initialState) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.$initialState = initialState;
    }

    // Wraps the initial state in a single-element list.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return CoroutineUtils.listOf(this.$initialState);
    }
}
