/*
 * Orders IconItems by label through the supplied collator. Comparing anything other than IconItem
 * fails with ClassCastException.
 */
package app.repository;

import app.model.IconItem;

import java.util.Comparator;

public final class LabelComparator<T> implements Comparator<T> {
    public final Comparator $collator;

    public LabelComparator(Comparator comparator) {
        this.$collator = comparator;
    }

    @Override
    public final int compare(T t, T t2) {
        return this.$collator.compare(((IconItem) t).label, ((IconItem) t2).label);
    }
}
