/*
 * A base view model that turns sent actions into a stream of states. Actions from the channel pass
 * through actionFlow, then mutationsFor, then a pass-through stage. reduce then folds the results,
 * starting from the initial state, and each new state goes through an onEach hook before it is
 * shared into a MutableStateFlow. stateFlow is a read-only view of that flow, and getState,
 * getCurrentState and currentState all read its current value. Subclasses supply mutationsFor and
 * reduce, and may override actionFlow.
 */
package app.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlin.LazyKt;
import app.data.SharingSetup;
import app.flows.FlowBuilders;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlowKt;
import java.util.List;
import java.util.Objects;
import kotlin.Lazy;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.internal.ChannelFlow;

public abstract class ReactorViewModel<Action, Mutation, State> extends ViewModel {

    /**
     * A lazily built one-element list holding the initial state; nothing is built until the first
     * read.
     */
    public final Lazy initialStates;
    /**
     * Reads initialStates when first accessed, so both lazies yield the same list.
     */
    public final Lazy initialStateList;

    /**
     * Source of the pipeline; because consumeAsFlow reads it below, the resulting flow can be
     * collected only once, and a second collector fails with IllegalStateException.
     */
    public final ActionChannel<Action> actions;

    public final StateFlow<State> stateFlow;

    public ReactorViewModel(State initialState, CoroutineDispatcher dispatcher) {
        this.initialStates = LazyKt.lazy(new ReactorViewModel$InitialStateSupplier(initialState));
        final class StateListSupplier extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (List) ReactorViewModel.this.initialStates.getValue();
            }

            public StateListSupplier() {
                super(0);
            }
        }
        this.initialStateList = LazyKt.lazy(new StateListSupplier());
        this.actions = FlowBuilders.newChannel(-2, null, null, 6);
        // Actions become mutations, mutations are reduced into states, states are shared as a StateFlow.
        Flow mutations = FlowBuilders.flatMap(FlowBuilders.flatMap(FlowBuilders.flatMap(FlowKt.consumeAsFlow(this.actions), new ReactorViewModel$ActionCollector(this, null)), new ReactorViewModel$MutationCollector(this, null)), new ReactorViewModel$ActionRelay(this, null));
        ReactorViewModel$ReducerStep reducerStep = new ReactorViewModel$ReducerStep(this, null);
        // scan emits the initial state first, then one new state per mutation, each computed from
        // the state before it.
        Flow reducedStates = FlowKt.scan(mutations, initialState, reducerStep);
        int start = 1;
        // drop(1) removes the seed emitted by scan, because mutableState already starts with
        // initialState; readers first see a change with the first reduced state.
        Flow stateUpdates = FlowBuilders.flatMap(FlowBuilders.drop(reducedStates, 1), new ReactorViewModel$StateRelay(this, null));
        ReactorViewModel$EffectCollector effectCollector = new ReactorViewModel$EffectCollector(this, null);
        // onEach runs the effect hook on each state before it is emitted; the result and the
        // dispatcher are then handed to FlowBuilders.flowOn.
        Flow upstream = FlowBuilders.flowOn(FlowKt.onEach(stateUpdates, effectCollector), dispatcher);
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        SharingStarted started = SharingStarted.Companion.getEagerly();
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        Objects.requireNonNull(Channel.Factory);
        int defaultCapacity = 64; // Channel.Factory.CHANNEL_DEFAULT_CAPACITY (internal)
        // With the default capacity of 64, this gives (1 >= 64 ? 1 : 64) - 1 = 63, unless the
        // channel branch below replaces it.
        int bufferCapacity = (1 >= defaultCapacity ? 1 : defaultCapacity) - 1;
        SharingSetup setup;
        // A fusible channel flow is shared directly with its own context and buffer settings.
        configure: {
            if (upstream instanceof ChannelFlow) {
                ChannelFlow channelFlow = (ChannelFlow) upstream;
                Flow source = channelFlow.dropChannelOperators();
                if (source != null) {
                    int capacity = channelFlow.capacity;
                    // Any capacity other than -3, -2 or 0 is used as it is. Otherwise the buffer
                    // drops to 0 when capacity is 0 or the overflow policy isn't SUSPEND, and
                    // stays 63 in the remaining case. Example: capacity 10 gives 10, and capacity
                    // -2 with SUSPEND keeps 63.
                    if (capacity != -3 && capacity != -2 && capacity != 0) {
                        bufferCapacity = capacity;
                    } else if (channelFlow.onBufferOverflow != suspend || capacity == 0) {
                        bufferCapacity = 0;
                    }
                    BufferOverflow overflow = channelFlow.onBufferOverflow;
                    CoroutineContext context = channelFlow.context;
                    setup = new SharingSetup(source, bufferCapacity, overflow, context);
                    break configure;
                }
            }
            // An upstream that is not a ChannelFlow, or one whose source can't be split off, is
            // shared as it is, with the SUSPEND policy and no extra context.
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            setup = new SharingSetup(upstream, bufferCapacity, suspend, emptyContext);
        }
        // Holds initialState until the first reduced state arrives, so getState always has a value
        // to return.
        MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(initialState);
        CoroutineContext sharingContext = (CoroutineContext) setup.context;
        Flow sharedFlow = (Flow) setup.upstream;
        Job job = FlowBuilders.launchSharing(scope, sharingContext, sharedFlow, mutableState);
        // A read-only view; only this class can write states.
        this.stateFlow = FlowKt.asStateFlow(mutableState);
    }

    public final State getState() {
        // Returns the latest value held by stateFlow, which is initialState until the first
        // reduction.
        return this.stateFlow.getValue();
    }

    /** The latest state, as screens read it. */
    public final State getCurrentState() {
        return getState();
    }

    public final State currentState() {
        return getState();
    }

    /**
     * Called once per value from the actionFlow stage; scan reduces each mutation it emits, one at
     * a time and in order.
     */
    public abstract Flow<Mutation> mutationsFor(Action action);

    /**
     * Receives the mutation first and the previous state second; its return value becomes the next
     * state passed downstream.
     */
    public abstract State reduce(Mutation mutation, State state);

    /**
     * By default each action passes through unchanged as a one-element flow; since the method
     * isn't final, subclasses may override it to expand or filter actions before mutationsFor sees
     * them.
     */
    public Flow<Action> actionFlow(Action action) {
        return (Flow<Action>) FlowKt.flowOf(action);
    }
}
