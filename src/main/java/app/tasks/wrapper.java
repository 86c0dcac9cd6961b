/*
 * Keeps an adapter and its kind number together as one immutable object that cells hold on to. It
 * has no behaviour of its own; the code that receives it reads the two fields.
 */
package app.tasks;

/**
 * The click hook an adapter hands to its clickable cells: {@link #target} is the adapter and
 * {@link #kind} says which one (16: the TV guide's GuideAdapter, given to its event cells).
 */
public final class wrapper {
    public final Object target;
    public final int kind;

    public wrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
