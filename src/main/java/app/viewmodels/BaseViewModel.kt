package app.viewmodels

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The view models name [ReactorViewModel] as BaseViewModel (and pass its arguments by name, which
 * a Java constructor does not take).
 */
abstract class BaseViewModel<Action, Mutation, State>(initialState: State, defaultDispatcher: CoroutineDispatcher) :
    ReactorViewModel<Action, Mutation, State>(initialState, defaultDispatcher)

/** [ReactorViewModel] with its type arguments in the order state, action, mutation. */
abstract class StatesViewModel<State, Action, Mutation>(initialState: State, defaultDispatcher: CoroutineDispatcher) :
    ReactorViewModel<Action, Mutation, State>(initialState, defaultDispatcher)
