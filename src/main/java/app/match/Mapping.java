/*
 * A property that is also a function from T to V, exposing a bindable view.
 */
package app.match;

import function.Function1;

public interface Mapping<T, V> extends KProperty<V>, Function1<T, V> {

    public interface View<T, V> extends BindableSet, Function1<T, V> {
    }

    View<T, V> view();
}
