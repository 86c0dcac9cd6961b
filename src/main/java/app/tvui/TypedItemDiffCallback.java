/*
 * Lets DiffUtil compare menu items: any two items of the same Kotlin class count as the same item,
 * whatever their fields, and their contents match only when the models are equal.
 */
package app.tvui;

import app.viewmodels.MenuItem;

public final class TypedItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
    public static final TypedItemDiffCallback INSTANCE = new TypedItemDiffCallback();

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        MenuItem _oldItem = (MenuItem) oldItem;
        MenuItem _newItem = (MenuItem) newItem;
        // A null item fails these checks with an exception that names the parameter, before any
        // comparison.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_newItem, "newItem");
        return kotlin.jvm.internal.Intrinsics.areEqual(_oldItem, _newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        MenuItem _oldItem = (MenuItem) oldItem;
        MenuItem _newItem = (MenuItem) newItem;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_oldItem, "oldItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(_newItem, "newItem");
        // Two items of the same subclass with different titles are the same item, so DiffUtil then
        // calls areContentsTheSame to decide whether to rebind the row.
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(_oldItem.getClass()), kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(_newItem.getClass()));
    }
}
