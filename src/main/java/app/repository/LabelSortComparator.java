/*
 * Orders IconItems by label with the given collator, the same way LabelComparator does.
 * Non-IconItem arguments throw ClassCastException.
 */
package app.repository;

import app.model.IconItem;

import java.util.Comparator;

public final class LabelSortComparator<T> implements Comparator<T> {
    public final Comparator $collator;

    public LabelSortComparator(Comparator comparator) {
        this.$collator = comparator;
    }

    @Override
    public final int compare(T t, T t2) {
        return this.$collator.compare(((IconItem) t).label, ((IconItem) t2).label);
    }
}
