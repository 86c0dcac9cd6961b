/*
 * Merges Bindable and ObservableCollection into one set-like contract, adding no members.
 */
package app.match;

import observable.ObservableCollection;

public interface BindableSet<R> extends Bindable<R>, ObservableCollection<R> {
}
