package app.tvui;

import app.viewmodels.MenuItem;

/**
 * Menu items are the same item when their classes match, and the same content when they are equal.
 */
public final class TypedItemDiffCallback extends android.support.v4.media.b_2 {
    public static final TypedItemDiffCallback INSTANCE = new TypedItemDiffCallback();

    @Override
    public boolean l(Object oldItem, Object newItem) {
        MenuItem _oldItem = (MenuItem) oldItem;
        MenuItem _newItem = (MenuItem) newItem;
        u7.f_2.s(_oldItem, "oldItem");
        u7.f_2.s(_newItem, "newItem");
        return u7.f_2.n(_oldItem, _newItem);
    }

    @Override
    public boolean m(Object oldItem, Object newItem) {
        MenuItem _oldItem = (MenuItem) oldItem;
        MenuItem _newItem = (MenuItem) newItem;
        u7.f_2.s(_oldItem, "oldItem");
        u7.f_2.s(_newItem, "newItem");
        // Compares runtime classes only, so two items of one class always count as the same item.
        return u7.f_2.n(fd.s_2.a(_oldItem.getClass()), fd.s_2.a(_newItem.getClass()));
    }
}
